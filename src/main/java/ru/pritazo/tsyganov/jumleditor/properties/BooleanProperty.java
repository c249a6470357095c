/*
 * Property whose value is a Boolean; subclasses read and write it.
 */
package ru.pritazo.tsyganov.jumleditor.properties;

public abstract class BooleanProperty extends Property<Boolean> {

	public BooleanProperty(String name) {
		super(name);
	}
}
