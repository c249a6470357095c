/*
 * Lists the board positions that a 4 by 4 boolean mask marks, offset from a start position. The
 * list is built once and can be iterated again.
 */
package ru.pritazo.pomelov.starbugs.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MaskIterator implements Iterable<FieldPosition>{

	private final List<FieldPosition> result = new LinkedList<FieldPosition>();
	
	public MaskIterator(boolean[][] mask, FieldPosition start) {
		int sX = start.getX();
		int sY = start.getY();
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				// mask[j][i] is row j, column i, so with start (5, 5), mask[1][2] yields (7, 6).
				if (mask[j][i])result.add(FieldPosition.createPoint(sX + i, sY + j));
			}			
		}
	}
	
	@Override
	public Iterator<FieldPosition> iterator() {
		return result.iterator();
	}
}
