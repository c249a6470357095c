/*
 * Tests for MoveEdgeCommand reattaching a transition's end: three action states share one graph,
 * and a transition runs from state 1 to state 2, between connection point 0 of the first and point
 * 1 of the second. The tests retarget the end to state 3 and check the vertices' incoming and
 * outgoing sets after execute and after undo. They also check that the constructor rejects nulls
 * and a move onto the current points.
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
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class MoveTransitionCommandTest {
    private StateView<ActionState> stateView1;
    private StateView<ActionState> stateView2;
    private StateView<ActionState> stateView3;
    private ActionState actionState1;
    private ActionState actionState2;
    private ActionState actionState3;
    private TransitionView<Transition> edgeView;
    private Transition edge;

    @Before
    public void setUp() {
        GraphModel graphModel = new GraphModel();
        GraphView<GraphModel> graph = new GraphView<GraphModel>(graphModel);
        actionState1 = new ActionState();
        stateView1 = new ActionStateView<ActionState>(actionState1, graph);
        actionState2 = new ActionState();
        stateView2 = new ActionStateView<ActionState>(actionState2, graph);
        actionState3 = new ActionState();
        stateView3 = new ActionStateView<ActionState>(actionState3, graph);
    	// The states are never added to the graph model; the tests inspect only the state
    	// vertices.
    	edge = new Transition(stateView1.getModel().getStateVertex(), stateView2.getModel().getStateVertex());
    	// Bindings are added directly rather than through NewEdgeCommand, so the vertices list the
    	// transition before any command runs.
    	edge.addBindings();
    	edgeView = new TransitionView<Transition>(edge, graph, stateView1.getConnectionPoints().get(0),
                stateView2.getConnectionPoints().get(1));
    }
	
	
	@Test
	public void testExecute() {
        // 1 -> 2 to 1 -> 3
        MoveEdgeCommand moveEdgeCommand = new MoveEdgeCommand(edgeView, stateView1.getConnectionPoints().get(0),
                stateView3.getConnectionPoints().get(1));
        // The start point is kept and only the end moves from state 2 to state 3, so the source
        // side must stay bound to state 1.
        moveEdgeCommand.execute();
        Assert.assertTrue(actionState1.getStateVertex().containsOutgoingTransition(edge));
        Assert.assertTrue(actionState3.getStateVertex().containsIncomingTransition(edge));
        Assert.assertFalse(actionState2.getStateVertex().containsIncomingTransition(edge));
	}
	

	@Test
	public void testUnexecute() {
        // 1 -> 2 to 1 -> 3
        MoveEdgeCommand moveEdgeCommand = new MoveEdgeCommand(edgeView, stateView1.getConnectionPoints().get(0),
                stateView3.getConnectionPoints().get(2));
        moveEdgeCommand.execute();
        moveEdgeCommand.unexecute();
        Assert.assertTrue(actionState1.getStateVertex().containsOutgoingTransition(edge));
        Assert.assertFalse(actionState3.getStateVertex().containsIncomingTransition(edge));
        Assert.assertTrue(actionState2.getStateVertex().containsIncomingTransition(edge));
	}
	
	@Test
	public void testClassForCreateMoveTransitionCommand() {
		Command c = new MoveEdgeCommand(edgeView, stateView1.getConnectionPoints().get(0),
                stateView3.getConnectionPoints().get(2));
		// Only checks that construction succeeds for a real retarget and yields a MoveEdgeCommand.
		Assert.assertTrue(c instanceof MoveEdgeCommand);
	}
	
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullViewForCreateMoveTransitionCommand() {
		new MoveEdgeCommand(null, stateView1.getConnectionPoints().get(0),
                stateView3.getConnectionPoints().get(2));
	}	
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullFirstVertexForCreateMoveTransitionCommand() {
		new MoveEdgeCommand(edgeView, null, stateView3.getConnectionPoints().get(2));
	}	
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullSecondVertexForCreateMoveTransitionCommand() {
		// The first point differs from the current start, so the exception comes from the null
		// second point rather than from an unchanged move.
		new MoveEdgeCommand(edgeView, stateView1.getConnectionPoints().get(2), null);
	}	
	
	@Test(expected = IllegalArgumentException.class)
	public void testInvariableActionForCreateMoveTransitionCommand() {
		// These are exactly the points the transition was created with, so nothing would change
		// and construction must fail.
		new MoveEdgeCommand(edgeView, stateView1.getConnectionPoints().get(0),
                stateView2.getConnectionPoints().get(1));
	}	
	
}
