/*
 * Activity-chart edge with an optional guard, kept as a flag and an expression text.
 */
package ru.pritazo.tsyganov.jumleditor.model.activity;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.StateVertex;

public class Transition extends Edge {

	/**
	 * The flag and the expression are set separately, so an expression may be stored while the
	 * flag is off.
	 */
	private boolean guard = false;

	private String guardExpression = "";

	public Transition(StateVertex source, StateVertex target) {
		super(source, target);
	}

	public boolean isGuard() {
		return guard;
	}

	public void setGuard(boolean guard) {
		this.guard = guard;
	}

	public String getGuardExpression() {
		return guardExpression;
	}

	public void setGuardExpression(String guardExpression) {
		this.guardExpression = guardExpression;
	}
}
