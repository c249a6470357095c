/*
 * Supplies final states to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which builds a fresh FinalState model and wraps it in a FinalStateView attached
 * to the editor's activity graph view.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.FinalState;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.FinalStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add a final state to the graph
 */
public class AddFinalStateMode extends AddStateMode {
	public AddFinalStateMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so states placed by separate clicks share no model
		// object.
		FinalState state = new FinalState();
		StateView<? extends State> newStateView = new FinalStateView<FinalState>(
				state, getEditor().getActivityGraphView());
		return newStateView;
	}

}
