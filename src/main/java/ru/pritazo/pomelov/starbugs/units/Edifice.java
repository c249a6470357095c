/*
 * Tracks one construction in progress at a position by counting completed steps toward the build
 * time of its Edifices type.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.io.Serializable;

import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class Edifice implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public Edifice(FieldPosition position, Edifices type) {
		myPosition = position;
		myType = type;
	}
	
	private final FieldPosition myPosition;
	
	private final Edifices myType;

	private int alreadyBuilt = 0;
	
	public FieldPosition getPosition() {
		return myPosition;
	}
	
	/**
	 * Adds one step and returns true only on the call where the count equals the build time: with
	 * a build time of 3, successive calls return false, false, true.
	 */
	public boolean proceed() {
		++alreadyBuilt;
		if (myType.getBuildTime() == alreadyBuilt) return true;
		else return false;
	}
	
	public int alreadyBuilt() {
		return alreadyBuilt;
	}
	
	public Edifices getEdificeType() {
		return myType;
	}
}
