/*
 * Collaboration-chart edge describing a call: operation, argument, return value, sequence number,
 * condition and iteration as free text, plus whether it is synchronous.
 */
package ru.pritazo.tsyganov.jumleditor.model.collaboration;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.StateVertex;

public class Message extends Edge {

	private String operation = "";

	private String argument = "";

	private String returnValue = "";

	/**
	 * Kept as text and never parsed or checked here, so any ordering by it is up to the caller.
	 */
	private String sequenceNumber = "";

	private String condition = "";

	private String iteration = "";

	/**
	 * Messages start synchronous; every text field starts empty, not null.
	 */
	private boolean synchronous = true;

	/**
	 * Only records the two ends; call addBindings to register the message with both vertices.
	 */
	public Message(StateVertex source, StateVertex target) {
		super(source, target);
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getArgument() {
		return argument;
	}

	public void setArgument(String argument) {
		this.argument = argument;
	}

	public String getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getIteration() {
		return iteration;
	}

	public void setIteration(String iteration) {
		this.iteration = iteration;
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}
}
