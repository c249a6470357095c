/*
 * A horizontal segment leaving a connection point. Its end keeps the point's y and takes its x
 * from the stored coordinate, so only x2 can move.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

public class HorizontalFromConnectionPointLine extends FromConnectionPointLine {

	public HorizontalFromConnectionPointLine(ConnectionPoint p, int cord) {
		super(p, cord);
	}

	public int getX2() {
		return getCoordinate();
	}

	public int getY2() {
		return getConnectionPoint().getCpY();
	}

	@Override
	public void setX2(int x2) {
		setCoordinate(x2);
	}

	/**
	 * Changing y2 would break the horizontal shape, so it throws.
	 */
	@Override
	public void setY2(int y2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isHorizontal() {
		return true;
	}

}
