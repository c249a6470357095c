/*
 * Produces the eight positions around a start position, computes them once in the constructor, and
 * serves them through one internal iterator.
 */
package ru.pritazo.pomelov.starbugs.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SurroundGenerator implements Iterable<FieldPosition>, Iterator<FieldPosition> {

	private List<FieldPosition> mySurroundList = new ArrayList<FieldPosition>();
	
	private Iterator<FieldPosition> myIterator;
	
	public SurroundGenerator(FieldPosition start) {
		int x = start.getX();
		int y = start.getY();
		// The x offset is the outer loop, so for start (0, 0) the order begins (-1, -1), (-1, 0),
		// (-1, 1). No bounds are checked.
		for (int i = -1; i < 2; ++i) {
			for (int j = -1; j < 2; ++j) {
				if (i != 0 || j != 0) {
					mySurroundList.add(FieldPosition.createPoint(x + i, y + j));
				}
			}
		}
		myIterator = mySurroundList.iterator();
	}
	
	@Override
	public boolean hasNext() {
		return myIterator.hasNext();
	}

	@Override
	public FieldPosition next() {
		return myIterator.next();
	}

	/**
	 * Returns itself, so each object's positions can be walked only once.
	 */
	@Override
	public Iterator<FieldPosition> iterator() {
		return this;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
