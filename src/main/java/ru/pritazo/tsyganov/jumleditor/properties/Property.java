package ru.pritazo.tsyganov.jumleditor.properties;

import java.util.ArrayList;
import java.util.List;

import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * A named, editable value of a chart element, shown in the Properties tab.
 * Subclasses read and write the value in the model.
 */
public abstract class Property<T> {

	private final String name;

	private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

	/** The state view whose size depends on the value, or null. */
	private StateView<? extends State> stateView;

	public Property(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract T getPropertyValue();

	public abstract void setPropertyValue(T newValue);

	/**
	 * Sets the value and tells the listeners about the change.
	 */
	public void setPropertyValueAndNotify(T newValue) {
		setPropertyValue(newValue);
		for (PropertyChangeListener l : new ArrayList<PropertyChangeListener>(listeners)) {
			l.propertyChanged(this);
		}
	}

	public boolean canModify() {
		return true;
	}

	public void addChangeListener(PropertyChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		listeners.remove(listener);
	}

	public StateView<? extends State> getStateView() {
		return stateView;
	}

	public void setStateView(StateView<? extends State> stateView) {
		this.stateView = stateView;
	}
}
