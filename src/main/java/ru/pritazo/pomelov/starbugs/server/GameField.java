package ru.pritazo.pomelov.starbugs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.pomelov.starbugs.server.testing.Visitor;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

/**
 * 
 * This class represents the game field on the server
 */
public final class GameField implements Serializable {

	/** The serial version UID. */
	private static final long serialVersionUID = -453878503378899748L;
	
	/** The game field map. */
	private final Map<FieldPosition, AbstractUnit> myGameFieldMap = new HashMap<>();
	
	/** The field width. */
	private final int myWidth;
	
	/** The field height. */
	private final int myHeight;
	
	/**
	 * Instantiates a new game field. Units can be putted after creating of the field.
	 *
	 * @param width the width
	 * @param height the height
	 */
	public GameField(int width, int height) {
		myWidth = width;
		myHeight = height;
	}
	
	/**
	 * Gets the width of the game field.
	 *
	 * @return width of the game field
	 */
	public int getWidth() {
		return myWidth;
	}
	
	/**
	 * Gets the height of the game field.
	 *
	 * @return the height of the game field
	 */
	public int getHeight() {
		return myHeight;
	}
	
	/**
	 * Gets the unit at the coordinates.
	 *
	 * @param coords the coordinates
	 * @return the unit at the position
	 * @throws IndexOutOfBoundsException the index out of bounds exception
	 */
	public AbstractUnit getUnit(FieldPosition coords) throws IndexOutOfBoundsException {
		// Null or out-of-range coordinates throw here instead of returning null.
		if (!checkCoordinates(coords)) {
			throw new IndexOutOfBoundsException("GameField.getUnitAtPosition");
		}
		return myGameFieldMap.get(coords);
	}
	
	/**
	 * Puts the unit at the position.
	 *
	 * @param unit the unit
	 * @return the previous unit in the cell
	 * @throws IndexOutOfBoundsException the index out of bounds exception
	 */
	public AbstractUnit putUnit(AbstractUnit unit) {
		// The cell is taken from the unit's own position. An existing occupant is replaced and
		// returned.
		FieldPosition coords = unit.getPosition();
		if (!checkCoordinates(coords)) {
			throw new IndexOutOfBoundsException("GameField.getUnitAtPosition");
		}
		return myGameFieldMap.put(coords, unit);
	}
	
	/**
	 * Removes the unit at the coordinates.
	 *
	 * @param coords the coordinates
	 * @return the removed unit
	 */
	public AbstractUnit removeUnit(FieldPosition coords) {
		// No bounds check is made here. A missing cell simply yields null.
		return myGameFieldMap.remove(coords);	
	}

	/**
	 * Checks that the coordinates lie within the field. If it is false, then some operations can throw IndexOutOfBounds
	 * @param coords the coords
	 * @return true if the coordinates are inside the field
	 */
	public boolean checkCoordinates(FieldPosition coords) {
		if (coords == null) {
			return false;
		}
		int x = coords.getX();
		int y = coords.getY();
		// Valid cells are x in 0..width-1 and y in 0..height-1: width 10 allows x from 0 to 9.
		if (x < 0 || x >= myWidth || y < 0 || y >= myHeight) {
			return false;
		}
		return true;
	}

	/**
	 * Accepts the visitor.
	 * @param v the Visitor
	 */
	public void accept(Visitor v) {
		v.visitGameField(this);
	}
	
	/**
	 * Load loads the game field.
	 *
	 * @param in the input stream
	 * @return the game field
	 * @throws IOException if the stream can't be read or holds an unknown class
	 */
	public static GameField load(InputStream in) throws IOException {
		// Expects two ints, width then height, followed by width × height objects with x as the
		// outer loop and y as the inner one. Null marks an empty cell.
		GameField result = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(in);
			int w = ois.readInt();
			int h = ois.readInt();
			result = new GameField(w, h);
			for (int i = 0; i < w; ++i) {
				for (int j = 0; j < h; ++j) {
					AbstractUnit unit = (AbstractUnit) ois.readObject();
					if (unit != null) {
						result.putUnit(unit);
					}
				}
			}
			return result;
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof GameField)) {
			return false;
		}
		
		GameField gf = (GameField) obj;
		if (gf.getHeight() != getHeight()) {
			return false;
		}
		if (gf.getWidth() != getWidth()) {
			return false;
		}
		
		// Cells are compared within the shared dimensions, where null must match null.
		for (int i = 0; i < getWidth(); ++i) {
			for (int j = 0; j < getHeight(); ++j) {
				AbstractUnit mine = getUnit(FieldPosition.createPoint(i,j));
				AbstractUnit yours = gf.getUnit(FieldPosition.createPoint(i,j));
				if ((mine == null) && (yours != null)) {
					return false;
				}
				else if ((mine != null) && (yours == null)) {
					return false;
				}
				else if ((mine != null) && !mine.equals(yours)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The map only holds in-bounds cells, because putUnit rejects others, so it covers the
		// same cells equals compares.
		return myGameFieldMap.hashCode();
	}
}
