package ru.pritazo.tsyganov.jumleditor.model.common;

import java.util.ArrayList;
import java.util.List;

import ru.pritazo.tsyganov.jumleditor.view.ModelChangeListener;

/**
 * The chart: its states in the order they were added.
 * Edges belong to the state vertices they join.
 */
public class GraphModel extends ModelElement {

	private final List<State> states = new ArrayList<State>();

	private final List<ModelChangeListener> listeners = new ArrayList<ModelChangeListener>();

	public void addState(State s) {
		states.add(s);
	}

	/**
	 * @return true if the state was in the chart
	 */
	public boolean removeState(State s) {
		return states.remove(s);
	}

	public List<State> getContents() {
		return states;
	}

	public void removeAllStates() {
		states.clear();
	}

	public void addModelChangeListener(ModelChangeListener l) {
		listeners.add(l);
	}

	public void fireModelChanged() {
		for (ModelChangeListener l : listeners) {
			l.modelChanged(this);
		}
	}
}
