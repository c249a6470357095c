/*
 * Moves both ends of an edge to other connection points as one undoable step. The constructor
 * records the current source and target points and the broken line. execute points the edge model
 * at the vertices of the new points' containers and sets the new points on the view. unexecute
 * does the same with the recorded points and also hands the recorded broken line back to the view.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;

/**
 *
 * Command that can move an edge to other connection points in a diagram
 *
 */
class MoveEdgeCommand extends Command {

    private final EdgeView<? extends Edge> movingEdge;
    private final ConnectionPoint oldSourceConnectionPoint;
    private final ConnectionPoint oldTargetConnectionPoint;
    private final ConnectionPoint newSourceConnectionPoint;
    private final ConnectionPoint newTargetConnectionPoint;
    /**
     * This is the broken line read at construction; only unexecute uses it, through
     * initBrokenLine.
     */
    private final Line[] brokenLine;

    public MoveEdgeCommand(EdgeView<? extends Edge> movingEdge, ConnectionPoint newSourceConnectionPoint, ConnectionPoint newTargetConnectionPoint) {

        if (movingEdge == null || newSourceConnectionPoint == null || newTargetConnectionPoint == null) {
            throw new IllegalArgumentException();
        }
        this.movingEdge = movingEdge;
        this.oldSourceConnectionPoint = movingEdge.getSourceConnectionPoint();
        this.oldTargetConnectionPoint = movingEdge.getTargetConnectionPoint();
        this.newSourceConnectionPoint = newSourceConnectionPoint;
        this.newTargetConnectionPoint = newTargetConnectionPoint;
        this.brokenLine = movingEdge.getBrokenLine();

        // Points are compared by identity, not equals, and the constructor throws only when both
        // ends are the same objects, so moving just one end is allowed.
        if (oldSourceConnectionPoint == newSourceConnectionPoint
                && oldTargetConnectionPoint == newTargetConnectionPoint) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void execute() {
        // The model's source and target are taken from the vertex of each connection point's
        // container model, which keeps the model ends in step with the view ends set below.
        movingEdge.getModel().setSource(newSourceConnectionPoint.getContainer().getModel().getStateVertex());
        movingEdge.getModel().setTarget(newTargetConnectionPoint.getContainer().getModel().getStateVertex());
        movingEdge.setSourceConnectionPoint(newSourceConnectionPoint);
        movingEdge.setTargetConnectionPoint(newTargetConnectionPoint);
    }

    @Override
    public void unexecute() {
        movingEdge.getModel().setSource(oldSourceConnectionPoint.getContainer().getModel().getStateVertex());
        movingEdge.getModel().setTarget(oldTargetConnectionPoint.getContainer().getModel().getStateVertex());
        movingEdge.setSourceConnectionPoint(oldSourceConnectionPoint);
        movingEdge.setTargetConnectionPoint(oldTargetConnectionPoint);
        movingEdge.initBrokenLine(brokenLine);
    }
}
