/*
 * Checks an activity diagram as it is visited. Each state view is reset to normal, then possibly
 * marked as an error or warning, and each finding is added to a shared problems list. Allowed
 * numbers of outgoing, incoming and total transitions are looked up per exact view class in static
 * tables, so a class with no entry in a table skips that check. The visitor remembers the first
 * initial state and gathers any further ones into a single error problem. These fields are never
 * reset, so one instance serves one validation run. Edge views only have their own inner problems
 * copied.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.FinalStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.ForkJoinStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

public class ActivityGraphValidationVisitor extends ViewVisitor {

    /**
     * Keyed by the view's runtime class. get on a subclass of a listed class returns null, so the
     * check is skipped for that subclass.
     */
    private static Map<Class, TransitionsAmount> outTransAmount = new HashMap<Class, TransitionsAmount>();

    private static Map<Class, TransitionsAmount> inTransAmount = new HashMap<Class, TransitionsAmount>();

    /**
     * Only fork/join views have a limit on the sum of incoming and outgoing transitions.
     */
    private static Map<Class, TransitionsAmount> sumTransAmount = new HashMap<Class, TransitionsAmount>();

    private final ProblemsList problems;

    /**
     * First initial state seen during this run; any later one is treated as an error.
     */
    private StateView<? extends State> initialStateView = null;

    /**
     * Created on the second initial state and then extended for each further one, so any number of
     * extra initial states yields one problem.
     */
    private Problem multipleInitialStates;

    static {
        outTransAmount.put(ActionStateView.class, TransitionsAmount.ONE);
        inTransAmount.put(ActionStateView.class, TransitionsAmount.ONE);
        outTransAmount.put(FinalStateView.class, TransitionsAmount.NULL);
        inTransAmount.put(FinalStateView.class, TransitionsAmount.MORE_THAN_NULL);
        outTransAmount.put(InitialStateView.class, TransitionsAmount.ONE);
        inTransAmount.put(InitialStateView.class, TransitionsAmount.NULL);
        outTransAmount.put(ForkJoinStateView.class, TransitionsAmount.MORE_THAN_NULL);
        inTransAmount.put(ForkJoinStateView.class, TransitionsAmount.MORE_THAN_NULL);
        sumTransAmount.put(ForkJoinStateView.class, TransitionsAmount.MORE_THAN_TWO);
    }
    
    public ActivityGraphValidationVisitor(ProblemsList problems) {
        this.problems = problems;
    }

    @Override
    public void visitStateView(StateView<? extends State> s) {
        validateState(problems, s);
    }
    
    @Override
    public void visitEdgeView(EdgeView<? extends Edge> t) {
        // Clears any mark from an earlier run before the edge's own problems are reported.
        t.setValidity(Validity.NORMAL);
        List<Problem> innerProblems = t.getInnerProblems();
        for (Problem p : innerProblems) {
            problems.addProblem(p);
        }
    }

    private void validateState(ProblemsList problems, StateView<? extends State> s) {
        // Reset first so marks from an earlier run do not linger; the checks below only raise the
        // level.
        s.setValidity(Validity.NORMAL);
        if (s instanceof InitialStateView) {
            if (initialStateView == null) {
                initialStateView = s;
            } else if (multipleInitialStates == null) {
                SelectedItems problemSpace = new SelectedItems();
                problemSpace.selectedStatesAdd(s);                
                problemSpace.selectedStatesAdd(initialStateView);
                initialStateView.setValidity(Validity.ERROR);
                s.setValidity(Validity.ERROR);
                String message = "Error: initial state should be exactly one";
                multipleInitialStates = new Problem(message, problemSpace, 
                        Images.getErrorImage());
                problems.addProblem(multipleInitialStates);                
            } else {
                // The third and later initial states join the existing problem's selection instead
                // of adding new problems.
                multipleInitialStates.getProblemPlace().selectedStatesAdd(s);
                s.setValidity(Validity.ERROR);
            }
        }
        int outgoingTransitionsAmount = s.getModel().getStateVertex().
            outgoingTransitionsSize();
        int incomingTransitionsAmount = s.getModel().getStateVertex().
            incomingTransitionsSize();

        // Order matters: the two count checks may set ERROR, and the sum check runs last because
        // it only warns while the state is still NORMAL.
        validateOutgoingTransitionsAmount(
                problems, s, outgoingTransitionsAmount);
        validateIncomingTransitionsAmount(
                problems, s, incomingTransitionsAmount);
        validateTransitionSum(
                problems, s, outgoingTransitionsAmount, incomingTransitionsAmount);
        
        List<Problem> innerProblems = s.getInnerProblems();
        for (Problem p : innerProblems) {
            problems.addProblem(p);
        }
    }

    private void validateTransitionSum(ProblemsList problems,
            StateView<? extends State> s, int outgoingTransitionsAmount, int incomingTransitionsAmount) {
        TransitionsAmount prefferedSumAmount = sumTransAmount.get(s.getClass());
        // Skipped for a state already marked as an error, so a wrong in or out count never also
        // produces a sum warning.
        if (prefferedSumAmount != null && !prefferedSumAmount.check(
                incomingTransitionsAmount + outgoingTransitionsAmount) && 
                s.getValidity() == Validity.NORMAL) {
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(s);
            String message =
                    new StringBuilder("Warning: number of incoming and outgoing transition should be "
                                    ).append(prefferedSumAmount.toString())
                            .toString();
            problems.addProblem(new Problem(message, problemSpace, 
                    Images.getWarningImage()));
            // WARNING is set only here, and only from NORMAL, so it never hides an error.
            s.setValidity(Validity.WARNING);
        }
    }

    private void validateIncomingTransitionsAmount(
            ProblemsList problems, StateView<? extends State> s,
            int incomingTransitionsAmount) {
        TransitionsAmount allowedIncomingTransitionsAmount = inTransAmount.get(s
                .getClass());
        // A missing table entry means there is no rule, so the state passes.
        if (allowedIncomingTransitionsAmount != null &&
                !allowedIncomingTransitionsAmount.check(incomingTransitionsAmount)) {
            s.setValidity(Validity.ERROR);
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(s);
            String message =
                    new StringBuilder("Error: number of incoming transition should be ")
                            .append(allowedIncomingTransitionsAmount.toString())
                            .toString();
            problems.addProblem(new Problem(message, problemSpace, 
                    Images.getErrorImage()));
        }
    }

    private void validateOutgoingTransitionsAmount(
            ProblemsList problems, StateView<? extends State> s,
            int outgoingTransitionsAmount) {
        TransitionsAmount allowedOutgoingTransitionsAmount = outTransAmount.get(s
                .getClass());
        if (allowedOutgoingTransitionsAmount != null &&
                !allowedOutgoingTransitionsAmount.check(outgoingTransitionsAmount)) {
            s.setValidity(Validity.ERROR);
            SelectedItems problemSpace = new SelectedItems();
            problemSpace.selectedStatesAdd(s);
            String message =
                    new StringBuilder("Error: number of outgoing transition should be ")
                            .append(allowedOutgoingTransitionsAmount.toString())
                            .toString();
            problems.addProblem(new Problem(message, problemSpace, 
                    Images.getErrorImage()));
        }
    }

    /**
     * True once any initial state view has been visited in this run.
     */
    public boolean initialStateExists() {
        if (initialStateView != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first initial state found, or null if none was visited.
     */
    public StateView<? extends State> getInitialStateView() {
        return this.initialStateView;
    }

}
