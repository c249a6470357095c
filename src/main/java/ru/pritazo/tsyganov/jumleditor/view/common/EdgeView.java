package ru.pritazo.tsyganov.jumleditor.view.common;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.LineEditingActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;
import ru.pritazo.tsyganov.jumleditor.view.lines.LineBuilder;
import ru.pritazo.tsyganov.jumleditor.view.lines.LinePainter;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

/**
 * This class represents view element for an edge 
 * connecting two states in a graph
 * 
 * @param <T> model element, current view element represents
 */
public abstract class EdgeView<T extends Edge> extends ViewElement<T> {


    private final GraphView<? extends GraphModel> graphView;
    
    private final List<ActivePoint> points;
    
    /**
     * This stays null until the first prepaintEvent. drawString reads the field directly, so
     * prepaintEvent must run before paint.
     */
    private Point stringExtent;

    private ConnectionPoint sourceConnectionPoint;
    
    private ConnectionPoint targetConnectionPoint;
    
    private Line[] brokenLine;

   
    /**
     * Constructs view element with specified parameters
     * 
     * @param model model of the object
     * @param activityGraphView link to graph view instance
     * @param sourceConnectionPoint connection point model for edge start
     * @param targetConnectionPoint connection point model for edge end 
     * @exception IllegalArgumentException
     *      if activityGraphView, sourceConnectionPoint, targetConnectionPoint
     *      parameters equal null
     */
    public EdgeView(T model, GraphView<? extends GraphModel> activityGraphView,
            ConnectionPoint sourceConnectionPoint, ConnectionPoint targetConnectionPoint) {
        // The model itself is not checked for null here.
        super(model);
        if (activityGraphView == null || sourceConnectionPoint == null 
                || targetConnectionPoint == null) {
            throw new IllegalArgumentException();
        }
        // Active points must exist before initBrokenLine, which edits this list. The subclass
        // override runs while graphView and the connection points are still null.
        points = createActivePoints();
        graphView = activityGraphView;
        this.sourceConnectionPoint = sourceConnectionPoint;
        this.targetConnectionPoint = targetConnectionPoint;
        initBrokenLine();
    }

    @Override
    public void paint(GC gc, Coordinates coordinates) {
        assert gc != null;
        super.paint(gc, coordinates);
        gc.setForeground(getValidity().getColor());
        gc.setBackground(getValidity().getColor());
        LinePainter.drawArrowedLine(gc, coordinates, brokenLine);
        drawString(gc, coordinates);
    }

    @Override
    public void prepaintEvent(GC gc, Coordinates coordinates) {
        // The extent is measured with the font currently set on gc, so it has to be the same font
        // that paint later uses.
        this.stringExtent = gc.stringExtent(getText());
    }

    /**
     * Draws string in the middle of the first line segment
     * 
     * @param gc 
     * @param coordinates
     */
    public void drawString(GC gc, Coordinates coordinates) {
        // A white background under the label hides the part of the line it overlaps.
        gc.setBackground(Colors.getWhiteColor());
        // The label is centred on the text output point: for point (100, 50) and extent (40, 12),
        // drawing starts at model (80, 44).
        gc.drawString(getText(), 
                coordinates.fromModelXToScreenX(getTextOutputPoint().x - stringExtent.x / 2), 
                coordinates.fromModelYToScreenY(getTextOutputPoint().y - stringExtent.y / 2));
    }

    /**
     * gets text for label output
     * 
     * @return text for output
     */
    public abstract String getText();
    
    /**
     * Implements visitor pattern
     */
    @Override
    public void accept(ViewVisitor v) {
        v.visitEdgeView(this);
    }

 
    @Override
    public List<? extends ActivePoint> getActivePoints() {
        // Active points are exposed only while this edge is selected, so hit testing ignores them
        // otherwise.
        if (getSelectedItems().selectedTransitionsContains(this)) {
            return points;
        }
        return Collections.emptyList();
    }

    @Override
    public GraphView<? extends GraphModel> getActivityGraphView() {
        return graphView;
    }

    /**
     * gets start position of edge view
     * 
     * @return point with specified coordinates
     */
    public Point getStartPoint() {
        // A new Point is returned on each call, so callers can change it without moving the edge.
        return new Point(sourceConnectionPoint.getCpX(), sourceConnectionPoint.getCpY());
    }

    /**
     * gets end position of edge view
     * 
     * @return point with specified coordinates
     */
    public Point getEndPoint() {
        return new Point(targetConnectionPoint.getCpX(), targetConnectionPoint.getCpY());
    }
    
    @Override
    public Point getTextOutputPoint() {
        // This is the midpoint of the first segment, using integer division: x1 = 0 and x2 = 15
        // give 7.
        return new Point(
                (brokenLine[0].getX1() + brokenLine[0].getX2()) / 2,
                (brokenLine[0].getY1() + brokenLine[0].getY2()) / 2);
    }
    
    /**
     * For initialization purpose. 
     * Creates the initial active points of this edge view;
     * line editing points are added later by initBrokenLine
     * 
     * @return list of active points
     */
    public abstract List<ActivePoint> createActivePoints();

    @Override
    public void paintActivePoints(GC gc, Coordinates coordinates) {
        if (getSelectedItems().selectedTransitionsContains(this)) {
            for (ActivePoint p : getActivePoints()) {
                p.paintActivePoint(gc, coordinates);
            }
        }
    }

    public Point getStringExtent() {
        // The 10 x 10 fallback applies only before the first measurement.
        return stringExtent != null ? stringExtent : new Point(10, 10);
    }

    /**
     * gets source connection point model
     * 
     * @return source connection point model
     */
    public ConnectionPoint getSourceConnectionPoint() {
        return sourceConnectionPoint;
    }

    /**
     * sets source connection point model
     * 
     * @param sourceConnectionPoint source connection point model for edge start
     * @exception IllegalArgumentException
     *      if sourceConnectionPoint parameter equals null
     */
    public void setSourceConnectionPoint(ConnectionPoint sourceConnectionPoint) {
        if (sourceConnectionPoint == null) {
            throw new IllegalArgumentException();
        }
        // Replacing an end point rebuilds the line and its editing points straight away.
        this.sourceConnectionPoint = sourceConnectionPoint;
        initBrokenLine();
    }

    /**
     * gets target connection point model
     * 
     * @return target connection point model
     */
    public ConnectionPoint getTargetConnectionPoint() {
        return targetConnectionPoint;
    }

    /**
     * sets target connection point model
     * 
     * @param targetConnectionPoint target connection point model for edge end
     * @exception IllegalArgumentException
     *      if targetConnectionPoint parameter equals null
     */
    public void setTargetConnectionPoint(ConnectionPoint targetConnectionPoint) {
        if (targetConnectionPoint == null) {
            throw new IllegalArgumentException();
        }
        this.targetConnectionPoint = targetConnectionPoint;
        initBrokenLine();
    }

    /**
     * Check whether specified coordinates are inside clickable region
     * 
     * @param x x - coordinates in model
     * @param y y - coordinates in model
     * @return true if specified coordinates are in the clickable region,
     *      false in the otherwise
     */
    public boolean contains(int x, int y) {
        if (brokenLine == null) {
            return false;
        }
        // Each segment gets its bounding box widened by 10 on every side. A segment from (0, 0) to
        // (100, 0) accepts x from -10 up to, but not including, 110, and y from -10 up to, but not
        // including, 10.
        int margin = 10;
        for (Line l : brokenLine) {
            int minX = Math.min(l.getX1(), l.getX2()) - margin;
            int minY = Math.min(l.getY1(), l.getY2()) - margin;
            int maxX = Math.max(l.getX1(), l.getX2()) + margin;
            int maxY = Math.max(l.getY1(), l.getY2()) + margin;
            Rectangle rectangle = new Rectangle(minX, minY, maxX - minX, maxY - minY);
            if (rectangle.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates rounded line based on source connection point 
     * and target connection point by LineBuilder
     */
    public void initBrokenLine() {
        // Old editing points are removed first so they do not pile up across rebuilds. The end
        // points created by createActivePoints stay in the list.
        Iterator<ActivePoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            ActivePoint p = iterator.next();
            if (p instanceof LineEditingActivePoint) {
                iterator.remove();
            }
        }
        brokenLine = LineBuilder.getBrokenLine(sourceConnectionPoint, targetConnectionPoint);
        // Only interior segments get an editing point: a three-segment line gets one, and a line
        // of one or two segments gets none.
        for (int i = 1; i < brokenLine.length - 1; i++) {
            LineEditingActivePoint p = new LineEditingActivePoint(brokenLine[i]);
            points.add(p);
        }
    }

    /**
     * Creates rounded line based on source connection point
     * and target connection point by LineBuilder
     * Rounded line creates based on start point segment start point
     * coordinates and end point segment start point coordinates
     * 
     * @param v segment start point x-coordinate
     * @param h segment start point y-coordinate
     */
    public void initBrokenLine(int v, int h) {
        Iterator<ActivePoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            ActivePoint p = iterator.next();
            if (p instanceof LineEditingActivePoint) {
                iterator.remove();
            }
        }
        brokenLine = LineBuilder.getBrokenLine(sourceConnectionPoint, targetConnectionPoint, v, h);
        for (int i = 1; i < brokenLine.length - 1; i++) {
            LineEditingActivePoint p = new LineEditingActivePoint(brokenLine[i]);
            points.add(p);
        }
    }
    
    /**
     * Sets the rounded line segments directly
     * Rounded line segments are specified as parameters
     * 
     * @param line calculated segments array 
     * beforehand from source point and target point
     */
    public void initBrokenLine(Line[] line) {
        Iterator<ActivePoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            ActivePoint p = iterator.next();
            if (p instanceof LineEditingActivePoint) {
                iterator.remove();
            }
        }
        // The array is kept as given, not copied, so later changes to it by the caller show up in
        // this edge.
        brokenLine = line;
        for (int i = 1; i < brokenLine.length - 1; i++) {
            LineEditingActivePoint p = new LineEditingActivePoint(brokenLine[i]);
            points.add(p);
        }
    }
    

    /**
     * returns the x-coordinate of the vertical segment: the end of the
     * first segment if it is horizontal, otherwise the start of the last one
     * 
     * @return the x-coordinate of the vertical segment
     */
    public int getBrokenLineVerticalSegment() {
        // A first segment with equal y-coordinates is treated as horizontal. This needs at least
        // one segment.
        if (brokenLine[0].getY1() == brokenLine[0].getY2()) {
            return brokenLine[0].getX2();
        } else {
            return brokenLine[brokenLine.length - 1].getX1();
        }
        
    }

    /**
     * returns the y-coordinate of the horizontal segment: the end of the
     * first segment if it is vertical, otherwise the start of the last one
     * 
     * @return the y-coordinate of the horizontal segment
     */
    public int getBrokenLineHorizontalSegment() {
        if (brokenLine[0].getX1() == brokenLine[0].getX2()) {
            return  brokenLine[0].getY2();
        } else {
            return brokenLine[brokenLine.length - 1].getY1();
        }
    }
    
    public Line[] getBrokenLine() {
        // This returns the internal array itself.
        return brokenLine;
    }

}
