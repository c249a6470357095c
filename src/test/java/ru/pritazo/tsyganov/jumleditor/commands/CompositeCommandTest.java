/*
 * Tests CompositeCommand with two moves of the same action-state view. The constructor must reject
 * a null or empty list, execute should leave the view at the last move's target, and unexecute
 * should restore the starting position.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class CompositeCommandTest {
    private GraphModel graphModel;
    private GraphView<GraphModel> graphView;
    private ActionState actionState;
    private StateView<? extends State> stateView;

    @Before
    public void setUp() throws Exception {
        // Fixture: a graph with one action state and its view, rebuilt before each test.
        graphModel = new GraphModel();
        graphView = new GraphView<>(graphModel);
        actionState = new ActionState();
        stateView = new ActionStateView<>(actionState, graphView);
        graphModel.addState(actionState);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullParameter() {
        new CompositeCommand(null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testEmptyListParameter() {
        // An empty list is rejected like null, so a composite always holds at least one command.
        new CompositeCommand(new ArrayList<Command>());
    }

    @Test
    public void testExecute() {
        stateView.setX(10);
        stateView.setY(15);
        // Both moves are built while the view is at (10, 15), before either of them runs.
        Command moveStateCommand1 = new MoveStateCommand(stateView, 20, 30, true);
        Command moveStateCommand2 = new MoveStateCommand(stateView, 40, 60, true);
        ArrayList<Command> commands = new ArrayList<>();
        commands.add(moveStateCommand1);
        commands.add(moveStateCommand2);
        Command compositeCommand = new CompositeCommand(commands);
        compositeCommand.execute();
        // Executing in list order, (20, 30) and then (40, 60), leaves the view at the last target,
        // so the order matters here.
        Assert.assertTrue(stateView.getX() == 40);
        Assert.assertTrue(stateView.getY() == 60);
    }

    @Test
    public void testUnexecute() {
        stateView.setX(10);
        stateView.setY(15);
        Command moveStateCommand1 = new MoveStateCommand(stateView, 20, 30, true);
        Command moveStateCommand2 = new MoveStateCommand(stateView, 40, 60, true);
        ArrayList<Command> commands = new ArrayList<>();
        commands.add(moveStateCommand1);
        commands.add(moveStateCommand2);
        Command compositeCommand = new CompositeCommand(commands);
        compositeCommand.execute();
        // Undo runs the second move's unexecute and then the first's, and the view is expected
        // back at (10, 15).
        compositeCommand.unexecute();
        Assert.assertTrue(stateView.getX() == 10);
        Assert.assertTrue(stateView.getY() == 15);
    }
}
