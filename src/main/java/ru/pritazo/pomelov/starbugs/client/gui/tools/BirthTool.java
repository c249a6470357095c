/*
 * Tool that creates a unit of the fixed type given at construction at the target cell, with no
 * source object, costing that unit type's own cost.
 */
package ru.pritazo.pomelov.starbugs.client.gui.tools;

import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.BirthTurn;
import ru.pritazo.pomelov.starbugs.units.Units;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class BirthTool extends AbstractTool {

    /**
     * Fixed for the tool's lifetime and used for both the turn and its time cost.
     */
    private final Units myUnitType;
    
    public BirthTool(Units unitType) {
        myUnitType = unitType;
    }
    
    @Override
    public AbstractTurn generateTurn(FieldPosition from, FieldPosition to) {
        return new BirthTurn(to, myUnitType);
    }

    @Override
    public boolean needsObject() {
        return false;
    }

    @Override
    public int timeNeeded() {
        return myUnitType.getCost();
    }
}
