/*
 * Draws a final state as a bullseye: an outline circle around a smaller filled disk, both in the
 * current validity color, so an error or warning recolours the whole figure. The constructor sets
 * the size to 25x25 and builds the active points once. getActivePoints hands them out only while
 * this view is selected. The view reports no problems and has no main string property.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.activity.FinalState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class FinalStateView<T extends FinalState> extends StateView<T> {
    /**
     * Used as both the initial width and height; at that size the filled disk is 25 - 2 * 3 + 1 =
     * 20 units across.
     */
    private static final int INNER_CIRCLE_DIAMETER = 25;
    /**
     * Gap between the outline and the filled disk on every side.
     */
    private static final int OUTER_RING_THICKNESS = 3;
    /**
     * Built once in the constructor and returned again on every selected call.
     */
    private final List<ActivePoint> points;

    public FinalStateView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);

        this.setWidth(INNER_CIRCLE_DIAMETER);
        this.setHeight(INNER_CIRCLE_DIAMETER);
        points = createNominalActivePoints();
    }

    @Override
    public void accept(ViewVisitor v) {
        v.visitFinalStateView(this);
        visitTransitions(v);
    }

    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert (gc != null);
        gc.setBackground(getValidity().getColor());
        // Insets the disk by the ring thickness on each side, then shrinks both sizes by twice
        // that plus one; 25 becomes 20.
        gc.fillOval(coordinates.fromModelXToScreenX(getX() + OUTER_RING_THICKNESS), coordinates
                .fromModelYToScreenY(getY() + OUTER_RING_THICKNESS), getWidth() - OUTER_RING_THICKNESS * 2 + 1, getHeight()
                - OUTER_RING_THICKNESS * 2 + 1);
        gc.setForeground(getValidity().getColor());
        gc.drawOval(coordinates.fromModelXToScreenX(getX()), coordinates.fromModelYToScreenY(getY()), getWidth(), getHeight());
    }

    @Override
    public List<ActivePoint> getActivePoints() {
        // Unselected views get an immutable empty list, so callers must not add to the result.
        if (getSelectedItems().selectedStatesContains(this)) {
            return points;
        }
        return Collections.emptyList();
    }

    /* Do not add any model property for final state view */
    @Override
    public StringProperty getMainProperty() {
        return null;
    }

    public String getClassName() {
        return "FinalStateView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        // A final state reports no problems of its own.
        return Collections.emptyList();
    }
}
