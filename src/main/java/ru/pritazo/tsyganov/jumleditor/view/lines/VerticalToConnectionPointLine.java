/*
 * A vertical segment whose start x always equals its connection point's x and whose start y is the
 * stored coordinate, so only y can be moved.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

/**
 * Реализация вертикального к-соединительного отрезка.
 * 
 */
public class VerticalToConnectionPointLine extends ToConnectionPointLine {

	public VerticalToConnectionPointLine(ConnectionPoint p, int cord) {
		super(p, cord);
	}

	public int getX1() {
		return getConnectionPoint().getCpX();
	}

	public int getY1() {
		return getCoordinate();
	}

	
	/**
	 * Rejected, because x follows the connection point.
	 */
	public void setX1(int x1) {
		throw new UnsupportedOperationException();
	}

	public void setY1(int y1) {
		setCoordinate(y1);
	}

	
	public boolean isHorizontal() {
		return false;
	}
}
