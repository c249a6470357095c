/*
 * Default mode for picking diagram elements. Clicks select or toggle states and transitions, and
 * F2 or a double click opens text editing. Drags hand over to other modes: an active point starts
 * TrackingActivePointMode, a state or transition starts TrackingStateMode, and empty canvas starts
 * area selection. The pressed flag and the two pending-removal fields are set in mouseDown and
 * used in mouseMove and mouseUp, so the expected order is press, moves, then release.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;

import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Режим выделения элементов редактора
 *
 */
class SelectionMode extends EditorMode {
	private final GraphicalEditor graphicalEditor;
	/**
	 * Set by mouseDown and cleared by mouseUp and initState; without it, plain hovering would
	 * start a drag mode.
	 */
	private boolean mouseButtonPressed = false;
	/**
	 * These two fields hold an item clicked with Shift or Ctrl while already selected. It is
	 * deselected only in mouseUp, not on press.
	 */
	private StateView<? extends State> currentSelectedStateView;
	private EdgeView<? extends Edge> currentSelectedTransition;
	
	public SelectionMode(GraphicalEditor graphicalEditor) {
		if (graphicalEditor == null) {
			throw new IllegalArgumentException();
		}
		this.graphicalEditor = graphicalEditor;
	}
	
	@Override
	public void initState() {
		graphicalEditor.getCanvas().setCursor(Cursors.getCursorArrow());
		graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);
		mouseButtonPressed = false;
		currentSelectedStateView = null;
		currentSelectedTransition = null;
		graphicalEditor.getCanvas().redraw();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// F2 acts only when exactly one item is selected, so at most one of the two branches below
		// matches. It starts text input for that item unless the item has no main property.
		if (e.keyCode == SWT.F2 &&
				graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesSize() +
					graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsSize() == 1) {
			if (graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesSize() == 1) {
				StateView<? extends State> selectedState =
						graphicalEditor.getActivityGraphView().getSelectedItems().getSelectedStates().iterator().next();
				if (selectedState.getMainProperty() != null) {
					graphicalEditor.setEditorMode(graphicalEditor.getTextInputMode());
				}
			}
			if (graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsSize() == 1) {
				EdgeView<? extends Edge> selectedTransition =
						graphicalEditor.getActivityGraphView().getSelectedItems().getSelectedTransitions().iterator().next();
				if (selectedTransition.getMainProperty() != null) {
					graphicalEditor.setEditorMode(graphicalEditor.getTextInputMode());
				}
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		// nothing 
	}
	
	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// A state with a main property under the pointer becomes the only selection and opens text
		// input. The edge lookup below still runs afterwards at the same point.
		StateView<? extends State> selectedView = graphicalEditor.getActivityGraphView().getStateView(e.x, e.y);
		if (selectedView != null && selectedView.getMainProperty() != null) {
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesAdd(selectedView);
			graphicalEditor.setEditorMode(graphicalEditor.getTextInputMode());
		}
		EdgeView<? extends Edge> selectedEdge =
				graphicalEditor.getActivityGraphView().getTransitionView(e.x, e.y);
		
		// Only TransitionView edges are edited here, and a null edge also fails the instanceof
		// test and returns.
		if (! (selectedEdge instanceof TransitionView)) {
			return;
		}
		@SuppressWarnings("unchecked")
		TransitionView<? extends Transition> selectedTransition =
			(TransitionView<? extends Transition>) selectedEdge;
							
		if (selectedTransition != null) {
			// A transition that is not yet a guard becomes one only when its source's container is
			// a Decision; otherwise the double click does nothing. Once it is a guard, it alone is
			// selected and text input starts.
			if (! selectedTransition.getModel().isGuard()) {
				if (! (selectedTransition.getModel().getSource().getContainer() instanceof Decision)) {
					return;
				} else {
					selectedTransition.getModel().setGuard(true);
				}
			}
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsAdd(selectedTransition);
			graphicalEditor.setEditorMode(graphicalEditor.getTextInputMode());
		}
	}

	@Override
	public void mouseDown(MouseEvent e) {
		mouseButtonPressed = true;
		ActivePoint selectedActivePoint = graphicalEditor.getActivityGraphView().getActivePoint(e.x, e.y);
		StateView<? extends State> selectedView = graphicalEditor.getActivityGraphView().getStateView(e.x, e.y);
		EdgeView<? extends Edge> selectedTransition = graphicalEditor.getActivityGraphView().getTransitionView(e.x, e.y);
		// With Shift or Ctrl, clicking an unselected item adds it and clicking a selected one
		// marks it for removal on release. A state under the pointer takes precedence over a
		// transition.
		if (graphicalEditor.isShiftOrCtrlPressed()) {
			if (selectedView != null) {
				if (graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesContains(selectedView)) {
					currentSelectedStateView = selectedView;
				} else {
					graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesAdd(selectedView);			
				}
			} else if (selectedTransition != null) {
				if (graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsContains(selectedTransition)) {
					currentSelectedTransition = selectedTransition;
				} else {
					graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsAdd(selectedTransition);
				}
			}
		} else {
			if (selectedActivePoint != null) {
				// The press event is fed to the new mode before it becomes current, so it sees the
				// pressed position before any real move arrives.
				EditorMode mode = new TrackingActivePointMode(selectedActivePoint, graphicalEditor);
				mode.mouseMove(e);
				graphicalEditor.setEditorMode(mode);
				return;
			}
			// Pressing on an already selected state keeps the whole selection, so a group can be
			// dragged together. Pressing anywhere else leaves only the item hit selected, or
			// nothing on empty canvas.
			if (selectedView == null
					|| ! graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesContains(selectedView)) {
				graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesClear();
				graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsClear();
			}
			if (selectedView != null) {
				graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesAdd(selectedView);
			} else if (selectedTransition != null) {
				graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsAdd(selectedTransition);
			}
		}	
	}

	@Override
	public void mouseMove(MouseEvent e) {
		ActivePoint selectedActivePoint = graphicalEditor.getActivityGraphView().getActivePoint(e.x, e.y);
		StateView<? extends State> selectedView = graphicalEditor.getActivityGraphView().getStateView(e.x, e.y);
		EdgeView<? extends Edge> selectedTransition = graphicalEditor.getActivityGraphView().getTransitionView(e.x, e.y);
		// A move with the button held over a state or transition starts TrackingStateMode at this
		// point, and the event is replayed to it before it becomes current.
		if (mouseButtonPressed && (selectedView != null || selectedTransition != null)) {
			EditorMode mode = new TrackingStateMode(graphicalEditor, e.x, e.y);
			mode.mouseMove(e);
			graphicalEditor.setEditorMode(mode);
		}
		// Over an active point the cursor becomes that point's own cursor, over a selected state a
		// move cursor, and elsewhere an arrow.
		if (selectedActivePoint != null) {
			graphicalEditor.getCanvas().setCursor(selectedActivePoint.getCursor());
		} else if (selectedView != null && graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesContains(selectedView)) {
			graphicalEditor.getCanvas().setCursor(Cursors.getCursorSizeAll());
		} else {
			graphicalEditor.getCanvas().setCursor(Cursors.getCursorArrow());
		}
		// A held button over empty canvas switches to area selection and anchors its rectangle
		// here through mouseDown. This case and the drag case above exclude each other.
		if (mouseButtonPressed && selectedView == null && selectedTransition == null) {
			graphicalEditor.setEditorMode(graphicalEditor.getAreaSelectionMode());
			graphicalEditor.getAreaSelectionMode().mouseDown(e);
		}						
	}

	@Override
	public void mouseUp(MouseEvent e) {
		mouseButtonPressed = false;
		// Completes a pending Shift or Ctrl toggle. mouseDown sets at most one of the two fields
		// per press, for a state or for a transition.
		if (currentSelectedStateView != null) {
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesRemove(currentSelectedStateView);
			currentSelectedStateView = null;
		} else if (currentSelectedTransition != null) {
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsRemove(currentSelectedTransition);
			currentSelectedTransition = null;
		}
	}

	@Override
	public void paintControl(PaintEvent e, Coordinates c) {
		// nothing
	}
}
