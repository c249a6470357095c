/*
 * Base of every board piece: it holds a fixed field position and a changeable owner number, and
 * leaves cost, attack reach, attack targets, build ability, category and icon to subclasses.
 * Equality and hashing rest on position plus owner.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.io.Serializable;
import java.util.EnumSet;

import javax.swing.ImageIcon;

import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public abstract class AbstractUnit implements Serializable {

	
	public AbstractUnit(FieldPosition position, int player) {
		myPosition = position;
		myPlayer = player;
	}
	
	/**
	 * The owner takes part in equals and hashCode, so a unit kept in a hash-based collection must
	 * be taken out before this call and put back after it.
	 */
	public void setPlayer(int newOwner) {
		myPlayer = newOwner;
	}
	
	private final FieldPosition myPosition;
	
	private int myPlayer;

	public FieldPosition getPosition() {
		return myPosition;
	}
	
	public int getPlayer() {
		return myPlayer;
	}
	
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof AbstractUnit)) return false;
		AbstractUnit you = (AbstractUnit)obj;
		if (!myPosition.equals(you.getPosition())) return false;
		if (myPlayer != you.getPlayer()) return false;
		return true;
	}
	
	public int hashCode() {
		return 13 + 47 * (myPlayer + 47 * myPosition.hashCode());
	}
	
	public abstract int getCost();
	
	public abstract int getAttackCost();
	
	public abstract int getAttackRadiuses();
	
	public abstract EnumSet<AbstractUnitTypes> getAttackTypes();
	
	public abstract boolean isAbleToBuild();
	
	public abstract AbstractUnitTypes getType();
	
	public abstract ImageIcon acceptIconFacory();
}
