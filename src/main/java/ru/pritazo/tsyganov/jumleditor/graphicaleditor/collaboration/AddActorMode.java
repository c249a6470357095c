/*
 * Supplies actors to the shared add-state mode. On each press, AddStateMode calls createNewState,
 * which makes a new Actor model and an ActorView on the graph view returned by the editor's
 * getActivityGraphView.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Actor;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.ActorView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add an actor to the grpah
 */
public class AddActorMode extends AddStateMode {

	public AddActorMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so actors placed by separate clicks share no model
		// object.
		Actor actor = new Actor();
		ActorView<? extends Actor> newActor = new ActorView<Actor>(
				actor, getEditor().getActivityGraphView());
		return newActor;
	}

}
