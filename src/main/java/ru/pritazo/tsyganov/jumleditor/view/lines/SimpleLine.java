/*
 * A line segment whose endpoints are stored directly and can be moved one coordinate at a time.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

/**
 * A segment between two points.
 */
public class SimpleLine extends Line {

	private int x1;
	private int y1;
	private int x2;
	private int y2;

	public SimpleLine(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public int getX1() {
		return x1;
	}

	@Override
	public int getX2() {
		return x2;
	}

	@Override
	public int getY1() {
		return y1;
	}

	@Override
	public int getY2() {
		return y2;
	}

	@Override
	public void setX1(int x1) {
		this.x1 = x1;
	}

	@Override
	public void setX2(int x2) {
		this.x2 = x2;
	}

	@Override
	public void setY1(int y1) {
		this.y1 = y1;
	}

	@Override
	public void setY2(int y2) {
		this.y2 = y2;
	}

	@Override
	public boolean isHorizontal() {
		// Compares only y, so a zero-length segment also counts as horizontal.
		return y1 == y2;
	}
}
