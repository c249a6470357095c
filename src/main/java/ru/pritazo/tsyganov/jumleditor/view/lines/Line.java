/*
 * A segment given by endpoints x1, y1 and x2, y2, with an orientation flag and a Euclidean length.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

public abstract class Line {

	public abstract int getX1();
	
	public abstract int getX2();
	
	public abstract int getY1();
	
	public abstract int getY2();
	
	public abstract void setX1(int x1);
	
	public abstract void setX2(int x2);
	
	public abstract void setY1(int y1);
	
	public abstract void setY2(int y2);
	
	public abstract boolean isHorizontal();
	
	/**
	 * For example, (0,0) to (3,4) gives sqrt(9 + 16) = 5.0.
	 */
	public double getLength() {
		return Math.sqrt(Math.pow(getX2() - getX1(), 2) + Math.pow(getY2() - getY1(), 2));
	}
	
}
