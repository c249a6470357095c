/*
 * Building kinds, each with a display name and the set of buildings listed as its direct
 * prerequisites. A constant may list only constants declared above it.
 */
package ru.pritazo.pomelov.starbugs.units;

import java.util.HashSet;
import java.util.Set;

public enum Buildings {
	BASE("Base")
	, LABORATORY("Laboratory", BASE)
	, BARRACKS("Barracks", BASE)
	, ARCHERY("Archery", BASE, BARRACKS)
	, SMALL_WORKSHOP("SmallWorkshop", BASE, BARRACKS, LABORATORY)
	, BIG_WORKSHOP("BigWorkshop", BASE, LABORATORY, ARCHERY)
	, SMALL_FACTORY("SmallFactory", BASE, LABORATORY, SMALL_WORKSHOP)
	, BIG_FACTORY("BigFactory", BASE, BARRACKS, LABORATORY, SMALL_FACTORY, BIG_WORKSHOP)
	;
	
	Buildings(String name, Buildings ... dep) {
		myName = name;
		for (Buildings b : dep) myDependence.add(b);
	}
	
	/**
	 * Holds direct prerequisites only: BIG_FACTORY lists SMALL_FACTORY but not SMALL_WORKSHOP,
	 * even though SMALL_FACTORY itself needs SMALL_WORKSHOP.
	 */
	private final Set<Buildings> myDependence = new HashSet<Buildings>();
	
	private final String myName;
	
	public Set<Buildings> getDependence() {
		return myDependence;
	}
	
	public String getName() {
		return myName;
	}
}
