/*
 * A segment that ends at a connection point. Its second endpoint is read from the point on every
 * call, so it follows the point when the point moves, and setting that endpoint directly throws.
 * The factory chooses the horizontal or vertical subclass and passes the coordinate through.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

/**
 *  
 *         Abstract class for line to connection point
 */
public abstract class ToConnectionPointLine extends ConnectionPointLine {

	public ToConnectionPointLine(ConnectionPoint connectionPoint, int coord) {
		super(connectionPoint, coord);
	}

	@Override
	public int getX2() {
		return getConnectionPoint().getCpX();
	}

	@Override
	public int getY2() {
		return getConnectionPoint().getCpY();
	}

	@Override
	public void setX2(int x2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setY2(int y2) {
		throw new UnsupportedOperationException();
	}

    public static ToConnectionPointLine createNewToConnectionPointLine(ConnectionPoint cp, boolean horizontal, int c) {
        return horizontal? 
                new HorizontalToConnectionPointLine(cp, c) :
                new VerticalToConnectionPointLine(cp, c);
    }

}
