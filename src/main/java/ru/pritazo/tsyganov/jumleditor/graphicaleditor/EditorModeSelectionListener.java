/*
 * Callback invoked by EditorMode's fireSelected and fireUnselected.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

public interface EditorModeSelectionListener {
	public void selected();
	public void unselected();
}
