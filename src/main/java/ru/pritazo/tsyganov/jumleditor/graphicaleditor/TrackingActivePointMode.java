/*
 * Drives the drag of an active point. initState sets the point's cursor and, for an edge endpoint,
 * excludes the state at the fixed end and turns on connection point painting. Each mouse move goes
 * to the point and each repaint draws its temporary result. On mouse up the point's command, if
 * any, is executed, the canvas is repainted, the view flags are cleared and the editor returns to
 * selection mode.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.EdgeActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Tracking a dragged active point.
 * 
 */
class TrackingActivePointMode extends EditorMode {

    private final ActivePoint activePoint;

    private final GraphicalEditor graphicalEditor;

    public TrackingActivePointMode(ActivePoint activePoint,
            GraphicalEditor graphicalEditor) {

        // Both arguments are required; a null either one is rejected before any field is set.
        if (activePoint == null || graphicalEditor == null) {
            throw new IllegalArgumentException();
        }
        this.activePoint = activePoint;
        this.graphicalEditor = graphicalEditor;
    }

    @Override
    public void initState() {
        if (activePoint instanceof EdgeActivePoint) {
            EdgeActivePoint p = (EdgeActivePoint) activePoint;
            StateView<? extends State> s;
            // The excluded state is the one at the end that stays put. When the source end moves,
            // the target's container is looked up in the model-to-view state map; otherwise the
            // source's container is used.
            if (p.isSourceMoving()) {
                s = graphicalEditor.getActivityGraphView()
                        .getModelViewMap()
                        .getStatesMap()
                        .get(
                                p.getEdgeView().getModel().getTarget()
                                        .getContainer());
            } else {
                s = graphicalEditor.getActivityGraphView()
                .getModelViewMap()
                .getStatesMap()
                .get(
                        p.getEdgeView().getModel().getSource()
                                .getContainer());

            }

            graphicalEditor.getActivityGraphView().setExcludedState(s);
            graphicalEditor.getActivityGraphView().setPaintConnectionPoints(
                    true);
        }
        // The cursor comes from the active point, so each kind of point shows its own cursor
        // during the drag.
        graphicalEditor.getCanvas().setCursor(activePoint.getCursor());
        graphicalEditor.getCanvas().redraw();

    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
    }

    @Override
    public void mouseMove(MouseEvent e) {
        activePoint.move(e.x, e.y);

    }

    @Override
    public void mouseUp(MouseEvent e) {
        // A null command means the drag produced no change; nothing is executed, but the canvas is
        // still repainted and the mode is still left.
        Command c = activePoint.createCommandForAction();
        if (c != null) {
            graphicalEditor.getViewsManager().executeCommand(c);
        }
        graphicalEditor.getCanvas().redraw();
        // update makes the pending repaint happen immediately instead of waiting for the event
        // loop.
        graphicalEditor.getCanvas().update();
        graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
        // These flags are reset for every kind of active point, including those whose initState
        // never set them.
        graphicalEditor.getActivityGraphView().setExcludedState(null);
        graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);

    }

    @Override
    public void paintControl(PaintEvent e, Coordinates coordinates) {
        // Only a preview is drawn here; the model changes only through the command on mouse up.
        activePoint.paintTempResult(e.gc, coordinates);

    }

}
