/*
 * Removes a state from a graph and restores it on undo. execute drops the state's map entry, its
 * selection and its place in the graph model, then detaches each edge touching the state at the
 * edge's other end. unexecute puts the map entry and the model state back and reattaches those
 * edges.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Command that can delete a state from a diagram graph
 * 
 */
class DeleteStateCommand extends Command {

    private final GraphView<? extends GraphModel> graphView;
    private final StateView<? extends State> stateView;
    private final State state;

    public DeleteStateCommand(GraphView<? extends GraphModel> activityGraphView, StateView<? extends State> stateView) {
        if (activityGraphView == null || stateView == null) {
            throw new IllegalArgumentException();
        }
        this.graphView = activityGraphView;
        this.stateView = stateView;
        this.state = stateView.getModel();
    }

    @Override
    public void execute() {
        graphView.getModelViewMap().getStatesMap().remove(state);
        graphView.getSelectedItems().selectedStatesRemove(stateView);
        GraphModel activityGraph = graphView.getModel();
        activityGraph.removeState(state);
        // Only the far end of each edge is detached here, and unexecute walks the same incoming
        // and outgoing lists of the state's vertex to reattach them; for example, with A→S and
        // S→B, A loses A→S from its outgoing list and B loses S→B from its incoming list.
        for (Edge t : state.getStateVertex().getIncoming()) {
            t.getSource().removeOutgoingTransition(t);
        }
        for (Edge t : state.getStateVertex().getOutgoing()) {
            t.getTarget().removeIncomingTransition(t);
        }
    }

    @Override
    public void unexecute() {
        graphView.getModelViewMap().getStatesMap().put(state, stateView);
        graphView.getModel().addState(state);
        for (Edge t : state.getStateVertex().getIncoming()) {
            t.getSource().addOutgoingTransition(t);
        }
        for (Edge t : state.getStateVertex().getOutgoing()) {
            t.getTarget().addIncomingTransition(t);
        }
    }
}
