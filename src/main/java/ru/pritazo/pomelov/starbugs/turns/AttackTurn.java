/*
 * Lets a player's unit attack an enemy unit. acceptTurn checks ownership, target, distance and
 * target type and returns the attacker's attack cost; makeTurn puts a BLOCK unit owned by the
 * attacker on the target cell.
 */
package ru.pritazo.pomelov.starbugs.turns;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.AbstractUnitTypes;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class AttackTurn extends AbstractTurn {
	private static final long serialVersionUID = 1L;

	public AttackTurn(FieldPosition object, FieldPosition subject) {
		super(object, subject);
	}

	@Override
	public int acceptTurn(GameDispatcher gd) {
		// Ownership and non-empty checks run first, so the getUnit calls below see occupied cells.
		if (!gd.isActive(player, myObject)) {
			return -1;
		}
		if (player != gd.cellOwner(myObject)) {
			return -1;
		}
		if (gd.isEmptyCell(mySubject)) {
			return -1;
		}	
		if (player == gd.cellOwner(mySubject)) {
			return -1;
		}
		AbstractUnit objectUnit = gd.getUnit(myObject);
		int radius = GameDispatcher.distanse(myObject, mySubject);
		int allowedRadiuses = objectUnit.getAttackRadiuses();
		// Attack radiuses form a bit mask: with allowed 6 (binary 110), distance 2 gives 6 & 2 = 2
		// and passes, while distance 1 gives 0 and is rejected.
		if ((allowedRadiuses & radius) == 0) {
			return -1;
		}
		AbstractUnitTypes subjectType = gd.getUnit(mySubject).getType();
		EnumSet<AbstractUnitTypes> allowedTypes = objectUnit.getAttackTypes();
		if (!allowedTypes.contains(subjectType)) {
			return -1;
		}
		return objectUnit.getAttackCost();
	}

	@Override
	public void makeTurn(GameDispatcher gd) {
		List<AbstractUnit> unitList = new LinkedList<AbstractUnit>();
		// The target is not removed here; putUnits receives a BLOCK for that cell.
		unitList.add(new Unit(mySubject, player, Units.BLOCK));
		gd.putUnits(unitList);
	}
}
