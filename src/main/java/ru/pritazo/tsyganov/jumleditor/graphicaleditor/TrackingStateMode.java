/*
 * Drags all selected states together as translucent rectangles. The constructor snapshots one
 * tracking rectangle per selected state, with its offset from the press point. Mouse moves shift
 * every rectangle so each keeps its offset from the pointer, and repaints draw them. On mouse up,
 * a move command for each state that actually moved is gathered into one composite and executed,
 * and the editor returns to selection mode.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.TrackingRectangle;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Dragging selected states.
 * 
 */
class TrackingStateMode extends EditorMode {

    /**
     * One rectangle per state selected when the mode was constructed; later selection changes are
     * not seen.
     */
    private List<TrackingRectangle> trackingRectangles;

    private final GraphicalEditor graphicalEditor;

    public TrackingStateMode(GraphicalEditor graphicalEditor, int x, int y) {
        // The list is created before the null check, so it is never null.
        trackingRectangles = new ArrayList<TrackingRectangle>();
        if (graphicalEditor == null) {
            throw new IllegalArgumentException();
        }
        this.graphicalEditor = graphicalEditor;
        for (StateView<? extends State> v :graphicalEditor
                .getActivityGraphView().getSelectedItems().getSelectedStates()) {
            TrackingRectangle r = new TrackingRectangle(v);
            // Stores the offset from the rectangle's corner to the press point, so the grabbed
            // spot stays under the pointer. A press at (120,80) on a state at (100,50) gives dx=20
            // and dy=30.
            r.setDx(x - r.getRectangle().x);
            r.setDy(y - r.getRectangle().y);
            trackingRectangles.add(r);
        }
    }

    @Override
    public void initState() {
        graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);
        graphicalEditor.getCanvas().setCursor(Cursors.getCursorSizeAll());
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
        if (trackingRectangles.size() > 0) {
            for (TrackingRectangle r : trackingRectangles) {
                // Continuing the example, the pointer at (200,90) puts the corner at (180,60).
                r.getRectangle().x = e.x - r.getDx();
                r.getRectangle().y = e.y - r.getDy();
            }

        }

    }

    @Override
    public void mouseUp(MouseEvent e) {
        if (trackingRectangles.size() > 0) {
            ArrayList<Command> commands = new ArrayList<Command>();

            for (TrackingRectangle r : trackingRectangles) {

                // Rectangles still at their view's position are skipped, so a click without any
                // drag creates no commands.
                if (!(r.getView().getX() == r.getRectangle().x && r.getView()
                        .getY() == r.getRectangle().y)) {
                    Command c = CommandFactory.createMoveStateCommand(r
                            .getView(), r.getRectangle().x, r.getRectangle().y);
                    // Null commands from the factory are skipped and not added to the composite.
                    if (c != null) {
                        commands.add(c);
                    }
                }

            }

            // The whole group's move is executed as a single composite command, and only when at
            // least one state moved.
            if (commands.size() > 0) {
                Command compositeCommand = CommandFactory
                        .createCompositeCommand(commands);
                graphicalEditor.getViewsManager().executeCommand(compositeCommand);
            }
        }

        // Selection mode is restored on every mouse up, even when nothing moved.
        graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
    }

    @Override
    public void paintControl(PaintEvent e, Coordinates coordinates) {
        GC gc = e.gc;
        for (TrackingRectangle r : trackingRectangles) {
            gc.setForeground(Colors.getBlackColor());
            gc.setBackground(Colors.getGrayColor());
            // Alpha 100 makes the fill and outline translucent; it is set back to 255 after each
            // rectangle so later drawing is opaque.
            gc.setAlpha(100);
            Rectangle rect = r.getRectangle();
            // Only the corner is converted to screen coordinates; width and height are drawn as
            // stored.
            gc.fillRectangle(coordinates.fromModelXToScreenX(rect.x), 
                    coordinates.fromModelYToScreenY(rect.y), rect.width,
                    rect.height);
            gc
                    .drawRectangle(coordinates.fromModelXToScreenX(rect.x), 
                            coordinates.fromModelYToScreenY(rect.y), rect.width,
                            rect.height);
            gc.setAlpha(255);

        }
    }

}
