/*
 * A vertical segment leaving a connection point. Its end keeps the point's x and takes the stored
 * coordinate as its y, so setting Y2 moves that coordinate, while setting X2 throws because x is
 * tied to the point.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

/**
 *  
 *         Class for vertical line from connection point
 */
public class VerticalFromConnectionPointLine extends FromConnectionPointLine {

	public VerticalFromConnectionPointLine(ConnectionPoint connectionPoint, int coord) {
		super(connectionPoint, coord);
	}

	@Override
	public int getX2() {
		return getConnectionPoint().getCpX();
	}

	@Override
	public int getY2() {
		return getCoordinate();
	}

	@Override
	public void setX2(int x2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setY2(int y2) {
		setCoordinate(y2);
	}

    @Override
    public boolean isHorizontal() {
        return false;
    }

}
