/*
 * Displays an activity-graph transition as an edge and exposes its guard through two editable
 * properties. The label is built from the model's guard flag and expression. The same two values
 * drive validation: a guard is accepted only on a transition leaving a Decision, and an unguarded
 * transition is reported when its Decision has several outgoing transitions. Property setters
 * write straight into the model and then notify the activity graph's model. The two active points
 * read the edge's current start and end positions each time they are asked.
 */
package ru.pritazo.tsyganov.jumleditor.view.activity;

import java.util.ArrayList;
import java.util.List;

import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.BooleanProperty;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.TransitionActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

/**
 * Class represent transitions of activity graph on the screen.
 */
public class TransitionView<T extends Transition> extends EdgeView<T> {

    /**
     * Boolean property backed by the model's guard flag, registered in the inherited property list
     * during construction.
     */
    private BooleanProperty guardProperty;
    /**
     * String property backed by the guard expression; it is also handed out as the main property
     * of the view.
     */
    private StringProperty guardExpressionProperty;

    /**
     * This method sets initial values of fields.
     */
    public TransitionView(T model, GraphView<? extends GraphModel> graphView, ConnectionPoint sourcePoint,
            ConnectionPoint targetPoint) {
        super(model, graphView, sourcePoint, targetPoint);
        // Registers the guard flag and guard expression properties, in that order, in the property
        // list inherited from EdgeView.
        initProperties();
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        // Example: with the guard on and the expression "x > 0", the label is "[x > 0]". With the
        // guard off, the label is empty whatever expression is stored.
        if (getModel().isGuard()) {
            return '[' + getModel().getGuardExpression() + ']';
        } else {
            return "";
        }
    }

    /** {@inheritDoc} */
    public void accept(ViewVisitor v) {
        // Double dispatch: the visitor's transition-specific method receives this view.
        v.visitTransitionView(this);
    }

    /**
     * This method initiates 'guard' and 'guard expression' properties.
     */
    private void initProperties() {
        guardProperty = new BooleanProperty("Guard") {
            @Override
            public Boolean getPropertyValue() {
                return getModel().isGuard();
            }

            @Override
            public void setPropertyValue(Boolean value) {
                // After the model is written, the change is announced on the activity graph's
                // model so that its listeners can react.
                getModel().setGuard(value);
                getActivityGraphView().getModel().fireModelChanged();
            }

        };
        super.getProperties().addProperty(guardProperty);

        guardExpressionProperty = new StringProperty("Guard expression") {
            @Override
            public String getPropertyValue() {
                return getModel().getGuardExpression();
            }

            @Override
            public void setPropertyValue(String value) {
                getModel().setGuardExpression(value);
                // Same notification as for the guard flag, so an edited expression is announced
                // the same way.
                getActivityGraphView().getModel().fireModelChanged();
            }

            @Override
            public boolean canModify() {
                // The expression can be edited only while the guard flag is on; turning the guard
                // off keeps the stored expression but locks it.
                return getModel().isGuard();
            }

        };
        super.getProperties().addProperty(guardExpressionProperty);
    }

    @Override
    public StringProperty getMainProperty() {
        // The guard expression is the property returned as the main property of a transition.
        return guardExpressionProperty;
    }

    public String getClassName() {
        return "TransitionView";
    }

    @Override
    public List<Problem> getInnerProblems() {
        List<Problem> problems = new ArrayList<Problem>();
        // Each reported problem selects only this transition, so the problem points at the
        // offending edge alone.
        if (getModel().isGuard()) {
            // A guard on a transition whose source container is anything other than a Decision is
            // an error.
            if (!(getModel().getSource().getContainer() instanceof Decision)) {
                SelectedItems problemSpace = new SelectedItems();
                problemSpace.selectedTransitionsAdd(this);
                String message = "Error: guard is not allowed here";
                problems.add(new Problem(message, problemSpace, Images.getErrorImage()));
                setValidity(Validity.ERROR);
            } else {
                // A guarded branch of a Decision with an empty expression is only a warning.
                if (getModel().getGuardExpression().length() == 0) {
                    SelectedItems problemSpace = new SelectedItems();
                    problemSpace.selectedTransitionsAdd(this);
                    String message = "Warning: guard expression is empty";
                    problems.add(new Problem(message, problemSpace, Images.getWarningImage()));
                    setValidity(Validity.WARNING);
                }
            }
        } else {
            // An unguarded transition leaving a Decision is an error only when that decision has
            // more than one outgoing transition. With two branches, each unguarded one is
            // reported; a single outgoing transition needs no guard.
            if (getModel().getSource().getContainer() instanceof Decision
                    && getModel().getSource().getContainer().getStateVertex().outgoingTransitionsSize() > 1) {
                SelectedItems problemSpace = new SelectedItems();
                problemSpace.selectedTransitionsAdd(this);
                String message = "Error: guard should be here";
                problems.add(new Problem(message, problemSpace, Images.getErrorImage()));
                setValidity(Validity.ERROR);
            }
        }
        // Validity is changed only when a problem is found; with no problem the list is empty and
        // validity is left as it was.
        return problems;
    }

    /** {@inheritDoc} */
    @Override
    public List<ActivePoint> createActivePoints() {
        // Two handles: the first is bound to the start of the edge (flag true) and the second to
        // its end (flag false).
        List<ActivePoint> activePoints = new ArrayList<ActivePoint>(2);

        TransitionActivePoint startActivePoint = new TransitionActivePoint(true) {

            @Override
            public int getCurrentActivePointX() {
                // Coordinates are read from the edge on every call, so the handle follows the edge
                // when its ends move.
                return TransitionView.this.getStartPoint().x;
            }

            @Override
            public int getCurrentActivePointY() {
                return TransitionView.this.getStartPoint().y;
            }

            @Override
            public EdgeView<? extends Edge> getEdgeView() {
                return TransitionView.this;
            }

            @Override
            public GraphView<? extends GraphModel> getContainer() {
                // Both handles report the activity graph view as their container.
                return getActivityGraphView();
            }
        };

        TransitionActivePoint endActivePoint = new TransitionActivePoint(false) {

            @Override
            public int getCurrentActivePointX() {
                return TransitionView.this.getEndPoint().x;
            }

            @Override
            public int getCurrentActivePointY() {
                return TransitionView.this.getEndPoint().y;
            }

            @Override
            public EdgeView<? extends Edge> getEdgeView() {
                return TransitionView.this;
            }

            @Override
            public GraphView<? extends GraphModel> getContainer() {
                return getActivityGraphView();
            }
        };

        activePoints.add(startActivePoint);
        activePoints.add(endActivePoint);

        return activePoints;
    }

}
