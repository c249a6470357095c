/*
 * Adapts the drag-to-connect behaviour of AddEdgeMode to activity transitions. After a drag from
 * one state to another passes the checks in mouseUp, createEdgeView builds a Transition between
 * the two state vertices. It wraps that in a TransitionView on the given graph, using the
 * connection points picked during the drag.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddEdgeMode;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.StateVertex;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;

/**
 * The mode for add transition from state to state
 */
public class AddTransitionMode extends AddEdgeMode {

	public AddTransitionMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public EdgeView<? extends Edge> createEdgeView(StateVertex sourceStateVertex,
			StateVertex targetStateVertex, ConnectionPoint sourceConnectionPoint,
			ConnectionPoint targetConnectionPoint,
			GraphView<? extends GraphModel> graph) {
		Transition transition = new Transition(sourceStateVertex, targetStateVertex);
		EdgeView<? extends Edge> transitionView = new TransitionView<Transition>(
				transition, graph, sourceConnectionPoint,targetConnectionPoint);
		return transitionView;
	}

	@Override
	public boolean isClosureAllowed() {
		// Self-loops are refused here. AddEdgeMode therefore excludes the source state during the
		// drag, and hovering back over the source clears the target.
		return false;
	}

	@Override
	public boolean isDublicateAllowed() {
		// Repeats are refused here. Dropping on a state that the source vertex already has an
		// outgoing edge to creates nothing, though the editor still returns to selection mode.
		return false;
	}

}
