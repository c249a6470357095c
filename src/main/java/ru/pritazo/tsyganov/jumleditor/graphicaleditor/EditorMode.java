/*
 * Base for the editor's input modes, each handling the canvas's mouse, key and paint events, with
 * initState resetting a mode's own state and cursor. Listeners are kept in a set, and fireSelected
 * and fireUnselected call the matching method on each of them.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;

/**
 * Класс, описывающий состояния редактора
 */
public abstract class EditorMode {

	private Set<EditorModeSelectionListener> listeners = new HashSet<EditorModeSelectionListener>();

	public abstract void mouseDoubleClick(MouseEvent e);

	public abstract void mouseDown(MouseEvent e);

	public abstract void mouseUp(MouseEvent e);

	public abstract void mouseMove(MouseEvent e);

	public abstract void keyPressed(KeyEvent e);

	public abstract void keyReleased(KeyEvent e);

	public abstract void paintControl(PaintEvent e, Coordinates c);

	public abstract void initState();

	/**
	 * Returns false when the listener is already registered, because listeners is a set.
	 */
	public boolean addSelectionListener(EditorModeSelectionListener l) {
		return listeners.add(l);
	}

	public boolean removeSelectionListener(EditorModeSelectionListener l) {
		return listeners.remove(l);
	}

	public void fireSelected() {
		for (EditorModeSelectionListener l : listeners) {
			l.selected();
		}
	}

	public void fireUnselected() {
		for (EditorModeSelectionListener l : listeners) {
			l.unselected();
		}
	}

}
