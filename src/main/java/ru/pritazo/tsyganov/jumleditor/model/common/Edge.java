package ru.pritazo.tsyganov.jumleditor.model.common;

/**
 * A directed edge between two state vertices. Creating an edge does not
 * bind it into the vertices: addBindings does.
 */
public abstract class Edge extends ModelElement {

	private StateVertex source;

	private StateVertex target;

	public Edge(StateVertex source, StateVertex target) {
		this.source = source;
		this.target = target;
	}

	public StateVertex getSource() {
		return source;
	}

	public StateVertex getTarget() {
		return target;
	}

	/**
	 * Moves the start of the edge, with its binding, to another vertex.
	 */
	public void setSource(StateVertex source) {
		this.source.removeOutgoingTransition(this);
		this.source = source;
		source.addOutgoingTransition(this);
	}

	/**
	 * Moves the end of the edge, with its binding, to another vertex.
	 */
	public void setTarget(StateVertex target) {
		this.target.removeIncomingTransition(this);
		this.target = target;
		target.addIncomingTransition(this);
	}

	public void addBindings() {
		source.addOutgoingTransition(this);
		target.addIncomingTransition(this);
	}

	public void removeBindings() {
		source.removeOutgoingTransition(this);
		target.removeIncomingTransition(this);
	}
}
