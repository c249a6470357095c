package ru.pritazo.tsyganov.jumleditor.commands;

import java.util.List;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.Property;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;

/**
 * The factory that can create commands and return them as a Command instance.<br>
 *
 */
public class CommandFactory {

    /**
     * Creates a new MoveStateCommand
     *
     * @param stateView that is moved
     * @param moveToX is the new X point
     * @param moveToY is the new Y point
     * @return created command
     */
    public static Command createMoveStateCommand(StateView<? extends State> stateView, final int moveToX, final int moveToY) {
        // This always passes true as the last argument, so callers of this factory cannot choose
        // that flag.
        return new MoveStateCommand(stateView, moveToX, moveToY, true);
    }

    /**
     * Creates a new ResizeStateCommand
     *
     * @param resizingState is the state view that is resized
     * @param moveToX is the new X point
     * @param moveToY is the new Y point
     * @param newWidth is new width
     * @param newHeight is new height
     * @return created command
     */
    public static Command createResizeStateCommand(StateView<? extends State> resizingState, final int moveToX, final int moveToY, final int newWidth, final int newHeight) {

        // The new position and size are given together, so one command covers both a move and a
        // resize.
        return new ResizeStateCommand(resizingState, moveToX, moveToY, newWidth, newHeight);
    }

    /**
     * Creates a NewStateCommand
     * @param activityGraphView is the graph
     * @param stateView is new state view
     */
    public static Command createNewStateCommand(GraphView<? extends GraphModel> activityGraphView, StateView<? extends State> stateView) {
        // This is the public way to obtain the command, since the command classes in this package
        // are not public.
        return new NewStateCommand(activityGraphView, stateView);
    }

    /**
     * Creates a DeleteStateCommand
     * @param activityGraphView is the graph
     * @param stateView is deleting state view
     */
    public static Command createDeleteStateCommand(GraphView<? extends GraphModel> activityGraphView, StateView<? extends State> stateView) {
        // This throws IllegalArgumentException if either argument is null.
        return new DeleteStateCommand(activityGraphView, stateView);
    }

    /**
     * Creates a NewEdgeCommand
     * @param edgeView is the new edge
     */
    public static Command createNewEdgeCommand(EdgeView<? extends Edge> edgeView) {
        // The edge view is expected to reach its graph through its own accessors, so no graph
        // argument is taken here.
        return new NewEdgeCommand(edgeView);
    }

    /**
     * Creates a DeleteEdgeCommand
     * @param transitionView is the deleting transition view
     */
    public static <T extends Edge> Command createDeleteEdgeCommand(EdgeView<T> transitionView) {
        // The type parameter carries the edge view's exact model type through to
        // DeleteEdgeCommand.
        return new DeleteEdgeCommand<>(transitionView);
    }

    /**
     * Creates a MoveEdgeCommand
     * @param movingEdge is the moving edge
     * @param newSourceConnectionPoint is the new source connection point
     * @param newTargetConnectionPoint is the new target connection point
     * @return created command
     */
    public static Command createMoveEdgeCommand(EdgeView<? extends Edge> movingEdge, ConnectionPoint newSourceConnectionPoint, ConnectionPoint newTargetConnectionPoint) {
        // This throws IllegalArgumentException if any argument is null, or if both points are the
        // very objects the edge already uses.
        return new MoveEdgeCommand(movingEdge, newSourceConnectionPoint, newTargetConnectionPoint);
    }

    /**
     *
     * Creates a MoveVerticalLineCommand
     * 
     * @param line is the edge
     * @param newX1 is the new first X point
     * @param newX2 is the new second X point
     * @return created command
     */
    public static Command createMoveVerticalLineCommand(Line line, int newX1, int newX2) {
        return new MoveVerticalLineCommand(line, newX1, newX2);
    }

    /**
     * Creates a MoveHorizontalLineCommand
     * @param line is the edge
     * @param newY1 is the new first Y point
     * @param newY2 is the new second Y point
     * @return created command
     */
    public static Command createMoveHorizonalLineCommand(Line line, int newY1, int newY2) {
        return new MoveHorizontalLineCommand(line, newY1, newY2);
    }
    /**
     * Creates a CompositeCommand
     * @param commandList is the command list
     * @return created command
     */
    public static Command createCompositeCommand(List<? extends Command> commandList) {
        // The command copies the list, so later changes to the caller's list do not affect it. A
        // null or empty list throws IllegalArgumentException.
        return new CompositeCommand(commandList);
    }

    /**
     * Creates a ChangePropertyCommand
     *
     * @param property is an object that will 'listen' this command and notify 
     *                           all listeners about the change
     * @param newValue is a new value of the property
     * @return created command
     */
    public static Command createChangePropertyCommand(Property property, Object newValue) {
        // This throws IllegalArgumentException if property or newValue is null, or if newValue
        // equals the current value.
        return new ChangePropertyCommand(property, newValue);
    }
}
