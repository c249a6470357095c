/*
 * Lets a player's unit start a building. acceptTurn checks the builder, the required buildings and
 * that every cell of the building's mask is free and inside the field with at least one touching
 * the builder. makeTurn fills those cells with pieces and registers the site with the dispatcher.
 */
package ru.pritazo.pomelov.starbugs.turns;

import java.util.LinkedList;
import java.util.List;

import ru.pritazo.pomelov.starbugs.config.UnitAttributes;
import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Building;
import ru.pritazo.pomelov.starbugs.units.Edifice;
import ru.pritazo.pomelov.starbugs.units.Edifices;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;
import ru.pritazo.pomelov.starbugs.util.MaskIterator;

public class BuildTurn extends AbstractTurn {
	private static final long serialVersionUID = 1L;

	private final Edifices myType;
	
	public BuildTurn(FieldPosition object, FieldPosition subject, Edifices type) {
		super(object, subject);
		myType = type;
	}
	
	@Override
	public int acceptTurn(GameDispatcher gd) {
		if (!gd.isActive(player, myObject)) {
			return -1;
		}
		if (player != gd.cellOwner(myObject)) {
			return -1;
		}
		if (!gd.getUnit(myObject).isAbleToBuild()) {
			return -1;
		}
		// The builder must be connected to buildings this building type depends on.
		if (!gd.isConnectedToBuildings(player, myType.getBuildingType().getDependence(), myObject)) {
			return -1;
		}
		boolean connected = false;
		for (FieldPosition c : new MaskIterator(myType.getMask(), mySubject)) {
			// A mask cell outside the field shows up as IndexOutOfBoundsException and rejects the
			// move.
			try {
				if (!gd.isEmptyCell(c)) {
					return -1;
				} else if (GameDispatcher.areNeighbours(myObject, c))
					connected = true;
			} catch (IndexOutOfBoundsException e) {
				return -1;
			}
		}
		// Costs the fixed start cost only if some mask cell neighbours the builder.
		return connected? UnitAttributes.BUILDING_START_COST : -1;
	}

	@Override
	public void makeTurn(GameDispatcher gd) {
		Edifice e = new Edifice(mySubject, myType);
		List<AbstractUnit> unitList = new LinkedList<AbstractUnit>();
		for (FieldPosition p : new MaskIterator(myType.getMask(), mySubject)) {
			// Pieces get owner -1; the player is passed to addBuildingSite instead.
			AbstractUnit u = new Building(p, -1, myType.getBuildingType());
			unitList.add(u);
		}
		gd.putUnits(unitList);
		gd.addBuildingSite(mySubject, player, e);
	}
}
