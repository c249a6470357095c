/*
 * Checks the Validator's problems for an activity chart. An empty chart gives exactly one error,
 * for the missing initial state. After an initial, an action and a final state are added, with one
 * transition from initial to action, an unreachability error appears. The test also checks that
 * the cell modifier reports a problem to selection listeners, and that the problem's place holds
 * only the unreached state. The same chart checked as a collaboration chart gives no problems.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.main.ChartType;
import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.FinalState;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.FinalStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The Problems tab's content. Problems carry SWT images: this test needs a display (Xvfb in CI).
 */
public class ValidatorTest {

    private final GraphView<GraphModel> graph = new GraphView<GraphModel>(new GraphModel());

    /**
     * Registers the view in the state map and its model in the graph's contents, as the validator
     * reads both.
     */
    private <T extends State> StateView<T> add(StateView<T> view) {
        graph.getModelViewMap().getStatesMap().put(view.getModel(), view);
        graph.getModel().addState(view.getModel());
        return view;
    }

    /**
     * Reduces problems to their descriptions, in list order, so assertions compare plain strings.
     */
    private static List<String> messages(ProblemsList problems) {
        List<String> result = new ArrayList<String>();
        for (Problem p : problems.getList()) {
            result.add(p.getDescription());
        }
        return result;
    }

    @Test
    public void activityChartProblemsAndTheirSelection() {
        // List equality demands this single message and nothing else for an empty chart.
        assertEquals(List.of("Error: diagram does not contain initial state"),
                messages(Validator.validate(graph, ChartType.ACTIVITY)));

        StateView<InitialState> initial = add(new InitialStateView<InitialState>(new InitialState(), graph));
        StateView<ActionState> action = add(new ActionStateView<ActionState>(new ActionState(), graph));
        StateView<FinalState> end = add(new FinalStateView<FinalState>(new FinalState(), graph));
        Transition t = new Transition(initial.getModel().getStateVertex(), action.getModel().getStateVertex());
        // Binding the transition into both vertices lets the action count as reached from the
        // initial state, while the final state, with no incoming edge, stays unreached.
        t.addBindings();
        graph.getModelViewMap().getEdgesMap().put(t, new TransitionView<Transition>(t, graph,
                initial.getConnectionPoints().get(0), action.getConnectionPoints().get(0)));

        ProblemsList problems = Validator.validate(graph, ChartType.ACTIVITY);
        // The assertion message prints every description, so a missing entry shows what was
        // reported instead.
        assertTrue(messages(problems).toString(),
                messages(problems).contains("Error: states are not accessible from initial state"));
        final List<Problem> selected = new ArrayList<Problem>();
        problems.addProblemSelectionListener(new ProblemSelectionListener() {
            public void problemSelected(Problem p) {
                selected.add(p);
            }
        });
        Problem unreachable = problems.getList().get(messages(problems)
                .indexOf("Error: states are not accessible from initial state"));
        // Asking whether the name column may be edited returns false and, as the next assertion
        // shows, also reports the problem to the selection listeners.
        assertFalse(new ProblemsCellModifier().canModify(unreachable, ProblemsTable.COLUMN_NAME));
        assertEquals(List.of(unreachable), selected);
        // The problem's place holds the final state, the one not reached, and not the reached
        // action state.
        assertTrue(unreachable.getProblemPlace().selectedStatesContains(end));
        assertFalse(unreachable.getProblemPlace().selectedStatesContains(action));

        // The same chart validated as a collaboration chart yields an empty list, so the activity
        // rules apply only to ACTIVITY.
        assertEquals(List.of(), messages(Validator.validate(graph, ChartType.COLLABORATION)));
    }
}
