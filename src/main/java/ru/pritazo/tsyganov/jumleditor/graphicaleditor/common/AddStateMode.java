/*
 * Places a new state where the mouse is pressed, while subclasses supply the concrete view through
 * createNewState. The press builds the view and centres it on the click point. It then adds the
 * view through a new-state command run by the views manager and selects it. The next release
 * switches the editor back to selection mode, so one press and release place one state.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.common;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.EditorMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * The mode for add a state to the graph
 */
public abstract class AddStateMode extends EditorMode {
	/**
	 * The editor
	 */
	private final GraphicalEditor graphicalEditor;

	/**
	 * The constructor
	 * @param graphicalEditor The editor
	 */
	public AddStateMode(GraphicalEditor graphicalEditor) {
		// A null editor is rejected here because every handler dereferences it.
		if (graphicalEditor == null) {
			throw new IllegalArgumentException();
		}
		this.graphicalEditor = graphicalEditor;
	}

	@Override
	public void initState() {
		// The arrow-plus cursor is shown, and connection points are hidden because this mode never
		// connects states.
		graphicalEditor.getCanvas().setCursor(
				Cursors.getCursorArrowPlus());
		graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);
		graphicalEditor.getCanvas().redraw();
	}

	/**
	 * Do nothing
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}

	/**
	 * Create a new state view and add it to graph
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		StateView<? extends State> newStateView = createNewState();
		// Centres the view on the click point using integer division. For example, an 80x40 view
		// clicked at (200,100) gets x=160 and y=80.
		newStateView.setX(e.x - newStateView.getWidth() / 2);
		newStateView.setY(e.y - newStateView.getHeight() / 2);
		Command newStateCommand = CommandFactory
				.createNewStateCommand(getEditor().getActivityGraphView(),
						newStateView);
		// The listener is attached before the command runs, so the view already carries it when it
		// is added.
		newStateView.addPropertyListener(graphicalEditor.getPropertyChangeListener());
		getEditor().getViewsManager().executeCommand(newStateCommand);
		// select new state view
		getEditor().getActivityGraphView().getSelectedItems()
				.selectedStatesClear();
		// Transitions are cleared as well, leaving the new view as the only selected state or
		// transition.
		getEditor().getActivityGraphView().getSelectedItems()
					.selectedTransitionsClear();
		getEditor().getActivityGraphView().getSelectedItems()
				.selectedStatesAdd(newStateView);
	}

	/**
	 * Called once per mouse press. It must return a new, non-null view, because mouseDown
	 * dereferences the result at once to size and place it.
	 */
	public abstract StateView<? extends State> createNewState();

	/**
	 * set selection mode
	 */
	@Override
	public void mouseUp(MouseEvent e) {
		// Switching on release ends the mode after a single placement.
		graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
	}

	/**
	 * Do nothing
	 */
	@Override
	public void paintControl(PaintEvent e, Coordinates coordinates) {
	}

	/**
	 * Do nothing
	 */
	@Override
	public void mouseMove(MouseEvent e) {
	}

	/**
	 * Do nothing
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Do nothing
	 */
	@Override
	public void keyReleased(KeyEvent e) {
	}

	protected GraphicalEditor getEditor() {
		return graphicalEditor;
	}
}
