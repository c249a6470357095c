/*
 * Draws a dotted rubber-band rectangle while the mouse is dragged and selects the states it
 * overlaps and the transitions with an end inside it. mouseDown snapshots the existing selection
 * and anchors the rectangle. Each mouseMove rebuilds the selection from that snapshot plus the
 * current hits, and mouseUp hands control back to the editor's selection mode. selectingRectangle
 * keeps the anchor and a signed size, while selectingRectangle2 holds the normalized copy used for
 * hit tests and painting.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Позволяет рисовать выделяющий прямоугольник
 *
 */
class AreaSelectionMode extends EditorMode {
	private final GraphicalEditor graphicalEditor;
	private Rectangle selectingRectangle;
	private Rectangle selectingRectangle2;
	/**
	 * Selection as it was when the drag began. Each move restores it first, so items picked before
	 * the drag stay selected and items the rectangle has left are dropped again.
	 */
	private final Set<StateView<? extends State>> initiallySelectedStates = new HashSet<StateView<? extends State>>();
	private final Set<EdgeView<? extends Edge>> initiallySelectedTransitions = new HashSet<EdgeView<? extends Edge>>();
	
	public AreaSelectionMode(GraphicalEditor graphicalEditor) {
		if (graphicalEditor == null) {
			throw new IllegalArgumentException();
		}
		this.graphicalEditor = graphicalEditor;
	}

	@Override
	public void initState() {
		graphicalEditor.getCanvas().setCursor(Cursors.getCursorCross());
		graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);
		// With both rectangles cleared, paintControl draws nothing and mouseMove ignores moves
		// until the next mouseDown.
		selectingRectangle = null;
		selectingRectangle2 = null;
		graphicalEditor.getCanvas().redraw();
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		// nothing 
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// nothing 
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// nothing 
	}

	@Override
	public void mouseDown(MouseEvent e) {
		initiallySelectedStates.clear();
		initiallySelectedTransitions.clear();
		initiallySelectedStates.addAll(
				graphicalEditor.getActivityGraphView().getSelectedItems().getSelectedStates());
		initiallySelectedTransitions.addAll(
				graphicalEditor.getActivityGraphView().getSelectedItems().getSelectedTransitions());
		// SelectionMode calls this right after switching to this mode and passes its move event,
		// so the anchor is the point where the drag was detected. Both fields share one zero-size
		// object until the first move.
		selectingRectangle = new Rectangle(e.x, e.y, 0, 0);
		selectingRectangle2 = selectingRectangle;
	}

	@Override
	public void mouseMove(MouseEvent e) {
		if (selectingRectangle != null) {
			// Width and height are signed offsets from the anchor, and the branches below flip a
			// negative side. For example, anchor (100, 50) and mouse at (60, 80) give width -40
			// and height 30, hence x 60, w 40, y 50, h 30 and selectingRectangle2 = (60, 50, 39,
			// 29).
			selectingRectangle.width = e.x - selectingRectangle.x;
			selectingRectangle.height = e.y - selectingRectangle.y;
			int w, x;
			if (selectingRectangle.width > 0) {
				w = selectingRectangle.width;
				x = selectingRectangle.x;
			} else {
				w = -selectingRectangle.width;
				x = selectingRectangle.x - w;
			}
			int h, y;
			if (selectingRectangle.height > 0) {
				h = selectingRectangle.height;
				y = selectingRectangle.y;
			} else {
				h = -selectingRectangle.height;
				y = selectingRectangle.y - h;
			}
			selectingRectangle2 = new Rectangle(x, y, w - 1,
					h - 1);
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().selectedTransitionsClear();
			graphicalEditor.getActivityGraphView().getSelectedItems().addAllStates(initiallySelectedStates);
			graphicalEditor.getActivityGraphView().getSelectedItems().addAllTransitions(initiallySelectedTransitions);
			GraphModel graph = graphicalEditor.getActivityGraphView().getModel();
			// A state is hit when its rectangle intersects the area, and an outgoing edge is hit
			// when its start or end point lies inside. Every model state and edge is looked up in
			// the model-view maps, so each needs a view there.
			for (State s : graph.getContents()) {
				StateView<? extends State> stateView = graphicalEditor.getActivityGraphView().getModelViewMap().getStatesMap().get(s);
				if (stateView.getRectangle().intersects(selectingRectangle2)) {
					graphicalEditor.getActivityGraphView().getSelectedItems().selectedStatesAdd(stateView);
				}
				for (Edge t : s.getStateVertex().getOutgoing()) {
					EdgeView<? extends Edge> transitionView = graphicalEditor.getActivityGraphView().getModelViewMap()
							.getEdgesMap().get(t);
					if (selectingRectangle2.contains(transitionView.getStartPoint())
							|| selectingRectangle2.contains(transitionView.getEndPoint())) {
						graphicalEditor.getActivityGraphView().getSelectedItems()
								.selectedTransitionsAdd(transitionView);
					}
				}
			}
		}
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Ends the drag on release wherever the mouse is, keeping the selection built during the
		// last move.
		graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
	}

	@Override
	public void paintControl(PaintEvent e, Coordinates coordinates) {
		if (selectingRectangle2 != null) {
			e.gc.setForeground(Colors.getBlackColor());
			e.gc.setLineStyle(SWT.LINE_DOT);
			// Only the corner is mapped from model to screen coordinates; width and height pass
			// through unchanged.
			e.gc.drawRectangle(
					coordinates.fromModelXToScreenX(selectingRectangle2.x),
					coordinates.fromModelYToScreenY(selectingRectangle2.y),
					selectingRectangle2.width, selectingRectangle2.height);
			e.gc.setLineStyle(SWT.LINE_SOLID);
		}
	}
}
