/*
 * Collaboration-chart state for an actor, adding a stereotype text that starts empty.
 */
package ru.pritazo.tsyganov.jumleditor.model.collaboration;

import ru.pritazo.tsyganov.jumleditor.model.common.State;

public class Actor extends State {

	private String stereotype = "";

	public String getStereotype() {
		return stereotype;
	}

	public void setStereotype(String stereotype) {
		this.stereotype = stereotype;
	}
}
