/*
 * An activity-chart action state that adds a call action mode to the named state; the mode starts
 * as synchronous and can be switched to asynchronous.
 */
package ru.pritazo.tsyganov.jumleditor.model.activity;

import ru.pritazo.tsyganov.jumleditor.model.common.State;

public class ActionState extends State {

	public enum CallActionMode {
		SYNCHRONOUS, ASYNCHRONOUS
	}

	private CallActionMode callActionMode = CallActionMode.SYNCHRONOUS;

	public CallActionMode getCallActionMode() {
		return callActionMode;
	}

	public void setCallActionMode(CallActionMode callActionMode) {
		this.callActionMode = callActionMode;
	}
}
