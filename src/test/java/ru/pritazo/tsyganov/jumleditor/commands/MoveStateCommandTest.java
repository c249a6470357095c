/*
 * Unit tests for moving a state view: a single state is built on a fresh graph and moved from
 * (10,15) to (20,30). Its position is checked after execute and again after undo, and the
 * constructor must reject a null view and a move to the current position.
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

public class MoveStateCommandTest {

    private GraphModel graphModel;
    private GraphView<GraphModel> graphView;
    private ActionState actionState;
    private StateView<? extends State> stateView;
    private Command moveStateCommand;

    @Before
    public void setUp() throws Exception {
        graphModel = new GraphModel();
        graphView = new GraphView<GraphModel>(graphModel);
        actionState = new ActionState();
        stateView = new ActionStateView<ActionState>(actionState, graphView);
        // This test creates no transitions, so only the coordinates are checked.
        graphModel.addState(actionState);
    }

    @Test
    public void testExecute() {
        stateView.setX(10);
        stateView.setY(15);
        moveStateCommand = new MoveStateCommand(stateView, 20, 30, true);
        moveStateCommand.execute();
        Assert.assertTrue(stateView.getX() == 20);
        Assert.assertTrue(stateView.getY() == 30);
    }

    @Test
    public void testUnexecute() {
        stateView.setX(10);
        stateView.setY(15);
        moveStateCommand = new MoveStateCommand(stateView, 20, 30, true);
        moveStateCommand.execute();
        // Undo is expected to return to the position read when the command was built, here
        // (10,15).
        moveStateCommand.unexecute();
        Assert.assertTrue(stateView.getX() == 10);
        Assert.assertTrue(stateView.getY() == 15);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullArgForCreateMoveStateCommand() {
        new MoveStateCommand(null, 20, 20, true);
    }
	
	@Test(expected = IllegalArgumentException.class)
	public void testInvariableActionForCreateMoveStateCommand() {
        stateView.setX(10);
        stateView.setY(10);
		// With checkModifications true, a target equal to the current position (10,10) must throw.
		new MoveStateCommand(stateView, 10, 10, true);
	}	
}
