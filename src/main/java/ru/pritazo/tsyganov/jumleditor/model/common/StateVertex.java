/*
 * Keeps a state's incoming and outgoing edge lists, which Edge updates through the add and remove
 * methods when it binds, unbinds or moves an end.
 */
package ru.pritazo.tsyganov.jumleditor.model.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The edges that leave and enter a state.
 */
public class StateVertex {

	private final State container;

	private final List<Edge> outgoing = new ArrayList<Edge>();

	private final List<Edge> incoming = new ArrayList<Edge>();

	public StateVertex(State container) {
		this.container = container;
	}

	public State getContainer() {
		return container;
	}

	/**
	 * Returns the live list, so changes made through it skip the duplicate check below.
	 */
	public List<Edge> getOutgoing() {
		return outgoing;
	}

	public List<Edge> getIncoming() {
		return incoming;
	}

	/**
	 * Skips an edge already present, so binding an edge twice leaves one entry.
	 */
	public void addOutgoingTransition(Edge e) {
		if (!outgoing.contains(e)) {
			outgoing.add(e);
		}
	}

	public void addIncomingTransition(Edge e) {
		if (!incoming.contains(e)) {
			incoming.add(e);
		}
	}

	/**
	 * Removing an edge that is not in the list does nothing.
	 */
	public void removeOutgoingTransition(Edge e) {
		outgoing.remove(e);
	}

	public void removeIncomingTransition(Edge e) {
		incoming.remove(e);
	}

	public boolean containsOutgoingTransition(Edge e) {
		return outgoing.contains(e);
	}

	public boolean containsIncomingTransition(Edge e) {
		return incoming.contains(e);
	}

	public int outgoingTransitionsSize() {
		return outgoing.size();
	}

	public int incomingTransitionsSize() {
		return incoming.size();
	}
}
