/*
 * Tests DeleteStateCommand on a graph holding one action state. After execute, the state and its
 * view must be gone from the states map and from the model; after unexecute, both must be back. A
 * null graph or a null view must make the constructor throw.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class DeleteStateCommandTest {
    private GraphModel graphModel;
    private GraphView<GraphModel> graphView;
    private ActionState actionState;
    private StateView<? extends State> stateView;
    private Command deleteStateCommand;

    @Before
    public void setUp() throws Exception {
        graphModel = new GraphModel();
        graphView = new GraphView<>(graphModel);
        actionState = new ActionState();
        stateView = new ActionStateView<>(actionState, graphView);
        graphModel.addState(actionState);
        // The command is built after the state is added to the model, so execute has something to
        // remove.
        deleteStateCommand = new DeleteStateCommand(graphView, stateView);
    }

    @Test
    public void testExecute() {
        deleteStateCommand.execute();
        Assert.assertFalse(graphView.getModelViewMap().getStatesMap().containsKey(actionState));
        Assert.assertFalse(graphView.getModelViewMap().getStatesMap().containsValue(stateView));
        // removeState's return value serves as a membership check: false means execute already
        // took the state out of the model.
        Assert.assertFalse(graphModel.removeState(actionState));
    }

    @Test
    public void testUnexecute() {
        deleteStateCommand.execute();
        deleteStateCommand.unexecute();
        Assert.assertTrue(graphView.getModelViewMap().getStatesMap().containsKey(actionState));
        Assert.assertTrue(graphView.getModelViewMap().getStatesMap().containsValue(stateView));
        // True here means unexecute put the state back into the model.
        Assert.assertTrue(graphModel.removeState(actionState));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullGraphForCreateDeleteStateCommand() {
        new DeleteStateCommand(null, stateView);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullViewForCreateDeleteStateCommand() {
        new DeleteStateCommand(graphView, null);
    }
}
