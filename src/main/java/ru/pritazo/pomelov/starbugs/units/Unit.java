/*
 * A movable unit backed by one Units constant, from which it forwards cost, attack cost, radius,
 * attack targets, build ability and category. It adds a three-character text code, type-aware
 * equality and an icon lookup.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.util.EnumSet;

import javax.swing.ImageIcon;

import ru.pritazo.pomelov.starbugs.client.gui.IconFactory;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class Unit extends AbstractUnit {
	
	private static final long serialVersionUID = 1L;

	public Unit(FieldPosition position, int player, Units type) {
		super(position, player);
		myUnitType = type;
	}

	@Override
	public int getCost() {
		return myUnitType.getCost();
	}
	
	@Override
	public int getAttackCost() {
		return myUnitType.getAttackCost();
	}
	
	@Override
	public int getAttackRadiuses() {
		return myUnitType.getAttackRadiuses();
	}
	
	@Override
	public EnumSet<AbstractUnitTypes> getAttackTypes() {
		return myUnitType.getAttackTypes();
	}
	
	@Override
	public boolean isAbleToBuild() {
		return myUnitType.isAbleToBuild();
	}
	
	private final Units myUnitType;
	
	public Units getUnitType() {
		return myUnitType;
	}

	/**
	 * Returns the constant's broad category, so a TANK unit reports MACHINE.
	 */
	@Override
	public AbstractUnitTypes getType() {
		return myUnitType.getUnitType();
	}
	
	/**
	 * Single letters are padded with a space on each side to match the three-letter Building
	 * codes, and BLOCK uses BLK.
	 */
	public String toString() {
		if (myUnitType == Units.ARCHER) return " A ";
		else if (myUnitType == Units.BALLISTA) return " B ";
		else if (myUnitType == Units.BLOCK) return "BLK";
		else if (myUnitType == Units.CATAPULT) return " C ";
		else if (myUnitType == Units.RUNNER) return " R ";
		else if (myUnitType == Units.SOLDIER) return " S ";
		else if (myUnitType == Units.TANK) return " T ";
		else if (myUnitType == Units.WORKER) return " W ";
		return "   ";
	}
	
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof Unit)) return false;
		Unit you = (Unit)obj;
		if (super.equals(obj) && myUnitType == you.getUnitType()) return true;
		return false;
	}
	
	public int hashCode() {
		return super.hashCode() + 47 * myUnitType.hashCode();
	}

	/**
	 * Here this has static type Unit, so the compiler picks the createIcon overload that accepts a
	 * Unit.
	 */
	@Override
	public ImageIcon acceptIconFacory() {
		return IconFactory.createIcon(this);
	}
}
