/*
 * Supplies an x and y position on demand, as ConnectionPoint reads it.
 */
package ru.pritazo.tsyganov.jumleditor.view;

/**
 * Источник координат позиции
 */

public interface PositionKeeper {

	public int getPosX();
	public int getPosY();
}
