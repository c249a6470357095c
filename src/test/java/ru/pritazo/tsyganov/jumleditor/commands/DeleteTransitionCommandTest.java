/*
 * Tests DeleteEdgeCommand on one transition between two action states. setUp links the states
 * through the transition and through a view that joins one connection point of each state view.
 * execute must remove the transition from both ends and from the edges map, unexecute must restore
 * both, and a null view must make the constructor throw.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;

public class DeleteTransitionCommandTest {
    private GraphModel graphModel;
    private GraphView<GraphModel> graphView;
    private ActionState actionState1;
    private ActionState actionState2;
    private ActionStateView<ActionState> actionStateView1;
    private ActionStateView<ActionState> actionStateView2;
    private Transition edge;
    private TransitionView<Transition> edgeView;
    private Command deleteTransitionCommand;

    @Before
    public void setUp() throws Exception {
        graphModel = new GraphModel();
        graphView = new GraphView<>(graphModel);
        actionState1 = new ActionState();
        actionState2 = new ActionState();
        actionStateView1 = new ActionStateView<>(actionState1, graphView);
        actionStateView2 = new ActionStateView<>(actionState2, graphView);
        graphModel.addState(actionState1);
        graphModel.addState(actionState2);
        edge = new Transition(actionState1.getStateVertex(), actionState2.getStateVertex());
        // The tests expect the transition to be listed at both vertices once setUp finishes, and
        // checkInitialState verifies this before each command runs.
        edge.addBindings();
        edgeView = new TransitionView<>(edge, graphView, actionStateView1.getConnectionPoints().get(1), actionStateView2.getConnectionPoints().get(2));
        // The command reads the edge model from the view here, so the view must exist first.
        deleteTransitionCommand = new DeleteEdgeCommand<>(edgeView);
    }

    @Test
    public void testExecute() {
        checkInitialState();
        deleteTransitionCommand.execute();
        Assert.assertFalse(actionState1.getStateVertex().containsOutgoingTransition(edge));
        Assert.assertFalse(actionState2.getStateVertex().containsIncomingTransition(edge));
        Assert.assertFalse(graphView.getModelViewMap().getEdgesMap().containsKey(edge));
        // Both the key and the value are checked, so an entry left under another key would also
        // fail.
        Assert.assertFalse(graphView.getModelViewMap().getEdgesMap().containsValue(edgeView));
    }

    private void checkInitialState() {
        Assert.assertTrue(actionState1.getStateVertex().containsOutgoingTransition(edge));
        Assert.assertTrue(actionState2.getStateVertex().containsIncomingTransition(edge));
    }

    @Test
    public void testUnexecute() {
        checkInitialState();
        deleteTransitionCommand.execute();
        deleteTransitionCommand.unexecute();
        // Reusing checkInitialState shows that unexecute restores exactly the bindings that setUp
        // created.
        checkInitialState();
        Assert.assertTrue(graphView.getModelViewMap().getEdgesMap().containsKey(edge));
        Assert.assertTrue(graphView.getModelViewMap().getEdgesMap().containsValue(edgeView));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullArgForCreateDeleteTransitionCommand() {
        new DeleteEdgeCommand<Transition>(null);
    }
}
