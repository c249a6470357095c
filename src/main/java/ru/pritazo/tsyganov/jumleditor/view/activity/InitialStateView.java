/*
 * Draws an initial state as a solid disk in the current validity color, 20x20 by default. Active
 * points are built once in the constructor and returned only while this view is selected. The view
 * reports no problems of its own and returns null instead of a main string property.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class InitialStateView<T extends InitialState> extends StateView<T> {
    /**
     * Used as both the initial width and height, so the disk starts 20 units across.
     */
    private static final int INITIAL_STATE_RADIUS = 20;
    /**
     * Built once in the constructor and reused for every selected call.
     */
    private final List<ActivePoint> points;

    public InitialStateView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);

        this.setWidth(INITIAL_STATE_RADIUS);
        this.setHeight(INITIAL_STATE_RADIUS);
        points = createNominalActivePoints();
    }

    @Override
    public void accept(ViewVisitor v) {
        v.visitInitialStateView(this);
        visitTransitions(v);
    }

    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert (gc != null);
        gc.setBackground(getValidity().getColor());
        // The disk fills the whole bounds; the position is converted to screen coordinates while
        // the width and height stay in model units.
        gc.fillOval(coordinates.fromModelXToScreenX(getX()), coordinates.fromModelYToScreenY(getY()), getWidth(), getHeight());
    }

    @Override
    public List<ActivePoint> getActivePoints() {
        // Unselected views get an immutable empty list, so callers must not modify the result.
        if (getSelectedItems().selectedStatesContains(this)) {
            return points;
        }
        return Collections.emptyList();
    }

    @Override
    public StringProperty getMainProperty() {
        // Callers receive null here rather than a property.
        return null;
    }

    public String getClassName() {
        return "InitialStateView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        // An initial state reports no problems of its own.
        return Collections.emptyList();
    }
}
