/*
 * A horizontal segment ending at a connection point. Its start keeps the point's y and takes its x
 * from the stored coordinate, so only x1 can move, and setY1 throws.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

public class HorizontalToConnectionPointLine extends ToConnectionPointLine {

	public HorizontalToConnectionPointLine(ConnectionPoint p, int cord) {
		super(p, cord);
	}

	public int getX1() {
		return getCoordinate();
	}

	public int getY1() {
		return getConnectionPoint().getCpY();
	}

	@Override
	public void setX1(int x1) {
		setCoordinate(x1);
	}

	@Override
	public void setY1(int y1) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isHorizontal() {
		return true;
	}

}
