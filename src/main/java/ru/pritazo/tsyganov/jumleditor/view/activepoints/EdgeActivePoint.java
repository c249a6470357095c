package ru.pritazo.tsyganov.jumleditor.view.activepoints;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;
import ru.pritazo.tsyganov.jumleditor.view.lines.LineBuilder;
import ru.pritazo.tsyganov.jumleditor.view.lines.LinePainter;
import ru.pritazo.tsyganov.jumleditor.view.lines.SimpleLine;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Abstract base class for edge active point.
 */
public abstract class EdgeActivePoint extends ActivePoint {
    /**
     * Flag defining which point of transition is being moved.
     */
    private final boolean sourceMoving;

    /**
     * Current point on which transition will move.
     */
    private ConnectionPoint currentPoint = null;
    
    /**
     * @param sourceMoving determines the edge side which is moving
     */
    public EdgeActivePoint(boolean sourceMoving) {
        // When true, the source end follows the pointer and the target end stays fixed; when
        // false, the reverse.
        this.sourceMoving = sourceMoving;
    }

    /**
     * Returns view of element which is modifing.
     * 
     * @return element which is modifing
     */
    public abstract EdgeView<? extends Edge> getEdgeView();

    /**
     * Gets container.
     * 
     * @return container
     */
    public abstract GraphView<? extends GraphModel> getContainer();
    /**
     * Returns <code>true</code> if edge closure if allowed.
     * 
     * @return <code>true</code> if edge closure if allowed
     */
    public abstract boolean isClosureAllowed();

    @Override
    public final Cursor getCursor() {
        return Cursors.getCursorSizeAll();
    }

    @Override
    public final void paintTempResult(GC g, Coordinates coordinates) {
        // Checked only when assertions are enabled.
        assert (g != null);
        g.setForeground(Colors.getGrayColor());
        g.setBackground(Colors.getGrayColor());
        //color grey for temp layer
        ConnectionPoint fixedPoint = sourceMoving ? getEdgeView()
                .getTargetConnectionPoint() : getEdgeView()
                .getSourceConnectionPoint();
        // The state under the pointer, or null over empty space.
        StateView<? extends State> stateView = getContainer().getStateView(
                getTemporaryActivePointX(), getTemporaryActivePointY());
        //find new StateView for temp connection
        
        g.setBackground(Colors.getBlackColor());
        // Clears the point highlighted on the previous paint, so this active point never leaves
        // more than one highlighted.
        if (currentPoint != null) {
            //set previous point not selected
            currentPoint.setSelected(false);
        }
        // Snaps only onto a state, and onto the fixed end's own state only if closure is allowed.
        // Otherwise a plain line follows the pointer.
        if (stateView != null
                && (isClosureAllowed() || fixedPoint.getContainer() 
                        != stateView)) {
            //if StateView is found    
            currentPoint 
                = stateView.getNearestConnectionPoint(getTemporaryActivePointX(),
                    getTemporaryActivePointY());
            //set this CP selected
            currentPoint.setSelected(true);
            // Arguments are always in source-then-target order, whichever end moves, so the arrow
            // keeps pointing at the target.
            Line[] lines = sourceMoving ? LineBuilder.getBrokenLine(
                    currentPoint, fixedPoint) : LineBuilder.getBrokenLine(
                    fixedPoint, currentPoint);
            //lines to current CP
            LinePainter.drawArrowedLine(g, coordinates, lines);
            // Painted after the lines so the highlighted point stays on top.
            currentPoint.paint(g, coordinates);
        } else {
            //StateView is not found
            LinePainter.drawArrowedLine(g, coordinates, new SimpleLine(fixedPoint
                    .getCpX(), fixedPoint.getCpY(), getTemporaryActivePointX(),
                    getTemporaryActivePointY()), !sourceMoving);
            //line without transition from FixedPoint to current mouse pointer
        }
    }

    @Override
    public final Command createCommandForAction() {
        // Same lookup as the preview, so dropping over empty space produces no command.
        StateView<? extends State> newStateView = getContainer()
                .getStateView(getTemporaryActivePointX(),
                        getTemporaryActivePointY());
        if (newStateView == null) {
            return null;
        }
        // Drops the highlight left by the preview before the command is built.
        if (currentPoint != null) {
            //set current point not selected
            currentPoint.setSelected(false);
            currentPoint = null;
        }

        /* start point and end point of transition */
        ConnectionPoint newSourceConnectionPoint = sourceMoving ? newStateView
                .getNearestConnectionPoint(getTemporaryActivePointX(),
                        getTemporaryActivePointY()) : getEdgeView()
                .getSourceConnectionPoint();
        ConnectionPoint newTargetConnectionPoint = !sourceMoving ? newStateView
                .getNearestConnectionPoint(getTemporaryActivePointX(),
                        getTemporaryActivePointY()) : getEdgeView()
                .getTargetConnectionPoint();
        // Both ends on one state means a self-loop, which is refused unless closure is allowed.
        if (newSourceConnectionPoint.getContainer() 
                == newTargetConnectionPoint.getContainer()
                && !isClosureAllowed()) {
            // do not allow to set start and end points in one object
            return null;
        }
        // Compared by identity: the nearest point must be the same object for the edge to count as
        // unchanged. A null result means there is nothing to do.
        if (newSourceConnectionPoint == getEdgeView().getSourceConnectionPoint()
            && newTargetConnectionPoint == getEdgeView().getTargetConnectionPoint()) {           
            // do nothing if startPoint and endPoint are not changed
            return null;
        }
        // Otherwise returns command to move edge.
        return CommandFactory.createMoveEdgeCommand(getEdgeView(), 
                newSourceConnectionPoint, newTargetConnectionPoint);
    }

    /**
     * Gets source moving.
     * 
     * @return source moving
     */
    public boolean isSourceMoving() {
        return sourceMoving;
    }
}
