/*
 * An immutable board coordinate whose instances are interned: createPoint returns one shared
 * object for each (x, y). Because the constructor is private, createPoint is the only way to make
 * new instances apart from deserialization.
 */
package ru.pritazo.pomelov.starbugs.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FieldPosition implements Serializable {

	private static final long serialVersionUID = 209198961700627344L;
	
	private static final Map<Long, FieldPosition> cache = new HashMap<Long, FieldPosition>();
	
	private final int myX;
	
	private final int myY;
	
	public static FieldPosition createPoint(int x, int y) {
		// The key packs x into the high 32 bits and y into the low 32 bits, so (1, 2) gives
		// 0x0000000100000002.
		long c = (long)x;
		// y is masked so that a negative value does not overwrite the x half of the key
		c = (c << 32) | (y & 0xFFFFFFFFL);
		FieldPosition p = cache.get(c);
		if (p != null) return p;
		p = new FieldPosition(x, y);
		cache.put(c, p);
		return p;
	}
	
	private FieldPosition(int x, int y) {
		myX = x;
		myY = y;
	}
	
	public int getX() {
		return myX;
	}
	
	public int getY() {
		return myY;
	}
	
	@Override
	public int hashCode() {
		return 17 + 47 * (myX + 47 * myY);
	}
	
	/**
	 * Compares coordinates rather than identity, so a deserialized copy still equals the cached
	 * instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FieldPosition)) return false;
		FieldPosition p = (FieldPosition)o;
		if (myX == p.getX() && myY == p.getY()) return true;
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		sb.append(myX).append(", ").append(myY).append(")");
		return sb.toString();
	}
}
