/*
 * Tests for NewEdgeCommand: two action states are added to a fresh graph, and each test builds a
 * transition and its view between connection point 0 of both states. The tests then check the
 * vertices' bindings and the diagram's edge map. Construction must bind nothing, execute must bind
 * and register the edge, and undo must clear both.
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

public class NewTransitionCommandTest {
    private GraphView<GraphModel> graph;
    private GraphModel graphModel;
    private ActionState actionState1;
    private ActionState actionState2;
    private ActionStateView<ActionState> actionStateView1;
    private ActionStateView<ActionState> actionStateView2;
    private Transition transition1;
    private TransitionView<Transition> transitionView1;
	
	@Before
	public void setUp() {
        graphModel = new GraphModel();
        graph = new GraphView<GraphModel>(graphModel);
        actionState1 = new ActionState();
        actionState2 = new ActionState();
        actionStateView1 = new ActionStateView<ActionState>(actionState1, graph);
        actionStateView2 = new ActionStateView<ActionState>(actionState2, graph);
        graphModel.addState(actionState1);
        // Transitions are built inside each test, so the null-argument test needs only this setup.
        graphModel.addState(actionState2);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullArgForCreateNewTransitionCommand() {
		new NewEdgeCommand(null);
	}
	
	@Test
	public void testConstructorWork() {
        transition1 = new Transition(actionState1.getStateVertex(), actionState2.getStateVertex());
        transitionView1 = new TransitionView<Transition>(transition1, graph,
                actionStateView1.getConnectionPoints().get(0), actionStateView2.getConnectionPoints().get(0));
		// Creating a Transition and its view is expected not to bind it yet; the bindings appear
		// only when execute calls addBindings.
		new NewEdgeCommand(transitionView1);
		checkInitialState();
	}
	
	/**
	 * Checks the vertex bindings only; testUnexecute checks the edge map itself.
	 */
	private void checkInitialState() {
        Assert.assertFalse(actionState1.getStateVertex().containsOutgoingTransition(transition1));
        Assert.assertFalse(actionState2.getStateVertex().containsIncomingTransition(transition1));
	}
	
	@Test
	public void testExecute() {
        transition1 = new Transition(actionState1.getStateVertex(), actionState2.getStateVertex());
        transitionView1 = new TransitionView<Transition>(transition1, graph,
                actionStateView1.getConnectionPoints().get(0), actionStateView2.getConnectionPoints().get(0));
		Command newTransitionCommand = new NewEdgeCommand(transitionView1);
		// Execute puts the view into the edges map and then adds the bindings to the source and
		// target vertices.
		newTransitionCommand.execute();
        Assert.assertTrue(actionState1.getStateVertex().containsOutgoingTransition(transition1));
        Assert.assertTrue(actionState2.getStateVertex().containsIncomingTransition(transition1));
		// The map is keyed by the transition model and holds its view, matching the put in
		// NewEdgeCommand.execute.
		Assert.assertTrue(graph.getModelViewMap().getEdgesMap().containsKey(transition1));
		Assert.assertTrue(graph.getModelViewMap().getEdgesMap().containsValue(transitionView1));
	}
	
	@Test
	public void testUnexecute() {
        transition1 = new Transition(actionState1.getStateVertex(), actionState2.getStateVertex());
        transitionView1 = new TransitionView<Transition>(transition1, graph,
                actionStateView1.getConnectionPoints().get(0), actionStateView2.getConnectionPoints().get(0));
        Command newTransitionCommand = new NewEdgeCommand(transitionView1);
		newTransitionCommand.execute();
		newTransitionCommand.unexecute();
		// Undo must remove the bindings from both vertices and also drop the map entry for the
		// transition.
		checkInitialState();
        Assert.assertFalse(graph.getModelViewMap().getEdgesMap().containsKey(transition1));
        Assert.assertFalse(graph.getModelViewMap().getEdgesMap().containsValue(transitionView1));
	}
}
