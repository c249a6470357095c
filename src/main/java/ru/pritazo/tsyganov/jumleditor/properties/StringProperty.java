package ru.pritazo.tsyganov.jumleditor.properties;

public abstract class StringProperty extends Property<String> {

	public StringProperty(String name) {
		super(name);
	}

	/**
	 * @return the value as text, an empty string for no value
	 */
	public String getStringPropertyValue() {
		String value = getPropertyValue();
		return value == null ? "" : value;
	}
}
