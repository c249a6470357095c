/*
 * Callback pair for a field selection being set or cleared.
 */
package ru.pritazo.pomelov.starbugs.client.gui;

import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public interface SelectionListener {
	public void selectionLost();
	public void selectionGained(FieldPosition position);
}
