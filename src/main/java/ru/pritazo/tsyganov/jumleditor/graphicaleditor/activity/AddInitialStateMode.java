/*
 * Supplies initial states to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which builds a fresh InitialState model and wraps it in an InitialStateView
 * attached to the editor's activity graph view.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for adding an initial state to the graph
 */
public class AddInitialStateMode extends AddStateMode {

	public AddInitialStateMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so states placed by separate clicks share no model
		// object.
		InitialState state = new InitialState();
		StateView<? extends State> newStateView = new InitialStateView<InitialState>(
				state, getEditor().getActivityGraphView());
		return newStateView;
	}

}
