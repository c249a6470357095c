/*
 * Callback that a property calls after its value has been set.
 */
package ru.pritazo.tsyganov.jumleditor.properties;

public interface PropertyChangeListener {
	void propertyChanged(Property<?> p);
}
