package ru.pritazo.tsyganov.jumleditor.properties;

/**
 * A text property that keeps its value when an empty one is given.
 */
public abstract class NoEmptyStringProperty extends StringProperty {

	public NoEmptyStringProperty(String name) {
		super(name);
	}

	@Override
	public void setPropertyValueAndNotify(String newValue) {
		if (newValue != null && newValue.length() > 0) {
			super.setPropertyValueAndNotify(newValue);
		}
	}
}
