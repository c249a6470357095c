/*
 * Draws a collaboration-diagram message as an edge, shows its label, and lets the user edit and
 * re-route it. The label text is assembled from the message model's fields. A short marker arrow
 * is drawn beside the label, and its arrowhead style shows whether the message is synchronous.
 * Editable properties read and write the model directly. Two active points let the user drag the
 * message's start and end.
 */
package ru.pritazo.tsyganov.jumleditor.view.collaboration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.EnumProperty;
import ru.pritazo.tsyganov.jumleditor.properties.NoEmptyStringProperty;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.MessageActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.lines.LinePainter;
import ru.pritazo.tsyganov.jumleditor.view.lines.SimpleLine;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

/**
 * Layout view for messages
 * 
 * 
 * @param <T>
 */
public class MessageView<T extends Message> extends EdgeView<T> {

    /**
     * Constructs view element with specified parameters
     * 
     * @param model
     *            model of the object
     * @param activityGraphView
     *            link to graph view instance
     * @param sourceConnectionPoint
     *            connection point model for message start
     * @param targetConnectionPoint
     *            connection point model for message end
     * @exception IllegalArgumentException
     *                if activityGraphView, sourceConnectionPoint,
     *                targetConnectionPoint parameters equal null
     */
    public MessageView(T model, GraphView<? extends GraphModel> activityGraphView,
            ConnectionPoint sourceConnectionPoint, ConnectionPoint targetConnectionPoint) {
        // The superclass rejects null arguments, calls createActivePoints and builds the broken
        // line before this body runs. Properties are registered only after that.
        super(model, activityGraphView, sourceConnectionPoint, targetConnectionPoint);
        initProperties();
    }

    /**
     * Implements visitor pattern
     */
    @Override
    public void accept(ViewVisitor v) {
        // Dispatches to visitMessageView rather than the edge-level visit, so visitors can tell
        // messages apart from other edges.
        v.visitMessageView(this);
    }

    @Override
    public void paint(GC gc, Coordinates coordinates) {
        assert gc != null;
        // Line and label take the validity color, so a message with problems is drawn in that
        // color. drawString then switches the background to white for the label.
        gc.setForeground(getValidity().getColor());
        gc.setBackground(getValidity().getColor());
        LinePainter.drawArrowedLine(gc, coordinates, getBrokenLine());
        drawString(gc, coordinates);
        // Resets to black so the direction marker below is drawn black whatever the validity color
        // is.
        gc.setForeground(Colors.getBlackColor());
        gc.setBackground(Colors.getBlackColor());

        SimpleLine line;
        // Half-length of the marker, so the marker is 30 model units long, centred on the label.
        int len = 15;
        // When the first segment is horizontal, the marker is horizontal and placed under the
        // label, pointing the way the segment runs. Example: text point (100,50) and extent
        // (40,12), running left to right, give a marker from (85,61) to (115,61). If prepaintEvent
        // has not measured the text yet, getStringExtent falls back to (10,10).
        if (getBrokenLine()[0].isHorizontal()) {
            if (getBrokenLine()[0].getX1() < getBrokenLine()[0].getX2()) {
                line = new SimpleLine(getTextOutputPoint().x - len, 
                        getTextOutputPoint().y + getStringExtent().y / 2 + 5,
                        getTextOutputPoint().x + len, 
                        getTextOutputPoint().y + getStringExtent().y / 2 + 5);
            } else {
                line = new SimpleLine(getTextOutputPoint().x + len, 
                        getTextOutputPoint().y + getStringExtent().y / 2 + 5,
                        getTextOutputPoint().x - len, 
                        getTextOutputPoint().y + getStringExtent().y / 2 + 5);
            }
            
        } else {
            
            // When the first segment is vertical, the marker is vertical and sits left of the
            // label, pointing down if the segment runs downward. Example: text point (100,50) and
            // extent (40,12) give x = 100 - 20 - 5 = 75, spanning y 35 to 65.
            if (getBrokenLine()[0].getY1() < getBrokenLine()[0].getY2()) {
                line = new SimpleLine(getTextOutputPoint().x - getStringExtent().x / 2 - 5,
                        getTextOutputPoint().y - len, 
                        getTextOutputPoint().x - getStringExtent().x / 2 - 5, 
                        getTextOutputPoint().y + len);
            } else {
                line = new SimpleLine(getTextOutputPoint().x - getStringExtent().x / 2 - 5, 
                        getTextOutputPoint().y + len,
                        getTextOutputPoint().x - getStringExtent().x / 2 - 5,
                        getTextOutputPoint().y - len);
            }
            
        }
        
        // A synchronous message gets a full arrowhead on the marker; an asynchronous one gets a
        // half arrowhead.
        if (getModel().isSynchronous()) {
            LinePainter.drawArrowedLine(gc, coordinates, line, true);
        } else {
            LinePainter.drawHalfArrowedLine(gc, coordinates, line, true);
        }
    
    }

    @Override
    public String getText() {
        // Builds "seq [cond] *[iter] : ret := op(arg)", leaving out each bracketed or prefixed
        // part whose field is empty. The " : " and the parentheses always appear. Example: seq
        // "1", cond "x>0", iter "", ret "r", op "f", arg "a" give "1 [x>0] : r := f(a)".
        String text = getModel().getSequenceNumber();
        if (getModel().getCondition().length() > 0) {
            text += " [" + getModel().getCondition() + "]";
        }
        if (getModel().getIteration().length() > 0) {
            text += " *[" + getModel().getIteration() + "]";
        }
        text += " : ";
        if (getModel().getReturnValue().length() > 0) {
            text += getModel().getReturnValue() + " := ";
        }
        if (getModel().getOperation().length() > 0) {
            text += getModel().getOperation();
        }
        text += "(";
        if (getModel().getArgument().length() > 0) {
            text += getModel().getArgument();
        }
        text += ")";
        return text;
        
    }

    /**
     * Each property is an anonymous adapter whose getter and setter go straight to the model, so
     * an edit in the property list changes the message itself. Only Operation uses
     * NoEmptyStringProperty; the others are plain StringProperty.
     */
    private void initProperties() {
        getProperties().addProperty(new NoEmptyStringProperty("Operation") {

            @Override
            public String getPropertyValue() {
                return getModel().getOperation();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setOperation(newValue);
            }

        });
        getProperties().addProperty(new StringProperty("Argument") {

            @Override
            public String getPropertyValue() {
                return getModel().getArgument();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setArgument(newValue);
            }

        });
        getProperties().addProperty(new StringProperty("Return value") {

            @Override
            public String getPropertyValue() {
                return getModel().getReturnValue();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setReturnValue(newValue);
            }

        });
        getProperties().addProperty(new StringProperty("Sequence number") {

            @Override
            public String getPropertyValue() {
                return getModel().getSequenceNumber();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setSequenceNumber(newValue);
            }

        });
        getProperties().addProperty(new StringProperty("Condition") {

            @Override
            public String getPropertyValue() {
                return getModel().getCondition();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setCondition(newValue);
            }

        });
        getProperties().addProperty(new StringProperty("Iteration") {

            @Override
            public String getPropertyValue() {
                return getModel().getIteration();
            }

            @Override
            public void setPropertyValue(String newValue) {
                getModel().setIteration(newValue);
            }

        });
        // The enum index follows the order of the option array: 0 is Synchronous and 1 is
        // Asynchronous.
        getProperties().addProperty(new EnumProperty("Synchronization", 
                new String[]{"Synchronous", "Asynchronous"}) {

            @Override
            public Integer getPropertyValue() {
                return getModel().isSynchronous() ? 0 : 1;
            }

            @Override
            public void setPropertyValue(Integer newValue) {
                // Any index other than 0 makes the message asynchronous.
                getModel().setSynchronous(newValue == 0);
            }

        });
    }

    /**
     * Returns null, because there is no main property
     */
    @Override
    public StringProperty getMainProperty() {
        return null;
    }

    public String getClassName() {
        return "MessageView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        // A message reports no problems of its own.
        return Collections.emptyList();
    }

    /**
     * Returns active points for the message start and end,
     * that allow you to move both ends of the message
     */
    @Override
    public List<ActivePoint> createActivePoints() {
        // The superclass constructor calls this method and stores the list.
        // EdgeView.initBrokenLine later appends a LineEditingActivePoint for every inner segment
        // and removes them on each rebuild. The list therefore has to be a mutable ArrayList; the
        // capacity of 2 covers only the two end points.
        List<ActivePoint> points = new ArrayList<ActivePoint>(2);
        //first active point
        final MessageActivePoint startPoint = new MessageActivePoint(true) {

            @Override
            public int getCurrentActivePointX() {
                // The position is read from the source connection point on each call, so the
                // handle follows that point when it moves.
                return getStartPoint().x;
            }

            @Override
            public int getCurrentActivePointY() {
                return getStartPoint().y;
            }

            @Override
            public EdgeView<? extends Edge> getEdgeView() {
                return MessageView.this;
            }

            @Override
            public GraphView<? extends GraphModel> getContainer() {
                // The container is looked up on each call rather than captured. These points are
                // created inside the superclass constructor, before the graph view field has been
                // assigned.
                return getActivityGraphView();
            }
        };
        
        //second active point
        final MessageActivePoint endPoint = new MessageActivePoint(false) {

            @Override
            public int getCurrentActivePointX() {
                // The end handle follows the target connection point the same way.
                return getEndPoint().x;
            }

            @Override
            public int getCurrentActivePointY() {
                return getEndPoint().y;
            }

            @Override
            public EdgeView<? extends Edge> getEdgeView() {
                return MessageView.this;
            }

            @Override
            public GraphView<? extends GraphModel> getContainer() {
                return getActivityGraphView();
            }
        };
        
        // The start point goes in first, then the end point. Line-editing points added by
        // initBrokenLine come after these two.
        points.add(startPoint); 
        points.add(endPoint); 
        return points;
    }
}
