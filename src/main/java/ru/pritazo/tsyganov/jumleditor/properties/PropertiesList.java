/*
 * Ordered list of properties in adding order, duplicates allowed, handed out live to callers.
 */
package ru.pritazo.tsyganov.jumleditor.properties;

import java.util.ArrayList;
import java.util.List;

public class PropertiesList {

	private final List<Property<?>> list = new ArrayList<Property<?>>();

	public void addProperty(Property<?> p) {
		list.add(p);
	}

	public List<Property<?>> getList() {
		return list;
	}
}
