/*
 * Supplies action states to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which builds a fresh ActionState model and wraps it in an ActionStateView
 * attached to the editor's activity graph view.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add an action state to the graph
 */
public class AddActionStateMode extends AddStateMode {
	public AddActionStateMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so states placed by separate clicks share no model
		// object.
		ActionState state = new ActionState();
		StateView<? extends State> newStateView = new ActionStateView<ActionState>(
				state, getEditor().getActivityGraphView());
		return newStateView;
	}

}
