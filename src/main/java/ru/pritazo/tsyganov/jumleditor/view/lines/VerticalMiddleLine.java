/*
 * Keeps no coordinates of its own. A vertical segment's ends are read from the neighbouring from-
 * and to-lines. Setting its x writes that value into both neighbours' joining ends.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

/**
 * Реализация вертикального средне-соединительного отрезка.
 * 
 */
public class VerticalMiddleLine extends MiddleLine {

	public int getX1() {
		if (getFromLine() instanceof FromConnectionPointLine)
			return getFromLine().getX2();
		return getToLine().getX1();
	};

	public int getY1() {
		if (getFromLine() instanceof FromConnectionPointLine)
			return getFromLine().getY2();
		return getFromLine().getY1();
	};

	public int getX2() {
		return getX1();
	};

	public int getY2() {
        return getToLine().getY1();
	};

	
	public void setX1(int x1) {
		getFromLine().setX2(x1);
		getToLine().setX1(x1);
	};

	public void setX2(int x2) {
		getFromLine().setX2(x2);
		getToLine().setX1(x2);
	};

	/**
	 * Ignored, because the y ends come from the neighbours.
	 */
	public void setY1(int y1) {};

	public void setY2(int y2) {};

}
