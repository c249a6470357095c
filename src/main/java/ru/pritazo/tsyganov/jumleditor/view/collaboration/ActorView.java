/*
 * Draws a collaboration actor as a stick figure, with an optional stereotype and the name beneath
 * it, and reports an actor that has no transitions. Before painting, prepaintEvent enlarges the
 * view so the text fits. paintFigure then scales the figure into the height left above the text
 * block. A stereotype property is appended to the inherited property list and linked to this view.
 */
package ru.pritazo.tsyganov.jumleditor.view.collaboration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Actor;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.Property;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

/**
 * Class represent actor on the screen.
 */
public class ActorView<T extends Actor> extends StateView<T> {

    /** Default width of actor on the screen. */
    private static final int ACTOR_DEFAULT_WIDTH = 80;
    /** Default height of actor on the screen. */
    private static final int ACTOR_DEFAULT_HEIGHT = 120;

    /** {@inheritDoc} */
    public void accept(ViewVisitor v) {
        // The actor itself is visited first, then its transitions through the inherited helper.
        v.visitActorView(this);
        visitTransitions(v);
    }

    /**
     * This method sets initial (default) values of fields.
     */
    public ActorView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);
        // Starts at 80 by 120 model units; prepaintEvent can only enlarge this size.
        setWidth(ACTOR_DEFAULT_WIDTH);
        setHeight(ACTOR_DEFAULT_HEIGHT);
        initProperties();
    }

    /** {@inheritDoc} */
    public Color getFillColor() {
        return Colors.getGreenColor();
    }

    public String getClassName() {
        return "ActorView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        ArrayList<Problem> problems = new ArrayList<Problem>();
        // Incoming and outgoing transitions are counted together, so a single transition in either
        // direction avoids the error.
        if ((getModel().getStateVertex().incomingTransitionsSize() + getModel().getStateVertex().outgoingTransitionsSize()) == 0) {
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(this);
            String message = "Error: actor is not connected with other objects";
            problems.add(new Problem(message, problemSpace, Images.getErrorImage()));
            // Validity is set only on error; an actor that has connections keeps whatever validity
            // it had.
            setValidity(Validity.ERROR);
        }
        return problems;
    }

    /**
     * {@inheritDoc}
     * Sets sizes of current vertex according to text width and height.<p/>
     * {@inheritDoc}
     */
    @Override
    public void prepaintEvent(GC gc, Coordinates coordinates) {
        super.prepaintEvent(gc, coordinates);
        String stereotype = "";
        // A non-empty stereotype is wrapped in guillemets, so "user" becomes «user»; an empty one
        // stays an empty string.
        if (getModel().getStereotype().length() != 0) {
            stereotype = "«" + getModel().getStereotype() + "»";
        }
        Point s = gc.stringExtent(stereotype);
        String text = getModel().getName();
        Point p = gc.stringExtent(text);
        // The minimum width is the wider of the stereotype and the name. The minimum height is
        // fixed at 50 and does not depend on the text.
        setStateViewMinWidth(Math.max(s.x, p.x));
        setStateViewMinHeight(50);

        // Size only grows here. A name 95 wide on the default 80-wide actor sets the width to 95,
        // while a 40-wide name leaves it at 80.
        if (getStateViewMinWidth() > getWidth()) {
            setWidth(getStateViewMinWidth());
        }
        if (getStateViewMinHeight() > getHeight()) {
            setHeight(getStateViewMinHeight());
        }

    }

    /**
     * {@inheritDoc}
     * Draws an actor figure with its stereotype and name below it.
     * {@inheritDoc}
     */
    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert gc != null;
        String stereotype = "";
        if (getModel().getStereotype().length() != 0) {
            stereotype = "«" + getModel().getStereotype() + "»";
        }
        Point s = gc.stringExtent(stereotype);
        String text = getModel().getName();
        Point p = gc.stringExtent(text);
        // Height of the text block under the figure. A part counts only when its string is
        // non-empty, so an empty stereotype adds nothing.
        int height = (stereotype.length() > 0 ? s.y : 0) + (text.length() > 0 ? p.y : 0);
        gc.setBackground(getFillColor());
        gc.setForeground(getValidity().getColor());
        gc.setLineWidth(getValidity().getLineWidth());
        // The figure is laid out in fractions of the width and of the height left above the text.
        // Example: an 80 by 120 actor with no stereotype and a 15-high name leaves 105. That gives
        // a 14 by 17 head oval at (x+33, y+8) and arms at y+35 from x+13 to x+66. The body runs
        // from y+26 to y+70, and the legs reach y+96 at x+53 and x+26.
        gc.drawOval(coordinates.fromModelXToScreenX(getX() + 5 * getWidth() / 12), 
            coordinates.fromModelYToScreenY(getY() + (getHeight() - height) / 12), getWidth() / 6 + 1, 
                (getHeight() - height) / 6);
        gc.drawLine(coordinates.fromModelXToScreenX(getX() + getWidth() / 6), 
            coordinates.fromModelYToScreenY(getY() + (getHeight() - height) / 3), 
                coordinates.fromModelXToScreenX(getX() + 5 * getWidth() / 6), 
                    coordinates.fromModelYToScreenY(getY() + (getHeight() - height) / 3));
        gc.drawLine(coordinates.fromModelXToScreenX(getX() + getWidth() / 2), 
            coordinates.fromModelYToScreenY(getY() + (getHeight() - height) / 4), 
                coordinates.fromModelXToScreenX(getX() + getWidth() / 2), 
                    coordinates.fromModelYToScreenY(getY() + 2 * (getHeight() - height) / 3));
        gc.drawLine(coordinates.fromModelXToScreenX(getX() + getWidth() / 2), 
            coordinates.fromModelYToScreenY(getY() + 2 * (getHeight() - height) / 3), 
                coordinates.fromModelXToScreenX(getX() + 2 * getWidth() / 3), 
                    coordinates.fromModelYToScreenY(getY() + 11 * (getHeight() - height) / 12));
        gc.drawLine(coordinates.fromModelXToScreenX(getX() + getWidth() / 2), 
            coordinates.fromModelYToScreenY(getY() + 2 * (getHeight() - height) / 3), 
                coordinates.fromModelXToScreenX(getX() + getWidth() / 3), 
                    coordinates.fromModelYToScreenY(getY() + 11 * (getHeight() - height) / 12));

        // Line width and colours are reset before the text, so the labels are drawn in black on
        // white whatever the validity colour was.
        gc.setLineWidth(0);
        gc.setForeground(Colors.getBlackColor());
        gc.setBackground(Colors.getWhiteColor()); 
        
        // The stereotype starts at the top of the text block and the name sits at its bottom, both
        // centred horizontally. With no stereotype, both calls land on the same line and the first
        // draws an empty string.
        gc.drawText(stereotype, 
            coordinates.fromModelXToScreenX(getX() + (getWidth() - s.x) / 2), 
                coordinates.fromModelYToScreenY(getY() + (getHeight()) - height));
        gc.drawText(text, 
            coordinates.fromModelXToScreenX(getX() + (getWidth() - p.x) / 2), 
                coordinates.fromModelYToScreenY(getY() + (getHeight()) - (text.length() > 0 ? p.y : 0)));
    }

    /**
     * Inits stereotype property.
     */
    private void initProperties() {
        // Adds a property that reads and writes the model's stereotype directly.
        getProperties().addProperty(new StringProperty("Stereotype") {

            @Override
            public String getPropertyValue() {
                return getModel().getStereotype();
            }

            @Override
            public void setPropertyValue(String value) {
                getModel().setStereotype(value);
            }
        });
        // Calls setStateView on the properties at positions 0 and 1 of the list, so adding or
        // reordering properties changes which ones are linked to this view.
        getProperties().getList().get(0).setStateView(this);
        getProperties().getList().get(1).setStateView(this);
    }

    @Override
    public StringProperty getMainProperty() {
        // An actor supplies no main property.
        return null;
    }

}
