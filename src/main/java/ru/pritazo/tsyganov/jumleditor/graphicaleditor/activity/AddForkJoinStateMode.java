/*
 * Supplies fork-join states to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which builds a fresh ForkJoinState model and wraps it in a ForkJoinStateView
 * attached to the editor's activity graph view.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.ForkJoinState;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ForkJoinStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add a fork-join state to the graph
 */
public class AddForkJoinStateMode extends AddStateMode {

	public AddForkJoinStateMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so states placed by separate clicks share no model
		// object.
		ForkJoinState state = new ForkJoinState();
		StateView<? extends State> newStateView = new ForkJoinStateView<ForkJoinState>(
				state, getEditor().getActivityGraphView());
		return newStateView;
	}

}
