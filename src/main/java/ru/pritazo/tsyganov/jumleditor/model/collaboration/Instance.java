/*
 * Collaboration-chart instance state carrying role and type text plus flags for being active and
 * standing for multiple instances.
 */
package ru.pritazo.tsyganov.jumleditor.model.collaboration;

import ru.pritazo.tsyganov.jumleditor.model.common.State;

public class Instance extends State {

	/**
	 * Both text fields start empty rather than null, and both flags start false.
	 */
	private String role = "";

	private String type = "";

	private boolean active = false;

	private boolean multipleInstances = false;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isMultipleInstances() {
		return multipleInstances;
	}

	public void setMultipleInstances(boolean multipleInstances) {
		this.multipleInstances = multipleInstances;
	}
}
