/*
 * Lets a player give up: always accepted at zero cost, and applying it hands the surrender to the
 * dispatcher.
 */
package ru.pritazo.pomelov.starbugs.turns;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;

public class SurrenderTurn extends AbstractTurn {

    private static final long serialVersionUID = 8821176889234330273L;

    public SurrenderTurn() {
        super(null, null);
    }
    
    @Override
    public int acceptTurn(GameDispatcher gd) {
        return 0;
    }

    @Override
    public void makeTurn(GameDispatcher gd) {
        gd.surrender();
    }
}
