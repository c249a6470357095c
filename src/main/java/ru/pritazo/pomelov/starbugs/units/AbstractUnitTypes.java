/*
 * Broad categories of units, used both as a unit's own type and as its attack targets.
 */
package ru.pritazo.pomelov.starbugs.units;

public enum AbstractUnitTypes {
	HUMAN, MACHINE, BUILDING, BLOCK
}
