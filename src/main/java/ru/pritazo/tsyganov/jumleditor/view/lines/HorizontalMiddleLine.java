/*
 * A horizontal segment between a from line and a to line that stores no coordinates of its own.
 * Its ends are read from those neighbours, and setting y moves their shared ends.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

public class HorizontalMiddleLine extends MiddleLine {

	public int getX1() {
		if (getFromLine() instanceof FromConnectionPointLine) {
			return getFromLine().getX2();
		} else {
			return getFromLine().getX1(); 
		}
	}

	/**
	 * When the from line is not pinned at a connection point, y comes from the to line's start.
	 */
	public int getY1() {
		if (getFromLine() instanceof FromConnectionPointLine) {
			return getFromLine().getY2();
		} else {
			return getToLine().getY1();
		}
	}

	public int getX2() {
		return getToLine().getX1();
	}

	public int getY2() {
		return getY1();
	}

	/**
	 * The x setters do nothing, because x is always derived from the neighbouring lines.
	 */
	@Override
	public void setX1(int x1) {
	}

	@Override
	public void setX2(int x2) {
	}

	@Override
	public void setY1(int y1) {
		getFromLine().setY2(y1);
		getToLine().setY1(y1);
	}

	@Override
	public void setY2(int y2) {
		getFromLine().setY2(y2);
		getToLine().setY1(y2);
		
	}
	
}
