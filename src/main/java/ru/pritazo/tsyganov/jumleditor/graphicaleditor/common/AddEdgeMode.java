/*
 * Lets the user draw an edge by pressing on one state view, dragging, and releasing on another.
 * Subclasses choose the edge model and view, and whether self-loops and repeated edges are
 * accepted. mouseDown records the source and its nearest connection point, and mouseMove tracks
 * the cursor and a candidate target. paintControl draws the preview from these shared fields.
 * mouseUp validates the pair, runs a new-edge command and resets the drag fields.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.EditorMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.model.common.StateVertex;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;
import ru.pritazo.tsyganov.jumleditor.view.lines.LineBuilder;
import ru.pritazo.tsyganov.jumleditor.view.lines.LinePainter;
import ru.pritazo.tsyganov.jumleditor.view.lines.SimpleLine;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * The mode for add an edge from statevertex to another statevertex
 */
public abstract class AddEdgeMode extends EditorMode {
	/**
	 * The editor
	 */
	private final GraphicalEditor graphicalEditor;

	/**
	 * The source stateview
	 */
	private StateView<? extends State> sourceState;

	/**
	 * The target stateview
	 */
	private StateView<? extends State> targetState;

	/**
	 * Source connection point nearest the press. It is marked selected for the drag and deselected
	 * on the next press or on release.
	 */
	private ConnectionPoint sourceConnectionPoint;

	/**
	 * Target connection point nearest the cursor. It is null when no acceptable target is hovered
	 * and is recomputed on every move.
	 */
	private ConnectionPoint targetConnectionPoint;

	/**
	 * The current x coordinate
	 */
	private int currentX;

	/**
	 * The current y coordinate
	 */
	private int currentY;

	/**
	 * The constructor
	 * 
	 * @param graphicalEditor
	 *            The editor
	 */
	public AddEdgeMode(GraphicalEditor graphicalEditor) {
		this.graphicalEditor = graphicalEditor;
	}

	@Override
	public void initState() {
		// Entering the mode shows the no-entry cursor and connection points. It lifts any
		// exclusion left from an earlier drag and forgets the old source and target before
		// repainting.
		graphicalEditor.getCanvas().setCursor(Cursors.getCursorNo());
		graphicalEditor.getActivityGraphView().setExcludedState(null);
		graphicalEditor.getActivityGraphView().setPaintConnectionPoints(true);
		sourceState = null;
		targetState = null;
		graphicalEditor.getCanvas().redraw();
	}

	/**
	 * Do nothing
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}

	/**
	 * Get state when pressing the mouse button
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		// A press outside every state leaves sourceState null, so mouseUp returns at once and
		// paintControl draws nothing.
		sourceState = graphicalEditor.getActivityGraphView().getStateView(e.x, e.y);
		if(sourceConnectionPoint != null) {
			sourceConnectionPoint.setSelected(false);
		}
		if(sourceState != null) {
			sourceConnectionPoint = sourceState.getNearestConnectionPoint(e.x, e.y);
			sourceConnectionPoint.setSelected(true);
		}
		// When self-loops are refused, the graph view is told to exclude the source for the rest
		// of the drag. mouseUp lifts the exclusion in both branches.
		if (isClosureAllowed() == false) {
			graphicalEditor.getActivityGraphView().setExcludedState(sourceState);
		}
		targetState = null;
	}

	/**
	 * Decides whether an edge may start and end on the same state. It is consulted on press, on
	 * move and on release.
	 */
	public abstract boolean isClosureAllowed();
	
	/**
	 * Decides whether a second edge from the same source vertex to the same target vertex may be
	 * added. When false, mouseUp scans the source's outgoing edges.
	 */
	public abstract boolean isDublicateAllowed();

	/**
	 * Get the current x and y coordinates
	 */
	@Override
	public void mouseMove(MouseEvent e) {
		currentX = e.x;
		currentY = e.y;
		targetState = graphicalEditor.getActivityGraphView().getStateView(e.x, e.y);
		// The old target point is deselected before a new one is chosen, so moving from state to
		// state leaves only the current point marked.
		if(targetConnectionPoint != null) {
			targetConnectionPoint.setSelected(false);
		}
		if (targetState != null) {
			graphicalEditor.getCanvas().setCursor(Cursors.getCursorArrowPlus());
			// Hovering back over the source while self-loops are refused discards the target.
			// Releasing there then behaves like releasing on empty canvas.
			if ( (targetState == sourceState) && (isClosureAllowed() == false) ) {
				targetConnectionPoint = null;
				targetState = null;
			} else {
				targetConnectionPoint = targetState.getNearestConnectionPoint(e.x, e.y);
				targetConnectionPoint.setSelected(true);
			}
		} else {
			graphicalEditor.getCanvas().setCursor(Cursors.getCursorNo());
			targetConnectionPoint = null;
		}
	}

	/**
	 * Builds the model edge between the two vertices and its view on the given graph. mouseUp
	 * calls it only after the duplicate and closure checks pass.
	 */
	public abstract EdgeView<? extends Edge> createEdgeView(
			StateVertex sourceStateVertex, StateVertex targetStateVertex,
			ConnectionPoint sourceConnectionPoint, ConnectionPoint targetConnectionPoint,
			GraphView<? extends GraphModel> graph);

	
	/**
	 * Create edge view and add to graph
	 */
	@Override
	public void mouseUp(MouseEvent e) {
		if (sourceState == null) {
			return;
		}
		if (targetState != null) {
			assert sourceState != null;
			// Example with duplicates refused: if source vertex A already has an outgoing edge
			// targeting B, releasing on B sets duplicate and no edge is made. Vertices are
			// compared by reference.
			boolean duplicate = false;
			if (isDublicateAllowed() == false) {
				for (Edge t : sourceState.getModel().getStateVertex()
						.getOutgoing()) {
					if (t.getTarget() == targetState.getModel()
							.getStateVertex()) {
						duplicate = true;
						break;
					}
				}				
			}
			// Repeats the self-loop guard, because mouseMove already clears the target when the
			// cursor returns to the source.
			boolean closure = isClosureAllowed() ? false
					: sourceState == targetState;
			if (!duplicate && !closure) {
				EdgeView<? extends Edge> edgeView = createEdgeView(sourceState
						.getModel().getStateVertex(), targetState.getModel()
						.getStateVertex(), sourceConnectionPoint, targetConnectionPoint,
						graphicalEditor.getActivityGraphView());
				// The edge is added through a command run by the views manager. The property
				// listener is attached only after that command has executed.
				Command newEdgeCommand = CommandFactory
						.createNewEdgeCommand(edgeView);
				graphicalEditor.getViewsManager().executeCommand(
						newEdgeCommand);
				edgeView.addPropertyListener(graphicalEditor.getPropertyChangeListener());
			}
			// A release on a target always returns the editor to selection mode, even when the
			// edge was rejected.
			graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
			graphicalEditor.getActivityGraphView()
					.setPaintConnectionPoints(false);
			graphicalEditor.getActivityGraphView().setExcludedState(null);
		} else {
			// A release over no target keeps this mode active with connection points shown, so
			// another drag can start at once.
			graphicalEditor.getActivityGraphView().setPaintConnectionPoints(
					true);
			graphicalEditor.getActivityGraphView().setExcludedState(null);
		}
		sourceState = null;
		targetState = null;
		if (sourceConnectionPoint != null) {
			sourceConnectionPoint.setSelected(false);
		}
		if (targetConnectionPoint != null) {
			targetConnectionPoint.setSelected(false);
		}
	}

	/**
	 * Paint line between states
	 */
	@Override
	public void paintControl(PaintEvent e, Coordinates coordinates) {
			// Nothing is drawn before a source exists, or while the cursor is still inside the
			// source's rectangle.
			if (sourceState != null) {
				if (sourceState.getRectangle().contains(currentX, currentY)) {
					return;
				}
				GC gc = e.gc;
				if (targetState != null) {
					// With a target, the preview is the broken line between the two chosen
					// connection points, the same endpoints the edge will be given.
					Line [] lines = LineBuilder.getBrokenLine(sourceConnectionPoint, targetConnectionPoint);
					gc.setBackground(Colors.getBlackColor());
					gc.setForeground(Colors.getBlackColor());
					LinePainter.drawArrowedLine(gc, coordinates, lines);
				} else {
					gc.setBackground(Colors.getBlackColor());
					gc.setForeground(Colors.getBlackColor());
					// Without a target, a straight arrowed line runs from the source connection
					// point to the cursor. The source state is then painted over the line's start.
					LinePainter.drawArrowedLine(gc, coordinates,
							new SimpleLine(sourceConnectionPoint.getCpX(), sourceConnectionPoint.getCpY(), 
									currentX, currentY), true);
					sourceState.paint(gc, coordinates);
				}
			gc.setLineStyle(SWT.LINE_SOLID);
		}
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
}
