/*
 * Ends the current player's move: always accepted at zero cost, and applying it asks the
 * dispatcher to switch to the next player.
 */
package ru.pritazo.pomelov.starbugs.turns;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;

public class EndOfTurn extends AbstractTurn {

	private static final long serialVersionUID = -994039274086716759L;

	public EndOfTurn() {
		super(null, null);
	}
	
	@Override
	public int acceptTurn(GameDispatcher gd) {
		return 0;
	}

	@Override
	public void makeTurn(GameDispatcher gd) {
		gd.nextPlayer();
	}
}
