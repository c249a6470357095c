/*
 * Lazily creates and caches SWT system cursors, so callers share a single Cursor instance per
 * shape. Each getter builds its cursor from an SWT.CURSOR_* constant on first use and returns the
 * cached one afterwards. The dispose method frees whichever of the twelve cursors have been
 * created.
 */
package ru.pritazo.tsyganov.jumleditor.view.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;

/**
 * Образы мыши.
 * 
 */
public class Cursors {
	
	/**
	 * Each field is null until its getter first runs, which lets dispose skip cursors never
	 * requested.
	 */
	private static Cursor cursorArrow = null;
	
	private static Cursor cursorArrowPlus = null;
	
	private static Cursor cursorSizeW = null;
	
	private static Cursor cursorSizeNW = null;
	
	private static Cursor cursorSizeNE = null;
	
	private static Cursor cursorSizeN = null;
	
	private static Cursor cursorSizeE = null;
	
	private static Cursor cursorSizeAll = null;
	
	private static Cursor cursorNo = null;
	
	private static Cursor cursorCross = null;
	
	private static Cursor cursorSizeNS = null;
	
	private static Cursor cursorSizeWE = null;
	
	public static Cursor getCursorArrow() {
		if (cursorArrow == null) {
			// A null device lets SWT pick the display for the cursor.
			cursorArrow = new Cursor(null, SWT.CURSOR_ARROW);
		} 
		return cursorArrow;
	}
	
	public static Cursor getCursorArrowPlus(){
		if (cursorArrowPlus == null) {
			// Built from the same CURSOR_ARROW constant as getCursorArrow, so it looks the same.
			// It is still a separate Cursor that dispose frees on its own.
			cursorArrowPlus = new Cursor(null, SWT.CURSOR_ARROW);
		}
		return cursorArrowPlus;
	}
	
	public static Cursor getCursorSizeW(){
		if (cursorSizeW == null) {
			cursorSizeW = new Cursor(null, SWT.CURSOR_SIZEW);
		}
		return cursorSizeW;
	}
	
	public static Cursor getCursorSizeNW(){
		if (cursorSizeNW == null) {
			cursorSizeNW = new Cursor(null, SWT.CURSOR_SIZENW);
		}
		return cursorSizeNW;
	}
	
	public static Cursor getCursorSizeNE(){
		if (cursorSizeNE == null) {
			cursorSizeNE = new Cursor(null, SWT.CURSOR_SIZENE);
		}
		return cursorSizeNE;
	}
	
	public static Cursor getCursorSizeN(){
		if (cursorSizeN == null) {
			cursorSizeN = new Cursor(null, SWT.CURSOR_SIZEN);
		}
		return cursorSizeN;
	}
	
	public static Cursor getCursorSizeE(){
		if (cursorSizeE == null) {
			cursorSizeE = new Cursor(null, SWT.CURSOR_SIZEE);
		}
		return cursorSizeE;
	}
	
	public static Cursor getCursorSizeAll(){
		if (cursorSizeAll == null) {
			cursorSizeAll = new Cursor(null, SWT.CURSOR_SIZEALL);
		}
		return cursorSizeAll;
	}
	
	public static Cursor getCursorNo(){
		if (cursorNo == null) {
			cursorNo = new Cursor(null, SWT.CURSOR_NO);
		}
		return cursorNo;
	}
	
	public static Cursor getCursorCross(){
		if (cursorCross == null) {
			cursorCross = new Cursor(null, SWT.CURSOR_CROSS);
		}
		return cursorCross;
	}
	
	/**
	 * CURSOR_SIZENS is the two-way vertical resize shape, and getCursorSizeWE below supplies the
	 * horizontal counterpart.
	 */
	public static Cursor getCursorSizeNS() {
		if (cursorSizeNS == null) {
			cursorSizeNS = new Cursor(null, SWT.CURSOR_SIZENS);
		}
		return cursorSizeNS;
	}
	
	public static Cursor getCursorSizeWE() {
		if (cursorSizeWE == null) {
			cursorSizeWE = new Cursor(null, SWT.CURSOR_SIZEWE);
		}
		return cursorSizeWE;
	}
	
	/**
	 * Frees only cursors already created, in an order unrelated to the declarations; every one of
	 * the twelve fields is checked. Fields are not reset, so getters return the disposed objects
	 * afterwards.
	 */
	public static void dispose(){
		if (cursorArrow != null){
			cursorArrow.dispose();
		}
		if (cursorSizeW != null){
			cursorSizeW.dispose();
		}
		if (cursorSizeNW != null){
			cursorSizeNW.dispose();
		}
		if (cursorSizeNE != null){
			cursorSizeNE.dispose();
		}
		if (cursorSizeN != null){
			cursorSizeN.dispose();
		}
		if (cursorSizeE != null){
			cursorSizeE.dispose();
		}
		if (cursorSizeAll != null){
			cursorSizeAll.dispose();
		}
		if (cursorNo != null){
			cursorNo.dispose();
		}
		if (cursorArrowPlus != null){
			cursorArrowPlus.dispose();
		}
		if (cursorCross != null){
			cursorCross.dispose();
		}
		if (cursorSizeNS != null) {
			cursorSizeNS.dispose();
		}
		if (cursorSizeWE != null) {
			cursorSizeWE.dispose();
		}
	}
}
