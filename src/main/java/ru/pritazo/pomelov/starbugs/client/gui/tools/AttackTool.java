/*
 * Tool that builds an attack turn from the selected source to the target, requires a source
 * object, and reports no time cost.
 */
package ru.pritazo.pomelov.starbugs.client.gui.tools;

import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.turns.AttackTurn;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class AttackTool extends AbstractTool {

    @Override
    public AbstractTurn generateTurn(FieldPosition from, FieldPosition to) {
        return new AttackTurn(from, to);
    }

    @Override
    public boolean needsObject() {
        return true;
    }

    @Override
    public int timeNeeded() {
        return 0;
    }
}
