/*
 * Draws a decision node as a diamond inside its bounds, 30x30 by default, filled with the colour
 * from getFillColor and outlined in the validity color. getInnerProblems checks the incoming and
 * outgoing transition counts of the model's state vertex. Each finding becomes a Problem scoped to
 * this view alone and sets the view's validity, which paintFigure then uses for the outline. The
 * view has no main string property.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

public class DecisionView<T extends Decision> extends StateView<T> {
    /**
     * Initial width and height set by the constructor; the diamond's corners touch the midpoints
     * of these bounds.
     */
    private static final int DECISION_DEFAULT_WIDTH = 30;
    private static final int DECISION_DEFAULT_HEIGHT = 30;

    public DecisionView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);

        this.setWidth(DECISION_DEFAULT_WIDTH);
        this.setHeight(DECISION_DEFAULT_HEIGHT);
    }

    @Override
    public void accept(ViewVisitor v) {
        v.visitDecisionView(this);
        visitTransitions(v);

    }

    /**
     * paintFigure takes its fill from this method, so overriding it changes the fill only and not
     * the outline.
     */
    public Color getFillColor() {
        return Colors.getGreenColor();
    }

    public String getClassName() {
        return ("DecisionView");
    }

    @Override
    public List<Problem> getInnerProblems() {
        // The three checks are independent, so a vertex with no transitions at all produces two
        // errors. Validity is set by each matching check in turn. The warning needs both counts to
        // be 1, so it never overlaps an error.
        List<Problem> problems = new ArrayList<Problem>();
        if (this.getModel().getStateVertex().incomingTransitionsSize() == 0) {
            // Each problem gets its own SelectedItems containing only this view as the problem's
            // scope.
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(this);
            String message = "Error: number of incoming transitions shouldn't be zero";
            problems.add(new Problem(message, problemSpace, Images.getErrorImage()));
            this.setValidity(Validity.ERROR);
        }
        if (this.getModel().getStateVertex().outgoingTransitionsSize() == 0) {
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(this);
            String message = "Error: number of outgoing transitions shouldn't be zero";
            problems.add(new Problem(message, problemSpace, Images.getErrorImage()));
            this.setValidity(Validity.ERROR);
        }
        // One incoming and one outgoing transition means the node makes no choice: counts 1 and 1
        // give the warning, while 1 and 2 give nothing.
        if (this.getModel().getStateVertex().outgoingTransitionsSize() == 1 && this.getModel().getStateVertex().incomingTransitionsSize() == 1) {
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(this);
            String message = "Warning: this state is useless";
            problems.add(new Problem(message, problemSpace, Images.getWarningImage()));
            this.setValidity(Validity.WARNING);
        }
        return problems;
    }

    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert (gc != null);
        // Four x,y pairs in clockwise order: top middle, right middle, bottom middle, left middle.
        // For x=0, y=0 and 30x30 this gives (15,0), (30,15), (15,30) and (0,15) before conversion
        // to screen coordinates.
        int[] polygon = new int[8];
        polygon[0] = coordinates.fromModelXToScreenX(this.getX() + this.getWidth() / 2);
        polygon[1] = coordinates.fromModelYToScreenY(getY());
        polygon[2] = coordinates.fromModelXToScreenX(this.getX() + this.getWidth());
        polygon[3] = coordinates.fromModelYToScreenY(this.getY() + this.getHeight() / 2);
        polygon[4] = coordinates.fromModelXToScreenX(this.getX() + this.getWidth() / 2);
        polygon[5] = coordinates.fromModelYToScreenY(this.getY() + this.getHeight());
        polygon[6] = coordinates.fromModelXToScreenX(this.getX());
        polygon[7] = coordinates.fromModelYToScreenY(this.getY() + this.getHeight() / 2);
        gc.setBackground(getFillColor());
        gc.fillPolygon(polygon);
        gc.setForeground(getValidity().getColor());
        gc.setLineWidth(getValidity().getLineWidth());
        // The outline is drawn after the fill so the validity-colored edge stays visible.
        gc.drawPolygon(polygon);
        // Resets the line width so later drawing with this GC does not keep the validity border
        // width.
        gc.setLineWidth(0);
    }

    /* Do not add any model property for decision view */
    @Override
    public StringProperty getMainProperty() {
        return null;
    }

}
