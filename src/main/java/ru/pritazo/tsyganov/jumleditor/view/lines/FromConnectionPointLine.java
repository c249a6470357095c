/*
 * Segments that start at a connection point read their start from the point's current coordinates
 * on every call, so the start follows the point when it moves.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

public abstract class FromConnectionPointLine extends ConnectionPointLine {

	public FromConnectionPointLine(ConnectionPoint p, int cord) {
		super(p, cord);
	}

	public int getX1() {
		return getConnectionPoint().getCpX();
	}

	public int getY1() {
		return getConnectionPoint().getCpY();
	}

	/**
	 * The start is pinned to the connection point, so both start setters throw
	 * UnsupportedOperationException.
	 */
	@Override
	public void setX1(int x1) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setY1(int y1) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Passing true yields a horizontal line and false a vertical one, and cord becomes the free
	 * end's coordinate.
	 */
	public static FromConnectionPointLine createNewFromConnectionPointLine(ConnectionPoint p, boolean isHorizontal, int cord) {
		return isHorizontal ?
					new HorizontalFromConnectionPointLine(p, cord)
					: new VerticalFromConnectionPointLine(p, cord); 
	}
	
}
