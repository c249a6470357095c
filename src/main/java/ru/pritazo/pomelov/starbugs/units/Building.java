/*
 * A building-kind unit tied to one Buildings value: it reports zero cost, zero attack cost and
 * radius, no attack targets and no build ability, and its category is always BUILDING. Its text
 * code and icon depend on the building type, and equality adds that type to the base position and
 * owner check.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.util.EnumSet;

import javax.swing.ImageIcon;

import ru.pritazo.pomelov.starbugs.client.gui.IconFactory;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class Building extends AbstractUnit {
	
	private static final long serialVersionUID = 1L;

	public Building(FieldPosition position, int player, Buildings buildingType) {
		super(position, player);
		myBuildingType = buildingType;
	}

	@Override
	public int getAttackCost() {
		return 0;
	}

	@Override
	public int getAttackRadiuses() {
		return 0;
	}

	@Override
	public EnumSet<AbstractUnitTypes> getAttackTypes() {
		return EnumSet.noneOf(AbstractUnitTypes.class);
	}

	@Override
	public int getCost() {
		return 0;
	}

	@Override
	public boolean isAbleToBuild() {
		return false;
	}
	
	private final Buildings myBuildingType;
	
	public Buildings getBuildingType() {
		return myBuildingType;
	}

	@Override
	public AbstractUnitTypes getType() {
		return AbstractUnitTypes.BUILDING;
	}
	
	/**
	 * Each known type maps to a three-letter code and any other value gets three spaces, so every
	 * result is three characters wide, like Unit's codes.
	 */
	public String toString() {
		if (myBuildingType == Buildings.ARCHERY) return "ARC";
		else if (myBuildingType == Buildings.BARRACKS) return "BRK";
		else if (myBuildingType == Buildings.BASE) return "BAS";
		else if (myBuildingType == Buildings.BIG_FACTORY) return "BFC";
		else if (myBuildingType == Buildings.BIG_WORKSHOP) return "BWS";
		else if (myBuildingType == Buildings.LABORATORY) return "LAB";
		else if (myBuildingType == Buildings.SMALL_FACTORY) return "SFC";
		else if (myBuildingType == Buildings.SMALL_WORKSHOP) return "SWS";
		return "   ";
	}
	
	/**
	 * The instanceof check means a Building never equals a Unit, even one with the same position
	 * and owner.
	 */
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof Building)) return false;
		Building you = (Building)obj;
		if (super.equals(obj) && myBuildingType == you.getBuildingType()) return true;
		return false;
	}
	
	public int hashCode() {
		return super.hashCode() + 47 * myBuildingType.hashCode();
	}

	@Override
	public ImageIcon acceptIconFacory() {
		return IconFactory.createIcon(this);
	}
}
