/*
 * Base for a player's move, saved with Java serialization as TestCreator does. Each move names an
 * object cell (the acting unit) and a subject cell (the target), and applying it takes two steps.
 */
package ru.pritazo.pomelov.starbugs.turns;

import java.io.Serializable;

import ru.pritazo.pomelov.starbugs.server.GameDispatcher;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public abstract class AbstractTurn implements Serializable {
	protected final FieldPosition myObject;
	protected final FieldPosition mySubject;
	/**
	 * Must be set with setPlayer before acceptTurn or makeTurn, which check ownership against it.
	 */
	protected int player;

	public AbstractTurn(FieldPosition object, FieldPosition subject) {
		myObject = object;
		mySubject = subject;
	}
	
	public void setPlayer(int p) {
		player = p;
	}
	
	public int getPlayer() {
	    return player;
	}
	
	/**
	 * Returns the move's cost if allowed, or -1 if rejected; subclasses return 0 for free moves.
	 */
	public abstract int acceptTurn(GameDispatcher gd);
	
	public abstract void makeTurn(GameDispatcher gd);
}
