/*
 * Lazily creates one shared 8-point Arial font and reuses it.
 */
package ru.pritazo.tsyganov.jumleditor.view.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * Шрифты.
 * 
 */
public class Fonts{
	
	private static Font defaultFont = null;
	
	public static Font getDefaultFont(){
		if (defaultFont == null){
			defaultFont = new Font(null, "arial", 8, SWT.NORMAL);
		}
		return defaultFont;
	}
	
	/**
	 * Not static, unlike getDefaultFont, so freeing the font needs a Fonts instance.
	 */
	public void dispose(){
		if (defaultFont != null){
			defaultFont.dispose();
		}
	}
	
}
