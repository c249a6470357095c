/*
 * Checks a diagram and returns its findings as a ProblemsList; only activity charts are checked,
 * and other types get an empty list. A validation visitor that shares the list walks the graph
 * view first. If it found an initial state, markConnected gathers every state view reachable along
 * outgoing edges, and the rest are marked ERROR and reported together.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import java.util.HashSet;
import java.util.Set;

import ru.pritazo.tsyganov.jumleditor.main.ChartType;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

public class Validator {
	
	public static final String WARNING = "Warning";
	public static final String ERROR = "Error";

	public static ProblemsList validate(GraphView<? extends GraphModel> activityGraphView, ChartType chartType) {
		ProblemsList problems = new ProblemsList();
		
		if (chartType == ChartType.ACTIVITY) {
			ActivityGraphValidationVisitor visitor = new ActivityGraphValidationVisitor(problems);
			activityGraphView.accept(visitor);
			if (visitor.initialStateExists()) {
				Set<StateView> connectedStates = new HashSet<StateView>();
				markConnected(visitor.getInitialStateView(), connectedStates);
				// A fresh selection with no listeners, so adding states here notifies nobody; for
				// I→A→B plus a lone C, only C lands in it.
				SelectedItems problemSpace = new SelectedItems();
				for (StateView<? extends State> s : activityGraphView.getModelViewMap().getStatesMap().values()) {
					if (!connectedStates.contains(s)) {
						problemSpace.selectedStatesAdd(s);
						s.setValidity(Validity.ERROR);
					}
				}
				if (problemSpace.selectedStatesSize() > 0) {
					String message = ERROR + ": states are not accessible from initial state";
					problems.addProblem(new Problem(message, problemSpace, Images.getErrorImage()));
				}
			}
			else {
				String message = ERROR + ": diagram does not contain initial state";
				problems.addProblem(new Problem(message, new SelectedItems(), Images.getErrorImage()));
			}
		}
		
		return problems;
	}
	
	private static void markConnected(StateView<? extends State> state, Set<StateView> connectedStates) {
		// Set.add returns false for a state already seen, which ends the recursion on cycles and
		// on shared targets.
		if (connectedStates.add(state)) {
			for (Edge t : state.getModel().getStateVertex().getOutgoing()) {
				StateView<? extends State> s = state.getActivityGraphView().getModelViewMap().
											   getStatesMap().get(t.getTarget().getContainer());
				// Targets whose container has no view in the states map are skipped.
				if (s != null) {
					markConnected(s, connectedStates);
				}
			}
		}
	}
}
