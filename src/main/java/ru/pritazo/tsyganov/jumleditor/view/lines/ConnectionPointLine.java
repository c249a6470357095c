/*
 * Line segments with one end fixed at a connection point; the free end is held as one stored
 * coordinate whose axis each subclass chooses.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;

public abstract class ConnectionPointLine extends Line {

	private ConnectionPoint connectionPoint;
	/**
	 * The x or the y of the free end, depending on the subclass orientation.
	 */
	private int coordinate;
	
	public ConnectionPointLine(ConnectionPoint p, int cord) {
		connectionPoint = p;
		this.coordinate = cord;
	}
	
	protected ConnectionPoint getConnectionPoint() {
		return connectionPoint;
	}

	protected int getCoordinate() {
		return coordinate;
	}
	
	protected void setCoordinate(int coordinate) {
		this.coordinate = coordinate;
	}
	
}
