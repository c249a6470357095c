/*
 * Supplies decisions to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which creates a fresh Decision model and wraps it in a DecisionView attached to
 * the editor's activity graph view.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.DecisionView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add a decision to the grpah
 */
public class AddDecisionMode extends AddStateMode {

	public AddDecisionMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so decisions placed by separate clicks share no model
		// object.
		Decision decision = new Decision();
		DecisionView<? extends Decision> newDecision = new DecisionView<Decision>(
				decision, getEditor().getActivityGraphView());
		return newDecision;
	}

}
