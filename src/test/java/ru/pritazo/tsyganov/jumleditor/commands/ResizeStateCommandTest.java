/*
 * Tests for ResizeStateCommand on a state view placed at (10,10) with size 100x100. They cover the
 * rejected arguments (a null view, a negative width or height, an unchanged size and position), no
 * change from construction alone, the new bounds after execute and the original bounds after undo.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class ResizeStateCommandTest {
	private static final int INITIAL_X = 10;
	private static final int INITIAL_Y = 10;
	private static final int INITIAL_WIDTH = 100;
	private static final int INITIAL_HEIGHT = 100;
	
	private StateView<ActionState> stateView;
	
	@Before
	public void setUpBeforeClass() {
		GraphModel graphModel = new GraphModel();
        GraphView<GraphModel> graph = new GraphView<GraphModel>(graphModel);
        ActionState actionState = new ActionState();
        // The state is not added to the graph model and has no transitions; the tests check only
        // its bounds.
        stateView = new ActionStateView<ActionState>(actionState, graph);
		stateView.setX(INITIAL_X);
		stateView.setY(INITIAL_Y);
		stateView.setWidth(INITIAL_WIDTH);
		stateView.setHeight(INITIAL_HEIGHT);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullArgForCreateResizeStateCommand() {
		// The null check happens in the parent MoveStateCommand constructor, which runs before any
		// size is read.
		new ResizeStateCommand(null, 0, 0, 50, 50);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testNegativeWidthForCreateResizeStateCommand() {
		// Only negative sizes are rejected; a zero width or height would be accepted.
		new ResizeStateCommand(stateView, 0, 0, -50, 50);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testNegativeHeightForCreateResizeStateCommand() {
		new ResizeStateCommand(stateView, 0, 0, 50, -50);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testInvariableActionForCreateResizeStateCommand() {
		// The parent is called with checkModifications false, so this throws because the size is
		// unchanged, not because the position is.
		new ResizeStateCommand(stateView, INITIAL_X, INITIAL_Y, INITIAL_WIDTH, INITIAL_HEIGHT);
	}

	@Test
	public void testConstructorWork() {
		new ResizeStateCommand(stateView, 0, 0, 50, 50);
		chechInitialState();
	}
	
	private void chechInitialState() {
		Assert.assertTrue(stateView.getX() == INITIAL_X);
		Assert.assertTrue(stateView.getY() == INITIAL_Y);
		Assert.assertTrue(stateView.getWidth() == INITIAL_WIDTH);
		Assert.assertTrue(stateView.getHeight() == INITIAL_HEIGHT);
	}
	
	@Test
	public void testExecute() {
		// X moves from 10 to 0 while Y stays 10, so a partial move combined with a resize is
		// accepted.
		Command resizeStateCommand = new ResizeStateCommand(stateView, 0, 10, 20, 30);
		resizeStateCommand.execute();
		Assert.assertTrue(stateView.getX() == 0);
		Assert.assertTrue(stateView.getY() == 10);
		Assert.assertTrue(stateView.getWidth() == 20);
		Assert.assertTrue(stateView.getHeight() == 30);
	}
	
	@Test
	public void testUnexecute() {
		Command resizeStateCommand = new ResizeStateCommand(stateView, 0, 10, 20, 30);
		resizeStateCommand.execute();
		resizeStateCommand.unexecute();
		chechInitialState();
	}
}
