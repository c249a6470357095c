package ru.pritazo.tsyganov.jumleditor.view.common;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.PropertiesList;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ModelViewMap;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Fonts;

/**
 * This class represents view element for an activity graph
 * 
 * @param <T> graph model this graph view is responsible for
 */
public class GraphView<T extends GraphModel> extends ViewElement<T> {

    private final ModelViewMap modelViewMap;

    private final SelectedItems selectedItems;

    private StateView<? extends State> excludedState;

    private boolean paintConnectionPoints;


    /**
     * Constructs graph view
     */
    public GraphView(T model) {
        super(model);
        // Each graph view owns its own view map and selection.
        this.modelViewMap = new ModelViewMap();
        this.selectedItems = new SelectedItems();
        this.excludedState = null;
        this.paintConnectionPoints = false;
    }

    /**
     * Implements visitor pattern
     */
    @Override
    public void accept(ViewVisitor v) {
        // The graph is visited first, then its states in model content order. Every state in the
        // model must have a view in the states map.
        v.visitActivityGraphView(this);
        for (State s : getModel().getContents()) {
            StateView<? extends State> stateView = getModelViewMap().getStatesMap().get(s);
            stateView.accept(v);
        }
        
    }

    @Override
    public void prepaintEvent(GC gc, Coordinates coordinates) {
        // This is the same font paint sets, so the text extents measured here match what gets
        // drawn.
        gc.setFont(Fonts.getDefaultFont());
        for (StateView<? extends State> s : getModelViewMap().getStatesMap().values()) {
            s.prepaintEvent(gc, coordinates);
        }
    }

    @Override
    public void paint(GC gc, Coordinates coordinates) {
        assert gc != null;
        super.paint(gc, coordinates);
        gc.setAntialias(SWT.ON);
        gc.setFont(Fonts.getDefaultFont());
        // All states are painted before any transitions, so edges are drawn over states, and
        // active points and connection points are drawn over both.
        for (State s : getModel().getContents()) {
            StateView<? extends State> stateView = getModelViewMap().getStatesMap().get(s);
            stateView.paint(gc, coordinates);
        }
        for (State s : getModel().getContents()) {
            StateView<? extends State> stateView = getModelViewMap().getStatesMap().get(s);
            stateView.paintTransitions(gc, coordinates);
        }
        paintActivePoints(gc, coordinates);
        if (paintConnectionPoints) {
            paintConnectionPoints(gc, coordinates);
        }
    }

    @Override
    public List<? extends ActivePoint> getActivePoints() {
        // A graph view has no active points of its own; use getActivePoint(x, y) to search its
        // children.
        throw new UnsupportedOperationException();
    }

    @Override
    public ModelViewMap getModelViewMap() {
        return modelViewMap;
    }

    /**
     * Returns state and edge views that are selected
     * 
     * @return object storing state and edge views that are selected
     */
    @Override
    public SelectedItems getSelectedItems() {
        return selectedItems;
    }

    /**
     * returns may be useful to have a link to current graph view
     * 
     * @return current instance
     */
    @Override
    public GraphView<T> getActivityGraphView() {
        // Child views reach the graph through this chain, and it ends here.
        return this;
    }

    /**
     * Returns state view that is in specified location
     * or null, if no state view in that location.
     * 
     * @param x x - coordinate in model
     * @param y y - coordinate in model
     * @return state view that is in specified location
     */
    public StateView<? extends State> getStateView(int x, int y) {
        // When states overlap, the first match in model content order wins.
        for (State s : getModel().getContents()) {
            StateView<? extends State> stateView = getModelViewMap().getStatesMap().get(s);
            if (stateView.getAttractiveRectangle().contains(x, y)) {
                return stateView;
            }
        }
        return null;
    }

    /**
     * Returns edge view, if specified location is in clickable rectangle
     * or null if no edge at that location
     * 
     * @param x x - coordinate in model
     * @param y y - coordinate in model
     * @return transition view that contains specified location
     */
    public EdgeView<? extends Edge> getTransitionView(int x, int y) {
        for (State s : getModel().getContents()) {
            // Each edge is reached once, through the outgoing list of its source state.
            for (Edge t : s.getStateVertex().getOutgoing()) {
                EdgeView<? extends Edge> transitionView 
                    = getModelViewMap().getEdgesMap().get(t);
                if (transitionView.contains(x, y)) {
                    return transitionView;
                }
            }
        }
        return null;
    }

    /**
     * gets active point, if specified location is in it's attractive rectangle,
     * or null, if no such points on this location
     * 
     * @param x x - coordinate in model
     * @param y y - coordinate in model
     * @return active point on specified location
     */
    public ActivePoint getActivePoint(int x, int y) {
        // A state's points are checked before the points of its outgoing edges. Edge points only
        // count while the edge is selected.
        for (State s : getModel().getContents()) {
            StateView<? extends State> stateView = getModelViewMap().getStatesMap().get(s);
            for (ActivePoint p : stateView.getActivePoints()) {
                if (p.getAttractiveRectangle().contains(x, y)) {
                    return p;
                }
            }
            for (Edge t : s.getStateVertex().getOutgoing()) {
                EdgeView<? extends Edge> transitionView 
                    = getModelViewMap().getEdgesMap().get(t);
                for (ActivePoint p : transitionView.getActivePoints()) {
                    if (p.getAttractiveRectangle().contains(x, y)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void paintActivePoints(GC gc, Coordinates coordinates) {
        for (StateView<? extends State> s : getSelectedItems().getSelectedStates()) {
            s.paintActivePoints(gc, coordinates);
        }
        for (EdgeView<? extends Edge> t : getSelectedItems().getSelectedTransitions()) {
            t.paintActivePoints(gc, coordinates);
        }
    }

    /**
     * Paints connection points of all state views except the excluded one
     */
    public void paintConnectionPoints(GC gc, Coordinates coordinates) {
        for (State s : getModel().getContents()) {
            StateView<? extends State> view = modelViewMap.getStatesMap().get(s);
            // The comparison is by identity; a null excluded state excludes nothing.
            if (view != excludedState) {
                view.paintConnectionPoints(gc, coordinates);
            }
        }
    }

    /**
     * Not supported for graph view
     * 
     * @exception UnsupportedOperationException always
     */
    @Override
    public PropertiesList getProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported for graph view
     * 
     * @exception UnsupportedOperationException always
     */
    @Override
    public StringProperty getMainProperty() {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported for graph view
     * 
     * @exception UnsupportedOperationException always
     */
    @Override
    public Point getTextOutputPoint() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns name of current class
     */
    public String getClassName() {
        return "GraphView";
    }

    /**
     * Returns list of problems for model element
     * that are not connected with children model elements
     * 
     * @return list of problems for this model element
     */
    @Override
    public List<Problem> getInnerProblems() {
        return Collections.emptyList();
    }

    /**
     * sets state view, that will be ignored while connection point paint
     * 
     * @param excludedState
     *            excluded state view
     */
    public void setExcludedState(StateView<? extends State> excludedState) {
        this.excludedState = excludedState;
    }

    /**
     * 
     * @param paintConnectionPoints
     *            whether we should or should not draw connection points
     */
    public void setPaintConnectionPoints(boolean paintConnectionPoints) {
        this.paintConnectionPoints = paintConnectionPoints;
    }



    /**
     * Removes all graph elements
     */
    public void clear() {
        // View maps, the selection and the excluded state are reset before the model is emptied
        // and the change is fired, so lookups made after the change find no leftover views.
        this.modelViewMap.getStatesMap().clear();
        this.modelViewMap.getEdgesMap().clear();
        this.selectedItems.selectedTransitionsClear();
        this.selectedItems.selectedStatesClear();
        this.excludedState = null;
        getModel().removeAllStates();
        getModel().fireModelChanged();
    }
    
}
