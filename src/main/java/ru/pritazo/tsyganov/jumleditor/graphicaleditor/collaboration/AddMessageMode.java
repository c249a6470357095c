/*
 * Adapts the drag-to-connect behaviour of AddEdgeMode to collaboration messages. After a drag from
 * one state vertex to another, createEdgeView builds a Message between them. It wraps that in a
 * MessageView on the given graph, using the connection points chosen during the drag.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddEdgeMode;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.StateVertex;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.MessageView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;

/**
 * The mode for add message from state vertex to state vertex
 */
public class AddMessageMode extends AddEdgeMode {

	public AddMessageMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public EdgeView<? extends Edge> createEdgeView(StateVertex sourceStateVertex,
			StateVertex targetStateVertex, ConnectionPoint sourceConnectionPoint,
			ConnectionPoint targetConnectionPoint,
			GraphView<? extends GraphModel> graph) {
		Message message = new Message(sourceStateVertex, targetStateVertex);
		EdgeView<? extends Edge> messageView = new MessageView<Message>(
				message, graph, sourceConnectionPoint,targetConnectionPoint);
		return messageView;
	}

	@Override
	public boolean isClosureAllowed() {
		// Self-messages are accepted. The source is never excluded, and releasing on the source
		// itself still creates an edge.
		return true;
	}

	@Override
	public boolean isDublicateAllowed() {
		// Repeated messages between the same pair are accepted, so mouseUp skips its scan of the
		// source's outgoing edges.
		return true;
	}

}
