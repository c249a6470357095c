/*
 * Creates a new unit of a given type on an empty cell. The move is allowed only on an active cell
 * connected to a building of the kind that type belongs to; it then costs the unit type's price.
 * There is no acting unit, so only the subject cell is used.
 */
package ru.pritazo.pomelov.starbugs.turns;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.units.AbstractUnit;
import ru.pritazo.pomelov.starbugs.units.Unit;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class BirthTurn extends AbstractTurn {

        private static final long serialVersionUID = 1L;
        private final Units myType;

        public BirthTurn(FieldPosition subject, Units type) {
                super(null, subject);
                myType = type;
        }

        @Override
        public int acceptTurn(GameDispatcher gd) {
                if (!gd.isEmptyCell(mySubject)) {
                        return -1;
                }
                if (!gd.isActive(player, mySubject)) {
                        return -1;
                }
                // Only the type's own building counts, such as a base for workers.
                if (gd.isConnectedToBuildings(player, EnumSet.of(myType.getOwnBuilding()), mySubject)) {
                        return myType.getCost();
                }
                return -1;
        }

        @Override
        public void makeTurn(GameDispatcher gd) {
                List<AbstractUnit> unitList = new LinkedList<AbstractUnit>();
                // The new unit belongs to the player set on this move.
                unitList.add(new Unit(mySubject, player, myType));
                gd.putUnits(unitList);
        }
}
