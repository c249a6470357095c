/*
 * Draws an action state as a green rounded rectangle with a border in the current validity color
 * and the model's name centred inside. It also lets the user edit the model's call action mode.
 * prepaintEvent measures the name with the GC and enlarges the view to at least the text plus
 * margins. paintFigure then centres the name inside those bounds using the same measurement. The
 * property goes through an anonymous EnumProperty that reads and writes the model's CallActionMode
 * by ordinal.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.EnumProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

public class ActionStateView<T extends ActionState> extends StateView<T> {
    /**
     * Padding on each side of the name when the minimum size is computed: minimum width is the
     * text width plus 2 * 10 and minimum height is the text height plus 2 * 5, so a 60x15 name
     * needs at least 80x25.
     */
    private static final int HORIZONTAL_MARGIN = 10;
    private static final int VERTICAL_MARGIN = 5;
    /**
     * Corner arc width and height, passed to both the fill and the outline so their corners match.
     */
    private static final int RADIUS = 20;

    public ActionStateView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);
        // Runs after the base constructor, which supplies the properties container that
        // initProperties adds to.
        initProperties();
    }

    @Override
    public void accept(ViewVisitor v) {
        // The visitor sees this view first, then its transitions through visitTransitions.
        v.visitActionStateView(this);
        visitTransitions(v);
    }

    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert (gc != null);
        gc.setBackground(Colors.getGreenColor());
        // The fill comes first so the border drawn next sits on top of it; only the position goes
        // through Coordinates, and the size is passed in model units.
        gc.fillRoundRectangle(coordinates.fromModelXToScreenX(getX()), coordinates.fromModelYToScreenY(getY()),
                getWidth(), getHeight(), RADIUS, RADIUS);
        gc.setForeground(getValidity().getColor());
        gc.setLineWidth(getValidity().getLineWidth());
        // The outline is shifted in by half the line width (integer division) so a thick stroke
        // stays over the fill; with line width 3 it moves by 1, and with width 1 it does not move.
        gc.drawRoundRectangle(coordinates.fromModelXToScreenX(getX() + getValidity().getLineWidth() / 2),
                coordinates.fromModelYToScreenY(getY() + getValidity().getLineWidth() / 2),
                getWidth() - getValidity().getLineWidth() / 2, getHeight() - getValidity().getLineWidth() / 2, RADIUS,
                RADIUS);
        String text = this.getModel().getName();
        Point extent = gc.stringExtent(text);
        gc.setForeground(Colors.getBlackColor());
        // Resets the line width so later drawing with this GC does not keep the validity border
        // width.
        gc.setLineWidth(0);
        // Centres the text: with width 80 and a text width of 60 the text starts 10 units right of
        // getX(), and likewise vertically.
        gc.drawText(text, coordinates.fromModelXToScreenX(getX() + (getWidth() - extent.x) / 2),
                coordinates.fromModelYToScreenY(getY() + (getHeight() - extent.y) / 2));
    }

    @Override
    public void prepaintEvent(GC gc, Coordinates coordinates) {
        super.prepaintEvent(gc, coordinates);
        String text = this.getModel().getName();
        Point extent = gc.stringExtent(text);
        // The minimum is recomputed from the current name on every prepaint, and the size only
        // grows to meet it, so a view already larger than the text is left as it is.
        this.setStateViewMinWidth(extent.x + HORIZONTAL_MARGIN * 2);
        if (this.getWidth() < this.getStateViewMinWidth()) {
            this.setWidth(getStateViewMinWidth());
        }
        this.setStateViewMinHeight(extent.y + VERTICAL_MARGIN * 2);
        if (this.getHeight() < this.getStateViewMinHeight()) {
            this.setHeight(getStateViewMinHeight());
        }
    }

    private void initProperties() {
        // The option index becomes the enum through ordinal() and values(), so the labels line up
        // with the modes only while this array keeps the enum's declaration order.
        super.getProperties().addProperty(new EnumProperty("Call action mode", new String[] { (ActionState.CallActionMode.SYNCHRONOUS.toString()),
                                                                                            (ActionState.CallActionMode.ASYNCHRONOUS.toString()) }) {
            @Override
            public Integer getPropertyValue() {
                return (ActionStateView.this.getModel().getCallActionMode().ordinal());
            }

            @Override
            public void setPropertyValue(Integer newValue) {
                // An index outside values() throws ArrayIndexOutOfBoundsException, and a null
                // value fails on unboxing.
                ActionStateView.this.getModel().setCallActionMode(ActionState.CallActionMode.values()[newValue]);
            }
        });
        // Binds this view to the property at index 0 of the properties list.
        super.getProperties().getList().get(0).setStateView(ActionStateView.this);
    }

    @Override
    public List<Problem> getInnerProblems() {
        // An action state reports no problems of its own.
        return Collections.emptyList();
    }
}
