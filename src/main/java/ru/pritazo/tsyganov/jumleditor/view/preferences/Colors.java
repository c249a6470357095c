/*
 * Lazily builds and caches one SWT Color per palette entry, so every caller of a getter shares the
 * same object instead of allocating its own. Each getter creates its colour on the first call and
 * returns that cached instance afterwards. The dispose method releases whichever colours have been
 * created, and nothing else in this class frees them.
 */
package ru.pritazo.tsyganov.jumleditor.view.preferences;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Палитра цветов.
 * 
 */
public class Colors {
	
	/**
	 * Each field stays null until its getter first runs, and dispose relies on that to skip
	 * colours never requested.
	 */
	private static Color blackColor = null;

	private static Color greenColor = null;

	private static Color whiteColor = null;

	private static Color grayColor = null;
	
	private static Color lightGrayColor = null;

	private static Color lightRedColor = null;
	
	private static Color redColor = null;
	
	private static Color orangeColor = null;
	
	private static Color blueColor = null;
	
	private static Color yellowColor = null;
	
	public static Color getBlackColor() {
		if (blackColor == null) {
			// A null device lets SWT pick the display; RGB components run from 0 to 255.
			blackColor = new Color(null, new RGB(0, 0, 0));
		}
		return blackColor;
	}
	
	public static Color getGrayColor() {
		if (grayColor == null){
			grayColor = new Color(null, new RGB(80, 80, 80));
		}
		return grayColor;
	}
	
	public static Color getLightGrayColor() {
		if (lightGrayColor == null) {
			lightGrayColor = new Color(null, new RGB(220, 220, 220));
		}
		return lightGrayColor;
	}
	
	public static Color getGreenColor() {
		if (greenColor == null){
			greenColor = new Color(null, new RGB(100, 250, 100));
		}
		return greenColor;
	}
	
	public static Color getWhiteColor() {
		if (whiteColor == null){
			whiteColor = new Color(null, new RGB(255, 255, 255));
		}
		return whiteColor;
	}
	
	public static Color getLightRedColor() {
		if (lightRedColor == null){
			lightRedColor = new Color(null, new RGB(250, 100, 100));
		}
		return lightRedColor;
	}
	
	public static Color getRedColor() {
		if (redColor == null){
			redColor = new Color(null, new RGB(250, 0, 0));
		}
		return redColor;
	}
	
	public static Color getOrangeColor() {
		if (orangeColor == null){
			orangeColor = new Color(null, new RGB(255, 120, 0));
		}
		return orangeColor;
	}
	
	public static Color getBlueColor() {
		if (blueColor == null){
			blueColor = new Color(null, new RGB(0, 0, 255));
		}
		return blueColor;
	}
	
	public static Color getYellowColor() {
		if (yellowColor == null){
			yellowColor = new Color(null, new RGB(255, 255, 0));
		}
		return yellowColor;
	}
	
	/**
	 * Frees only the colours already created, and each of the ten fields is checked. Fields are
	 * not reset to null, so a getter called after this returns the same disposed object.
	 */
	public static void dispose(){
		if (blackColor != null){
			blackColor.dispose();
		}
		if (greenColor != null){
			greenColor.dispose();
		}
		if (grayColor != null){
			grayColor.dispose();
		}
		if (whiteColor != null){
			whiteColor.dispose();
		}
		if (lightGrayColor != null){
			lightGrayColor.dispose();
		}
		if (lightRedColor != null){
			lightRedColor.dispose();
		}
		if (redColor != null){
			redColor.dispose();
		}
		if (orangeColor != null){
			orangeColor.dispose();
		}
		if (blueColor != null){
			blueColor.dispose();
		}
		if (yellowColor != null){
			yellowColor.dispose();
		}
	}
}
