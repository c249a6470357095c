package ru.pritazo.tsyganov.jumleditor.model.common;

/**
 * A named node of the chart with its vertex of incoming and outgoing edges.
 */
public abstract class State extends ModelElement {

	private String name = "";

	private final StateVertex stateVertex = new StateVertex(this);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public StateVertex getStateVertex() {
		return stateVertex;
	}
}
