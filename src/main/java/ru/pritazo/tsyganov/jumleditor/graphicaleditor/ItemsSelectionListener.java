/*
 * Callback receiving the SelectedItems object after a selection change.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;

public interface ItemsSelectionListener {
	public void selectedItemsChanged(SelectedItems selected);
}
