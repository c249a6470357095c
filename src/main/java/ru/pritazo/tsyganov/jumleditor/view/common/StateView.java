/*
 * Gives a diagram state a rectangular box in model coordinates and draws it, links it to edges and
 * lets the user resize it. Painting calls the superclass, then the subclass's figure, then a
 * dotted frame if the state is selected. The visit, paint and prepaint passes also reach each
 * outgoing edge's view through the model-view map. Four connection points and eight resize handles
 * are anonymous subclasses that read the shared bounds fields each time they are asked, so they
 * follow moves and resizes without being rebuilt. Handles turn a drag into a resize command from
 * CommandFactory, and only when the result is valid, changed and not below the minimum size.
 */
package ru.pritazo.tsyganov.jumleditor.view.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.NominalActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ResizeActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Subclasses supply paintFigure and inherit bounds, selection painting, edge traversal and resize
 * behaviour; the generic parameter fixes which State model the view wraps.
 */
public abstract class StateView<T extends State> extends ViewElement<T> {

    /**
     * Graph view that owns this state view; prepaintEvent uses its model-view map to reach
     * outgoing edge views, and getActivityGraphView returns it.
     */
    private final GraphView<? extends GraphModel> graphView;
    private int stateViewX;
    private int stateViewY;
    /**
     * A new view starts 80 wide and 40 high until setWidth/setHeight or a resize command changes
     * it.
     */
    private int stateViewWidth = 80;
    private int stateViewHeight = 40;
    /**
     * The resize handles reject any result below these minimums; setWidth and setHeight do not
     * check them.
     */
    private int stateViewMinWidth = 0;
    private int stateViewMinHeight = 0;
    private final List<ActivePoint> activePoints;
    private final List<ConnectionPoint> connectionPoints;
    /**
     * Reads and writes the model's name on every access, so nothing is cached; initProperties
     * registers it during construction.
     */
    private final StringProperty mainProperty = new StringProperty("Name") {
        @Override
        public String getPropertyValue() {
            return getModel().getName();
        }

        @Override
        public void setPropertyValue(String newValue) {
            getModel().setName(newValue);
        }
    };

    /**
     * Handles and connection points are built before graphView is assigned, which works because
     * they only read fields when later queried. createConnectionPoints is public and overridable,
     * so a subclass override runs here before the subclass's own field initializers.
     */
    public StateView(T model, GraphView<? extends GraphModel> activityGraphView) {
        super(model);
        this.activePoints = createActivePoints();
        this.connectionPoints = createConnectionPoints();
        this.graphView = activityGraphView;
        // Registers the name property with the properties set inherited from ViewElement, which
        // must already exist once super(model) returns.
        initProperties();
    }

    public int getX() {
        return this.stateViewX;
    }

    /**
     * No range check, so negative model coordinates are accepted; prepaintEvent widens the minimum
     * bounds to cover them.
     */
    public void setX(int x) {
        this.stateViewX = x;
    }

    public int getY() {
        return this.stateViewY;
    }

    public void setY(int y) {
        this.stateViewY = y;
    }

    public int getWidth() {
        return stateViewWidth;
    }

    /**
     * Zero is allowed and only negative widths are rejected; the minimum width is not enforced
     * here.
     */
    public void setWidth(int newWidth) {
        if (newWidth < 0) {
            throw new IllegalArgumentException();
        }
        this.stateViewWidth = newWidth;
    }

    public int getHeight() {
        return stateViewHeight;
    }

    /**
     * As with width, zero is accepted and the minimum height is not consulted.
     */
    public void setHeight(int newHeight) {
        if (newHeight < 0) {
            throw new IllegalArgumentException();
        }
        this.stateViewHeight = newHeight;
    }

    @Override
    public Point getTextOutputPoint() {
        // Centre of the box with integer division, e.g. x=10, width=81 gives 10+40=50.
        return new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
    }

    public Rectangle getRectangle() {
        return new Rectangle(this.stateViewX, this.stateViewY, this.stateViewWidth, this.stateViewHeight);
    }

    /**
     * Box grown by 5 units on every side, e.g. (100,50,80,40) becomes (95,45,90,50), so points
     * just outside the edge still count as near.
     */
    public Rectangle getAttractiveRectangle() {
        int margin = 5;
        return new Rectangle(this.stateViewX - margin, this.stateViewY - margin, this.stateViewWidth + 2*margin, this.stateViewHeight + 2*margin);
    }

    @Override
    public void accept(ViewVisitor v) {
        // The state is visited first, then each outgoing edge, so a visitor sees a state before
        // the transitions leaving it.
        v.visitStateView(this);
        visitTransitions(v);
    }

    /**
     * Each outgoing edge must have an entry in the edges map; a missing entry yields null and the
     * accept call throws NullPointerException.
     */
    protected void visitTransitions(ViewVisitor v) {
        for (Edge t: getModel().getStateVertex().getOutgoing()) {
            final EdgeView<? extends Edge> transitionView = getModelViewMap().getEdgesMap().get(t);
            transitionView.accept(v);
        }
    }

    @Override
    public final void paint(GC gc, Coordinates coordinates) {
        assert gc != null;
        super.paint(gc, coordinates);
        paintFigure(gc, coordinates);
        if (getSelectedItems().selectedStatesContains(this)) {
            // dotted frame around a selected state
            gc.setForeground(Colors.getBlackColor());
            gc.setLineStyle(SWT.LINE_DOT);
            // The frame sits 2 model units outside the box on each side; only the corner is
            // converted to screen coordinates, while width and height get 4 added directly.
            gc.drawRectangle(coordinates.fromModelXToScreenX(getX() - 2), coordinates.fromModelYToScreenY(getY() - 2), getWidth() + 4, getHeight() + 4);
            // Restores the solid style so later drawing on the same GC is not dotted.
            gc.setLineStyle(SWT.LINE_SOLID);
        }
    }

    /**
     * Paints only outgoing edges, so each edge is painted once, by its source state.
     */
    public void paintTransitions(GC gc, Coordinates coordinates) {
        for (Edge t: getModel().getStateVertex().getOutgoing()) {
            final EdgeView<? extends Edge> transitionView = getModelViewMap().getEdgesMap().get(t);
            transitionView.paint(gc, coordinates);
        }
    }

    @Override
    public void prepaintEvent(GC gc, Coordinates coordinates) {
        if (this.getX() + getWidth() > coordinates.getMaxX()) {
            coordinates.setMaxX(this.getX() + getWidth());
        }
        if (this.getY() + getHeight() > coordinates.getMaxY()) {
            coordinates.setMaxY(this.getY() + getHeight());
        }
        if (this.getX() < coordinates.getMinX()) {
            coordinates.setMinX(this.getX());
        }
        if (this.getY() < coordinates.getMinY()) {
            coordinates.setMinY(this.getY());
        }
        // Lets each outgoing edge widen the bounds too; this lookup goes through the graph view's
        // map instead of the inherited getModelViewMap.
        for (Edge t: getModel().getStateVertex().getOutgoing()) {
            getActivityGraphView().getModelViewMap().getEdgesMap().get(t).prepaintEvent(gc, coordinates);
        }
    }

    public List<ConnectionPoint> getConnectionPoints() {
        return this.connectionPoints;
    }

    @Override
    public List<ActivePoint> getActivePoints() {
        // Handles exist only while the state is selected; otherwise an immutable empty list is
        // returned, so callers must not add to it.
        if (getSelectedItems().selectedStatesContains(this)){
            return this.activePoints;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public GraphView<? extends GraphModel> getActivityGraphView() {
        return this.graphView;
    }

    public abstract void paintFigure(GC gc, Coordinates coordinates);

    @Override
    public void paintActivePoints(GC gc, Coordinates coordinates) {
        // Same selection test as getActivePoints, so unselected states draw no handles.
        if (getSelectedItems().selectedStatesContains(this)) {
            for (ActivePoint p: getActivePoints()) {
                p.paintActivePoint(gc,coordinates);
            }
        }
    }

    /**
     * Unlike the handles, connection points are painted whatever the selection.
     */
    public void paintConnectionPoints(GC gc, Coordinates coordinates) {
        for (ConnectionPoint p: this.connectionPoints) {
            p.paint(gc, coordinates);
        }
    }

    private void initProperties() {
        super.getProperties().addProperty(this.mainProperty);
    }

    @Override
    public StringProperty getMainProperty() {
        return this.mainProperty;
    }

    /**
     * Compares squared distances, so no square root is needed. Example: box (0,0,80,40) and point
     * (85,18); the right point (80,20) scores 25+4=29 and wins. On a tie the earlier point in top,
     * right, bottom, left order is kept.
     */
    public ConnectionPoint getNearestConnectionPoint(int x, int y) {
        int len = Integer.MAX_VALUE;
        ConnectionPoint nearestPoint = null;
        for (ConnectionPoint p: this.connectionPoints) {
            // The cast clamps very large squared distances to Integer.MAX_VALUE, which never beats
            // the starting value, so a point that far away is not chosen.
            int currLen = (int) (Math.pow(p.getCpX() - x, 2) + Math.pow(p.getCpY() - y, 2));
            if (currLen < len) {
                len = currLen;
                nearestPoint = p;
            }
        }
        // Null only when no point scored below Integer.MAX_VALUE, for example an empty list.
        return nearestPoint;
    }

    /**
     * Points sit at the middle of each side, indexed 0 to 3 clockwise from the top. Each one
     * computes its position from the current getters on every call.
     */
    public List<ConnectionPoint> createConnectionPoints() {
        List<ConnectionPoint> points = new ArrayList<>(4);

        ConnectionPoint top = new ConnectionPoint(ConnectionPoint.ConnectionPointType.TOP, this, 0) {
            @Override
            public int getCpX() {
                return getX() + getWidth() / 2;
            }

            @Override
            public int getCpY() {
                // Top edge midpoint: for (100,50,80,40) this is (140,50).
                return getY();
            }
        };

        ConnectionPoint right = new ConnectionPoint(ConnectionPoint.ConnectionPointType.RIGHT, this, 1) {
            @Override
            public int getCpX() {
                return getX() + getWidth();
            }

            @Override
            public int getCpY() {
                return getY() + getHeight() / 2;
            }
        };

        ConnectionPoint bottom = new ConnectionPoint(ConnectionPoint.ConnectionPointType.BOTTOM, this, 2) {
            @Override
            public int getCpX() {
                return getX() + getWidth() / 2;
            }

            @Override
            public int getCpY() {
                // Bottom edge midpoint: for (100,50,80,40) this is (140,90).
                return getY() + getHeight();
            }
        };

        ConnectionPoint left = new ConnectionPoint(ConnectionPoint.ConnectionPointType.LEFT, this, 3) {
            @Override
            public int getCpX() {
                return getX();
            }

            @Override
            public int getCpY() {
                return getY() + getHeight() / 2;
            }
        };

        points.add(top);
        points.add(right);
        points.add(bottom);
        points.add(left);

        return points;
    }

    /**
     * Eight handles, one at each corner and side midpoint. Each reports its current position,
     * computes the new width and height from the temporary drag position, and offers a preview
     * rectangle plus a resize command. A handle on the top or left moves the origin to the drag
     * point, while one on the bottom or right keeps the origin and sets the size to the distance
     * from it.
     */
    private List<ActivePoint> createActivePoints() {

        ResizeActivePoint topLeftPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                // A null command means nothing is applied; this happens when the handle's own
                // validity test fails, the size is unchanged, or the size falls below a minimum.
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                // With the default minimums of 0, dragging past the opposite edge gives a negative
                // size and is rejected here.
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                // The new origin is the drag point itself, since the top-left corner moves.
                return CommandFactory.createResizeStateCommand(StateView.this, getTemporaryActivePointX(),
                        getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeNW();
            }

            @Override
            public int getNewWidth() {
                // Keeps the right edge fixed. Example: box (100,50,80,40) dragged to (90,45) gives
                // width 80+100-90=90 and height 40+50-45=45.
                return  stateViewWidth + stateViewX - getTemporaryActivePointX();
            }

            @Override
            public int getNewHeight() {
                return stateViewHeight + stateViewY - getTemporaryActivePointY();
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                // Preview of the pending result, built from the same formulas the command uses.
                return new Rectangle(getTemporaryActivePointX(), getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }
        };

        ResizeActivePoint topRightPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                // x stays put because only the top and right edges move; y follows the drag.
                return CommandFactory.createResizeStateCommand(StateView.this, stateViewX,
                        getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeNE();
            }

            @Override
            public int getNewWidth() {
                // Right edge moves to the drag x: box at x=100 dragged to x=200 gives width 100.
                return getTemporaryActivePointX() - stateViewX;
            }

            @Override
            public int getNewHeight() {
                return stateViewHeight + stateViewY - getTemporaryActivePointY();
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX + stateViewWidth;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(stateViewX, getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }
        };

        ResizeActivePoint bottomLeftPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                // y stays put because the bottom corner keeps the top edge fixed; x follows the
                // drag.
                return CommandFactory.createResizeStateCommand(StateView.this, getTemporaryActivePointX(),
                        stateViewY, getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeNE();
            }

            @Override
            public int getNewWidth() {
                return  stateViewWidth + stateViewX - getTemporaryActivePointX();
            }

            @Override
            public int getNewHeight() {
                // Bottom edge moves to the drag y: box at y=50 dragged to y=120 gives height 70.
                return getTemporaryActivePointY() - stateViewY;
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY + stateViewHeight;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(getTemporaryActivePointX(), stateViewY, getNewWidth(), getNewHeight());
            }
        };

        ResizeActivePoint bottomRightPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                // The origin never moves for this handle; only the width and height change.
                return CommandFactory.createResizeStateCommand(StateView.this, stateViewX,
                        stateViewY, getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeNW();
            }

            @Override
            public int getNewWidth() {
                return getTemporaryActivePointX() - stateViewX;
            }

            @Override
            public int getNewHeight() {
                return getTemporaryActivePointY() - stateViewY;
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX + stateViewWidth;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY + stateViewHeight;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(stateViewX, stateViewY, getNewWidth(), getNewHeight());
            }
        };

        // The top edge handle keeps the width and moves only the top edge, so the bottom edge
        // stays fixed.
        ResizeActivePoint topCenterPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                return CommandFactory.createResizeStateCommand(StateView.this, stateViewX,
                        getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeN();
            }

            @Override
            public int getNewWidth() {
                // Width is unchanged, so the equal-size test in createCommandForAction depends on
                // height alone.
                return stateViewWidth;
            }

            @Override
            public int getNewHeight() {
                return stateViewHeight + stateViewY - getTemporaryActivePointY();
            }

            @Override
            public int getCurrentActivePointX() {
                // Sits at the horizontal midpoint of the top edge, with integer division.
                return stateViewX + stateViewWidth / 2;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(stateViewX, getTemporaryActivePointY(), getNewWidth(), getNewHeight());
            }
        };

        // The right edge handle keeps the height and moves only the right edge.
        ResizeActivePoint rightCenterPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                return CommandFactory.createResizeStateCommand(StateView.this, stateViewX,
                        stateViewY, getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeW();
            }

            @Override
            public int getNewWidth() {
                return getTemporaryActivePointX() - stateViewX;
            }

            @Override
            public int getNewHeight() {
                // Height is unchanged, so only a width change produces a command.
                return  stateViewHeight;
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX + stateViewWidth;
            }

            @Override
            public int getCurrentActivePointY() {
                // Sits at the vertical midpoint of the right edge: for (100,50,80,40) this is
                // (180,70).
                return stateViewY + stateViewHeight / 2;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(stateViewX, stateViewY, getNewWidth(), getNewHeight());
            }
        };

        // The bottom edge handle keeps the origin and width; the height becomes the drag y minus
        // the top edge.
        ResizeActivePoint bottomCenterPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                return CommandFactory.createResizeStateCommand(StateView.this, stateViewX,
                        stateViewY, getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeN();
            }

            @Override
            public int getNewWidth() {
                return stateViewWidth;
            }

            @Override
            public int getNewHeight() {
                return getTemporaryActivePointY() - stateViewY;
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX + stateViewWidth / 2;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY + stateViewHeight;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(stateViewX, stateViewY, getNewWidth(), getNewHeight());
            }
        };

        // The left edge handle moves the left edge to the drag x and keeps the right edge fixed.
        ResizeActivePoint leftCenterPoint = new ResizeActivePoint() {

            @Override
            public Command createCommandForAction() {
                if (!isNewResultsCorrect()) return null;
                if (stateViewHeight == getNewHeight() && stateViewWidth == getNewWidth()) {
                    return null;
                }
                if (getNewHeight() < getStateViewMinHeight() || getNewWidth() < getStateViewMinWidth()) {
                    return null;
                }
                // The command origin takes the drag x, while y and the height stay as they are.
                return CommandFactory.createResizeStateCommand(StateView.this, getTemporaryActivePointX(),
                        stateViewY, getNewWidth(), getNewHeight());
            }

            @Override
            public Cursor getCursor() {
                return Cursors.getCursorSizeE();
            }

            @Override
            public int getNewWidth() {
                // Example: box (100,50,80,40) dragged to x=70 gives width 80+100-70=110.
                return stateViewWidth + stateViewX - getTemporaryActivePointX();
            }

            @Override
            public int getNewHeight() {
                return  stateViewHeight;
            }

            @Override
            public int getCurrentActivePointX() {
                return stateViewX;
            }

            @Override
            public int getCurrentActivePointY() {
                return stateViewY + stateViewHeight / 2;
            }

            @Override
            public Rectangle getTemporaryRectangle() {
                return new Rectangle(getTemporaryActivePointX(), stateViewY, getNewWidth(), getNewHeight());
            }
        };

        // Order runs clockwise from the top-left corner; code that walks getActivePoints sees them
        // in this order.
        List<ActivePoint> points = new ArrayList<>(8);

        points.add(topLeftPoint);
        points.add(topCenterPoint);
        points.add(topRightPoint);
        points.add(rightCenterPoint);
        points.add(bottomRightPoint);
        points.add(bottomCenterPoint);
        points.add(bottomLeftPoint);
        points.add(leftCenterPoint);

        return points;
    }

    /**
     * Four corner markers with no resize behaviour. They read position through the overridable
     * getters rather than the fields, and they are not part of the handle list this class builds.
     * The returned order is top-left, top-right, bottom-right, bottom-left.
     */
    protected List<ActivePoint> createNominalActivePoints() {
        NominalActivePoint topLeftPoint = new NominalActivePoint() {

            @Override
            public int getCurrentActivePointX() {
                return getX();
            }

            @Override
            public int getCurrentActivePointY() {
                return getY();
            }
        };

        NominalActivePoint topRightPoint = new NominalActivePoint() {

            @Override
            public int getCurrentActivePointX() {
                return getX() + getWidth();
            }

            @Override
            public int getCurrentActivePointY() {
                return getY();
            }
        };

        NominalActivePoint bottomLeftPoint = new NominalActivePoint() {


            @Override
            public int getCurrentActivePointX() {
                return getX();
            }

            @Override
            public int getCurrentActivePointY() {
                return getY() + getHeight();
            }

        };

        NominalActivePoint bottomRightPoint = new NominalActivePoint() {

            @Override
            public int getCurrentActivePointX() {
                return getX() + getWidth();
            }

            @Override
            public int getCurrentActivePointY() {
                return getY() + getHeight();
            }
        };

        List<ActivePoint> points = new ArrayList<>(8);

        points.add(topLeftPoint);
        points.add(topRightPoint);
        points.add(bottomRightPoint);
        points.add(bottomLeftPoint);

        return points;
    }

    /**
     * Read by every resize handle when it decides whether to build a command.
     */
    public int getStateViewMinHeight() {
        return stateViewMinHeight;
    }

    /**
     * No validation, so a negative value disables the check; a value above the current height only
     * affects later handle drags.
     */
    public void setStateViewMinHeight(int stateViewMinHeight) {
        this.stateViewMinHeight = stateViewMinHeight;
    }

    public int getStateViewMinWidth() {
        return stateViewMinWidth;
    }

    /**
     * Like the height minimum, this only limits commands built by the handles, not direct setWidth
     * calls.
     */
    public void setStateViewMinWidth(int stateViewMinWidth) {
        this.stateViewMinWidth = stateViewMinWidth;
    }
}
