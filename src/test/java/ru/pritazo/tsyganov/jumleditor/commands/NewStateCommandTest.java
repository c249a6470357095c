/*
 * Tests for NewStateCommand on a fresh graph whose model does not yet hold the state. Construction
 * alone must change nothing, execute must register the view and add the model, and undo must
 * remove both.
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

public class NewStateCommandTest {
	private GraphModel graphModel;
    private GraphView<GraphModel> graph;
	private ActionState actionState;
    private StateView<ActionState> stateView;
	
	@Before
	public void setUpBeforeClass() {
		graphModel = new GraphModel();
		graph = new GraphView<GraphModel>(graphModel);
		actionState = new ActionState();
        // Unlike the other command tests, the state is not added to graphModel here, since execute
        // is what adds it.
        stateView = new ActionStateView<ActionState>(actionState, graph);
	}	

    @Test(expected = IllegalArgumentException.class)
    public void testNullGraphForCreateNewStateCommand() {
        new NewStateCommand(null, stateView);
    }
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullViewForCreateNewStateCommand() {
		new NewStateCommand(graph, null);
	}
	
	@Test
	public void testConstructorAction() {
		new NewStateCommand(graph, stateView);
		checkInitialState();
	}
	
	private void checkInitialState() {
		Assert.assertFalse(graph.getModelViewMap().getStatesMap().containsKey(actionState));
		Assert.assertFalse(graph.getModelViewMap().getStatesMap().containsValue(stateView));	
		// removeState is used as a membership probe: false means the model did not hold the state,
		// while a true result would also remove it.
		Assert.assertFalse(graphModel.removeState(actionState));
	}
	
	@Test
	public void testExecute() {
		Command newStateCommand = new NewStateCommand(graph, stateView);
		newStateCommand.execute();
		Assert.assertTrue(graph.getModelViewMap().getStatesMap().containsKey(actionState));
		Assert.assertTrue(graph.getModelViewMap().getStatesMap().containsValue(stateView));
		// This assertion both checks that the state was added and removes it from the model again.
		Assert.assertTrue(graphModel.removeState(actionState));		
	}
	
	@Test
	public void testUnexecute() {
		Command newStateCommand = new NewStateCommand(graph, stateView);
		newStateCommand.execute();
		newStateCommand.unexecute();
		checkInitialState();
	}
}
