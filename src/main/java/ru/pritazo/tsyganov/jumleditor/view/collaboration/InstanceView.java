/*
 * Draws a collaboration object as a box holding its underlined label, and reports an object that
 * has no transitions. It draws two offset boxes when the object stands for multiple instances, and
 * a thick outline when it is active. getText builds the label from the model's name, role and
 * type. prepaintEvent uses that label to enlarge the box to fit it plus margins, and paintFigure
 * centres it in the front box. Role, type, active and multiple-instances properties are appended
 * to the inherited list and write straight to the model.
 */
package ru.pritazo.tsyganov.jumleditor.view.collaboration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.BooleanProperty;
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
 * Class represent object on the screen.
 */
public class InstanceView<T extends Instance> extends StateView<T> {

    /** Default width of object on the screen. */
    private static final int OBJECT_DEFAULT_WIDTH = 70;
    /** Default height of object on the screen. */
    private static final int OBJECT_DEFAULT_HEIGHT = 50;

    /**
     * Padding on each side of the label; also the offset between the two boxes drawn for multiple
     * instances.
     */
    private static final int HORIZONTAL_MARGIN = 10;
    /**
     * Padding above and below the label.
     */
    private static final int VERTICAL_MARGIN = 5;
    
    /** {@inheritDoc} */
    public void accept(ViewVisitor v) {
        // The object itself is visited first, then its transitions through the inherited helper.
        v.visitInstanceView(this);
        visitTransitions(v);
    }

    /**
     * This method sets initial (default) values of fields.
     */
    public InstanceView(T model,
            GraphView<? extends GraphModel> activityGraphView) {
        super(model, activityGraphView);
        // Starts at 70 by 50 model units; prepaintEvent can only enlarge this size.
        setWidth(OBJECT_DEFAULT_WIDTH);
        setHeight(OBJECT_DEFAULT_HEIGHT);
        initProperties();
    }

    /** {@inheritDoc} */
    public Color getFillColor() {
        return Colors.getGreenColor();
    }

    public String getClassName() {
        return "CollaborationObjectView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        ArrayList<Problem> problems = new ArrayList<Problem>();
        // Incoming and outgoing transitions are counted together, so one transition in either
        // direction avoids the error.
        if ((getModel().getStateVertex().incomingTransitionsSize() + getModel()
                .getStateVertex().outgoingTransitionsSize()) == 0) {
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(this);
            String message = "Error: object is not connected with other objects";
            problems.add(new Problem(message, problemSpace, Images
                .getErrorImage()));
            // Validity is set only on error; a connected object keeps whatever validity it had.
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
        String text = getText();
        Point p = gc.stringExtent(text);

        // Example: a label 60 wide and 15 high needs 80 by 25. On the default 70 by 50 box, the
        // width grows to 80 and the height stays 50; neither dimension ever shrinks here.
        setStateViewMinWidth(p.x + 2 * HORIZONTAL_MARGIN);
            if (getWidth() < getStateViewMinWidth()){
                setWidth(getStateViewMinWidth());
            }
            setStateViewMinHeight(p.y + 2 * VERTICAL_MARGIN);
            if (getHeight() < getStateViewMinHeight()) {
                setHeight(getStateViewMinHeight());
            }
    }

    /**
     * {@inheritDoc}
     * Draws the object box (two shifted boxes for multiple instances)
     * with its underlined text.
     */
    @Override
    public void paintFigure(GC gc, Coordinates coordinates) {
        assert gc != null;
        // Offset for the multiple-instances drawing, equal to the horizontal margin.
        int shift = HORIZONTAL_MARGIN;

        gc.setBackground(getFillColor());
        gc.setForeground(getValidity().getColor());
        // An active object gets an outline of width 3, otherwise width 0.
        gc.setLineWidth(getModel().isActive() ? 3 : 0);
        // if multiple instances
        if (getModel().isMultipleInstances()) {
            // Back box: shifted right by the offset and aligned with the top. Each box is the full
            // size minus the offset, so together the two boxes span exactly the view's bounds.
            gc.fillRectangle(coordinates.fromModelXToScreenX(getX()
                + (shift)),
                    coordinates.fromModelYToScreenY(getY()),
                        getWidth() - shift, getHeight() - shift);
            gc.drawRectangle(coordinates.fromModelXToScreenX(getX()
                + (shift)),
                    coordinates.fromModelYToScreenY(getY()),
                        getWidth() - shift, getHeight() - shift);
            // Front box: aligned with the left and shifted down. It is filled after the back box
            // is outlined, so it covers the overlapping corner of the back box.
            gc
                .fillRectangle(coordinates.fromModelXToScreenX(getX()),
                    coordinates.fromModelYToScreenY(getY()
                        + (shift)), getWidth() - shift, getHeight()
                        - shift);
            gc.drawRectangle(coordinates.fromModelXToScreenX(getX()),
                coordinates.fromModelYToScreenY(getY() + (shift)),
                    getWidth() - shift, getHeight() - shift);
        // if usual
        } else {
            // A single box fills the bounds; it is filled before being outlined so the outline
            // stays visible.
            gc.fillRectangle(coordinates.fromModelXToScreenX(getX()),
                coordinates.fromModelYToScreenY(getY()), getWidth(),
                    getHeight());
            gc.drawRectangle(coordinates.fromModelXToScreenX(getX()),
                coordinates.fromModelYToScreenY(getY()), getWidth(),
                    getHeight());
        }

        gc.setLineWidth(0);
        String text = getText();
        Point p = gc.stringExtent(text);
        gc.setForeground(Colors.getBlackColor());
        gc.setLineWidth(0);

        // The label is centred in the front box. For multiple instances, the usable width and
        // height shrink by the offset and the top moves down by it. Example: a single 80 by 50 box
        // with a 60 by 15 label places the text at x+10, y+17.
        gc.drawText(text, coordinates.fromModelXToScreenX(getX()
            + ((getWidth() - (getModel().isMultipleInstances() ? shift : 0) 
                - p.x) / 2)),
                    coordinates.fromModelYToScreenY(getY()
                        + (getModel().isMultipleInstances() ? shift : 0)
                        + ((getHeight() - (getModel().isMultipleInstances() ? 
                            shift : 0) - p.y) / 2)));

        // The underline runs along the bottom of the label, from its left end to its left end plus
        // its width. In the same example it goes from x+10 to x+70 at y+32.
        gc.drawLine(coordinates.fromModelXToScreenX(
            getX()
            + ((getWidth() - (getModel().isMultipleInstances() ? shift : 0) - p.x) / 2)),
                coordinates
                        .fromModelYToScreenY(getY() 
                                + (getModel().isMultipleInstances() ? shift : 0) 
                                + ((getHeight() - (getModel().isMultipleInstances() ? shift : 0) + p.y) / 2)),
                coordinates.fromModelXToScreenX(
                        getX()
                        + ((getWidth() - (getModel().isMultipleInstances() ? shift : 0) + p.x) / 2)),
                coordinates
                        .fromModelYToScreenY(getY() 
                                + (getModel().isMultipleInstances() ? shift : 0) 
                                + ((getHeight() - (getModel().isMultipleInstances() ? shift : 0) + p.y) / 2)));
    }

    /**
     * Returns string to draw inside object.
     * 
     * @return the string to draw inside object.
     */
    private String getText() {
        String text;
        // Role is appended after " / " and type after " : ", each only when non-empty. Name "a",
        // role "r" and type "T" give "a / r : T", while name "a" alone gives "a".
        if (getModel().getRole().length() == 0) {
            text = getModel().getName();
        } else {
            text = getModel().getName() + " / " + getModel().getRole();
        }
        if (getModel().getType().length() != 0) {
            text += " : " + getModel().getType();
        }
        return text;
    }

    /**
     * Inits role, type, active and multiple instances properties.
     */
    private void initProperties() {
        // Each property reads and writes one model field directly.
        getProperties().addProperty(new StringProperty("Role") {
            @Override
            public String getPropertyValue() {
                return getModel().getRole();
            }

            @Override
            public void setPropertyValue(String value) {
                getModel().setRole(value);
            }
        });
        getProperties().addProperty(new StringProperty("Type") {
            @Override
            public String getPropertyValue() {
                return getModel().getType();
            }

            @Override
            public void setPropertyValue(String value) {
                getModel().setType(value);
            }
        });
        // "Active" controls the outline width in paintFigure. "Multiple instances" switches
        // between one box and two offset boxes.
        getProperties().addProperty(new BooleanProperty("Active") {
            @Override
            public Boolean getPropertyValue() {
                return getModel().isActive();
            }

            @Override
            public void setPropertyValue(Boolean value) {
                getModel().setActive(value);
            }
        });
        getProperties().addProperty(new BooleanProperty("Multiple instances") {
            @Override
            public Boolean getPropertyValue() {
                return getModel().isMultipleInstances();
            }

            @Override
            public void setPropertyValue(Boolean value) {
                getModel().setMultipleInstances(value);
            }
        });
        // Calls setStateView on the properties at positions 0 to 2 of the inherited list, so
        // inserting a property earlier in the list changes which ones are linked to this view.
        getProperties().getList().get(0).setStateView(this);
        getProperties().getList().get(1).setStateView(this);
        getProperties().getList().get(2).setStateView(this);
    }

    @Override
    public StringProperty getMainProperty() {
        // An object supplies no main property.
        return null;
    }

}
