/*
 * Removes an edge from the diagram and restores it on undo: execute drops the edge-to-view map
 * entry, deselects the view and detaches the edge from its source's outgoing and its target's
 * incoming lists; unexecute puts the entry back and reattaches both ends.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;

/**
 * Command that can delete an edge from a diagram
 *
 */
class DeleteEdgeCommand<T extends Edge> extends Command {

    private final EdgeView<T> edgeView;
    private final Edge edge;

    public DeleteEdgeCommand(EdgeView<T> edgeView) {
        if (edgeView == null) {
            throw new IllegalArgumentException();
        }
        // The model is captured here so that execute and unexecute use the same map key.
        this.edge = edgeView.getModel();
        this.edgeView = edgeView;
    }

    @Override
    public void execute() {
        edgeView.getModelViewMap().getEdgesMap().remove(edge);
        edgeView.getSelectedItems().selectedTransitionsRemove(edgeView);
        Edge t = edgeView.getModel();
        t.getSource().removeOutgoingTransition(t);
        t.getTarget().removeIncomingTransition(t);
    }

    @Override
    public void unexecute() {
        edgeView.getModelViewMap().getEdgesMap().put(edge, edgeView);
        Edge t = edgeView.getModel();
        t.getSource().addOutgoingTransition(t);
        t.getTarget().addIncomingTransition(t);
    }
}
