package ru.pritazo.tsyganov.jumleditor.properties;

/**
 * A choice of one of the items; the value is the index of the item.
 */
public abstract class EnumProperty extends Property<Integer> {

	private final String[] items;

	public EnumProperty(String name, String[] items) {
		super(name);
		this.items = items;
	}

	public String[] getItems() {
		return items;
	}
}
