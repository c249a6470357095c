/*
 * Hosts a diagram editor inside an SWT composite, with a tool bar pinned above a scrollable
 * canvas. Mouse events on the canvas are converted from screen to model coordinates and handed to
 * the current EditorMode, which acts as a swappable strategy, and the canvas is redrawn
 * afterwards; key events on the composite take the same route. Each paint resets the Coordinates
 * bounds, lets the graph view fill them in, sizes the scroll bars from them, and then paints the
 * graph with the mode's overlay on top. Tool items switch modes through setEditorMode and are
 * grouped so that initActivityChartTools or initCollaborationChartTools can enable one diagram
 * kind's tools. Undo and redo go through the ViewsManager, whose listener keeps the undo and redo
 * items enabled or disabled.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandActionListener;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.commands.ViewsManager;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddActionStateMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddDecisionMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddFinalStateMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddForkJoinStateMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddInitialStateMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.activity.AddTransitionMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration.AddActorMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration.AddInstanceMode;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration.AddMessageMode;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.Property;
import ru.pritazo.tsyganov.jumleditor.properties.PropertyChangeListener;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

/**
 * Graphical activity chart editor component.
 *
 */
public class GraphicalEditor extends Composite {
    /**
     * Height of tool bar in pixels.
     */
    private static final int TOOL_BAR_HEIGHT = 25;

    /**
     * Editor mode for adding action states.
     */
    private final EditorMode addActionStateMode;

    /**
     * Editor mode for adding final state.
     */
    private final EditorMode addFinalStateMode;

    /**
     * Editor mode for adding fork/join state.
     */
    private final EditorMode addForkJoinStateMode;

    /**
     * Editor mode for adding initial state.
     */
    private final EditorMode addInitialStateMode;

    /**
     * Editor mode for adding decision state.
     */
    private final EditorMode addDecisionMode;

    /**
     * Editor mode for actor adding.
     */
    private final EditorMode addActorMode;

    /**
     * Editor mode for instance adding.
     */
    private final EditorMode addInstanceMode;

    /**
     * Editor mode for adding transitions.
     */
    private final EditorMode addTransitionMode;

    /**
     * Editor mode for adding message.
     */
    private final EditorMode addMessageMode;

    /**
     * Editor mode for selection area.
     */
    private final EditorMode areaSelectionMode;

    /**
     * Editor mode for selection.
     */
    private final EditorMode selectionMode;

    /**
     * Editor mode for entering text.
     */
    private final EditorMode textInputMode;

    /**
     * Canvas for drawing activity charts.
     */
    private final Canvas canvas;

    /**
     * Field for text input.
     */
    private final Text textInputField;

    /**
     * Chart view component.
     */
    private final GraphView<GraphModel> graphView;

    /**
     * Tool bar with editing tools.
     */
    private final ToolBar toolBar;

    /**
     * Receives the canvas mouse events and forwards each one to whichever mode is current when the
     * event arrives, so a mode switch takes effect from the next event on. Every handler rewrites
     * the event's x and y in place, from screen to model coordinates, before forwarding it, then
     * redraws so the mode's changes become visible.
     */
    class MouseEventsHandler implements  MouseListener, MouseMoveListener {

        @Override
        public void mouseDoubleClick(MouseEvent e) {
            assert e != null;
            // The SWT event object itself is overwritten, so the mode only ever sees model
            // coordinates and needs no conversion of its own.
            e.x = getCoordinates().fromScreeXToModelX(e.x);
            e.y = getCoordinates().fromScreeYToModelY(e.y);
            // editorMode is read fresh on every event, so this dispatches to the mode selected
            // most recently through setEditorMode.
            editorMode.mouseDoubleClick(e);
            canvas.redraw();
        }

        @Override
        public void mouseDown(MouseEvent e) {
            assert e != null;
            e.x = getCoordinates().fromScreeXToModelX(e.x);
            e.y = getCoordinates().fromScreeYToModelY(e.y);
            editorMode.mouseDown(e);
            canvas.redraw();
            // The key listener is attached to this composite, not to the canvas, so focus is
            // pulled here after a click to make the following key presses reach the current mode.
            forceFocus();
        }

        @Override
        public void mouseUp(MouseEvent e) {
            assert e != null;
            e.x = getCoordinates().fromScreeXToModelX(e.x);
            e.y = getCoordinates().fromScreeYToModelY(e.y);
            editorMode.mouseUp(e);
            canvas.redraw();
        }

        @Override
        public void mouseMove(MouseEvent e) {
            assert e != null;
            e.x = getCoordinates().fromScreeXToModelX(e.x);
            e.y = getCoordinates().fromScreeYToModelY(e.y);
            editorMode.mouseMove(e);
            canvas.redraw();
        }

    }

    /**
     * Activity chart editing tools.
     */
    private final List<ToolItem> activityChartTools =
            new ArrayList<ToolItem>();

    /**
     * Collaboration chart tools.
     */
    private final List<ToolItem> collaborationChartTools =
            new ArrayList<ToolItem>();

    /** Commands executor and views manager. */
    private final ViewsManager viewsManager;

    /** Current editor mode. */
    private EditorMode editorMode;

    /** In special mode when we may select more than one state
     * or edge by clicking. */
    private boolean shiftOrCtrlPressed = false;

    /** Object's which handles coordinates in screen and model coordinate systems. */
    private final Coordinates coordinates;

    /**
     * Creates the editor with its tool bar and canvas.
     * @throws IllegalArgumentException if any parameter is null.
     */
    public GraphicalEditor(Composite parent, GraphView<GraphModel> activityGraphView,
                           ViewsManager viewsManager) {
        // Java requires the super call first, so the null checks below run only after the base
        // composite has been built.
        super(parent, 0);
        if (parent == null || activityGraphView == null || viewsManager == null) {
            throw new IllegalArgumentException();
        }
        this.graphView = activityGraphView;
        // propertyChangeListener is already set at this point, because field initializers run
        // right after super() and before the rest of the constructor body. Its redraw only
        // dereferences canvas when a property actually changes, which is after construction.
        addPropertyChangedListeners();
        this.viewsManager = viewsManager;
        coordinates = new Coordinates();
        canvas = new Canvas(this,
                SWT.DOUBLE_BUFFERED | SWT.V_SCROLL | SWT.H_SCROLL);
        toolBar = new ToolBar(this, SWT.NONE);
        // The text field is a child of the canvas, so it is positioned within the drawing area. It
        // is exposed to the modes through getTextInputField.
        textInputField = new Text(canvas, SWT.SINGLE | SWT.BORDER);

        //initializing editor modes
        addActionStateMode = new AddActionStateMode(this);
        addFinalStateMode = new AddFinalStateMode(this);
        addForkJoinStateMode = new AddForkJoinStateMode(this);
        addInitialStateMode = new AddInitialStateMode(this);
        addTransitionMode = new AddTransitionMode(this);
        addMessageMode = new AddMessageMode(this);
        addDecisionMode = new AddDecisionMode(this);
        areaSelectionMode = new AreaSelectionMode(this);
        selectionMode = new SelectionMode(this);
        textInputMode = new TextInputMode(this);
        addActorMode = new AddActorMode(this);
        addInstanceMode = new AddInstanceMode(this);
        // The editor starts in selection mode. It is assigned directly rather than through
        // setEditorMode, so no selected or unselected notification fires for it here.
        editorMode = selectionMode;

        // Every mode must already exist at this point, because initToolBar registers
        // image-swapping listeners on each add mode. initCanvas attaches the canvas's top edge to
        // toolBar, which was created above.
        initToolBar();
        initCanvas();

        // With all margins at zero, the tool bar and canvas reach the composite's edges, and their
        // FormData attachments alone decide where they sit.
        FormLayout compositeFormLayout = new FormLayout();
        compositeFormLayout.marginHeight = 0;
        compositeFormLayout.marginWidth = 0;
        compositeFormLayout.marginBottom = 0;
        compositeFormLayout.marginLeft = 0;
        compositeFormLayout.marginRight = 0;
        compositeFormLayout.marginTop = 0;
        setLayout(compositeFormLayout);

        // After each command action this refreshes the undo and redo items from the manager's
        // current state. undoItem and redoItem are read when the action fires, and initToolBar has
        // assigned them by then.
        viewsManager.addListener(new CommandActionListener() {
            public void action() {
                undoItem.setEnabled(GraphicalEditor.this.viewsManager.canUndo());
                redoItem.setEnabled(GraphicalEditor.this.viewsManager.canRedo());
            }
        });
    }

    /**
     * Adds the redrawing property change listener to all state and edge views.
     */
    private void addPropertyChangedListeners() {
        // Walks every state of the model and attaches the redraw listener to the state's view and
        // to the views of its outgoing edges. Each edge is reached through the outgoing list of
        // its source state. The map lookups are used without a check, so every state and outgoing
        // edge must have a view in the model-view maps when the editor is constructed. Only
        // elements present at this moment are covered here.
        for (State s: this.graphView.getModel().getContents()) {
            StateView<? extends State> stateView =
                this.graphView.getModelViewMap().getStatesMap().get(s);
            stateView.addPropertyListener(this.propertyChangeListener);
            for (Edge t: s.getStateVertex().getOutgoing()) {
                EdgeView<? extends Edge> transitionView =
                    this.graphView.getModelViewMap().getEdgesMap().get(t);
                transitionView.addPropertyListener(this.propertyChangeListener);
            }
        }
    }

    /**
     * This method initializes the canvas.
     */
    private void initCanvas() {
        // Registered on the composite itself, which receives keys once mouseDown has forced focus
        // onto it. It records whether a modifier is held so that isShiftOrCtrlPressed can report
        // multi-select mode to the modes.
        addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // Pressing either SHIFT or CTRL sets the flag, and releasing either one clears it.
                // If both are held and one is released, the flag reads false even though the other
                // is still down.
                if (e.keyCode == SWT.SHIFT || e.keyCode == SWT.CTRL) {
                    shiftOrCtrlPressed = true;
                }
                // The key reaches the current mode after the modifier flag is updated, so the mode
                // already sees the new flag value.
                editorMode.keyPressed(e);
                canvas.redraw();
            }

            public void keyReleased(KeyEvent e) {
                if (e.keyCode == SWT.SHIFT || e.keyCode == SWT.CTRL) {
                    shiftOrCtrlPressed = false;
                }
                editorMode.keyReleased(e);
                canvas.redraw();
            }
        });
        canvas.setBackground(Colors.getWhiteColor());
        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                // The bounds start from zero on every paint, so extents from earlier paints do not
                // carry over. graphView.prepaintEvent is the only call between this reset and the
                // reads below, so the scroll ranges reflect what that call stores.
                coordinates.setMinX(0);
                coordinates.setMinY(0);
                coordinates.setMaxX(0);
                coordinates.setMaxY(0);
                graphView.prepaintEvent(e.gc, coordinates);
                // The scroll range spans the extents, and the thumb sits at the origin's offset
                // from the minimum. Example: minX -50, maxX 400 and originX 0 give maximum 450 and
                // selection 50.
                canvas.getHorizontalBar().setMaximum(
                        coordinates.getMaxX() - coordinates.getMinX());
                canvas.getVerticalBar().setMaximum(
                        coordinates.getMaxY() - coordinates.getMinY());
                canvas.getHorizontalBar().setSelection(
                        coordinates.getOriginX() - coordinates.getMinX());
                canvas.getVerticalBar().setSelection(
                        coordinates.getOriginY() - coordinates.getMinY());
                // The graph is painted before the mode, so overlays such as an area being dragged
                // are drawn on top of the diagram.
                graphView.paint(e.gc, coordinates);
                editorMode.paintControl(e, coordinates);
            }
        });
        canvas.getVerticalBar().addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                // This is the inverse of the mapping used in paintControl. Example: with minY -50,
                // a selection of 80 sets originY to 30, and the redraw then recomputes the bar
                // from that origin.
                coordinates.setOriginY(canvas.getVerticalBar().getSelection() + coordinates.getMinY());
                canvas.redraw();
            }
        });
        canvas.getHorizontalBar().addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                // This mirrors the vertical handler: the selection is shifted back by minX to
                // obtain the model origin.
                coordinates.setOriginX(canvas.getHorizontalBar().getSelection() + coordinates.getMinX());
                canvas.redraw();
            }
        });
        // Each scroll arrow click moves the view by 10 units.
        canvas.getHorizontalBar().setIncrement(10);
        canvas.getVerticalBar().setIncrement(10);
        MouseEventsHandler mouseEventsHandler = new MouseEventsHandler();
        canvas.addMouseListener(mouseEventsHandler);
        canvas.addMouseMoveListener(mouseEventsHandler);
        // The canvas fills the whole width and runs from the bottom edge of the tool bar to the
        // bottom of the composite.
        FormData canvasFormData = new FormData();
        canvasFormData.left = new FormAttachment(0, 0);
        canvasFormData.right = new FormAttachment(100, 0);
        canvasFormData.bottom = new FormAttachment(100, 0);
        canvasFormData.top = new FormAttachment(toolBar, 0);
        canvas.setLayoutData(canvasFormData);
    }


    /** Item for undo operations. */
    private ToolItem undoItem;

    /** Item for redo operations. */
    private ToolItem redoItem;

    /** Item for selecting mode. */
    private ToolItem selectionModeItem;

    /**
     * This method initializes the editing tool bar.
     * All mode items start disabled; each item shows its selected image
     * while its editor mode is active.
     */
    private void initToolBar() {
        // The tool bar is pinned to the top of the composite and given a fixed height of
        // TOOL_BAR_HEIGHT pixels. The canvas's top edge attaches to the tool bar's bottom edge.
        FormData toolBarFormData = new FormData();
        toolBarFormData.left = new FormAttachment(0, 0);
        toolBarFormData.right = new FormAttachment(100, 0);
        toolBarFormData.bottom = new FormAttachment(0, TOOL_BAR_HEIGHT);
        toolBarFormData.top = new FormAttachment(0, 0);
        toolBar.setLayoutData(toolBarFormData);

        undoItem = new ToolItem(toolBar, SWT.PUSH);
        undoItem.setImage(Images.getUndoEditImage());
        undoItem.setToolTipText("Undo");
        undoItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                // This has the same effect as the public undo method. The enabled state of both
                // items is then refreshed by the listener registered in the constructor.
                viewsManager.undo();
                canvas.redraw();
            }
        });
        // The item starts disabled and is enabled only by the views manager's action listener once
        // canUndo reports true.
        undoItem.setEnabled(false);
        redoItem = new ToolItem(toolBar, SWT.PUSH);
        redoItem.setImage(Images.getRedoEditImage());
        redoItem.setToolTipText("Redo");
        redoItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                viewsManager.redo();
                canvas.redraw();
            }
        });
        redoItem.setEnabled(false);
        new ToolItem(toolBar, SWT.SEPARATOR);
        // The selection tool belongs to neither diagram group. It is enabled by both
        // initActivityChartTools and initCollaborationChartTools.
        selectionModeItem = new ToolItem(toolBar, SWT.PUSH);
        selectionModeItem.setImage(Images.getSelectImage());
        selectionModeItem.setToolTipText("Selection");
        selectionModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                setEditorMode(selectionMode);
            }
        });
        // This stays disabled until one of the init*ChartTools methods runs, and the same holds
        // for every mode item below.
        selectionModeItem.setEnabled(false);

        new ToolItem(toolBar, SWT.SEPARATOR);
        //adding information about new action state
        final ToolItem addActionStateModeItem = new ToolItem(toolBar, SWT.PUSH);
        // Each add-mode item below follows one pattern. A click switches to its mode, the item
        // starts disabled, it joins its diagram group's list, and a listener on the mode swaps the
        // item's image between its normal and selected versions.
        addActionStateModeItem.setImage(Images.getActivityImage());
        addActionStateModeItem.setToolTipText("Add new action state");
        addActionStateModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addActionStateMode);
            }
        });
        addActionStateModeItem.setEnabled(false);
        // Membership in activityChartTools is what lets initActivityChartTools and
        // initCollaborationChartTools enable this item or disable it.
        activityChartTools.add(addActionStateModeItem);
        // setEditorMode fires selected on the new mode and unselected on the old one, so at most
        // one of these items shows its selected image at a time.
        addActionStateMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addActionStateModeItem.setImage(Images.getActivityImageSelected());
            }

            public void unselected() {
                addActionStateModeItem.setImage(Images.getActivityImage());
            }
        });

        //adding information about new initial state
        final ToolItem addInitialStateModeItem = new ToolItem(toolBar, SWT.PUSH);
        addInitialStateModeItem.setImage(Images.getInitialStateImage());
        addInitialStateModeItem.setToolTipText("Add initial state");
        addInitialStateModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addInitialStateMode);
            }
        });
        addInitialStateModeItem.setEnabled(false);
        activityChartTools.add(addInitialStateModeItem);
        addInitialStateMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addInitialStateModeItem.setImage(Images.getInitialStateImageSelected());
            }

            public void unselected() {
                addInitialStateModeItem.setImage(Images.getInitialStateImage());
            }
        });

        //adding information about new final state
        final ToolItem addFinalStateModeItem = new ToolItem(toolBar, SWT.PUSH);
        addFinalStateModeItem.setImage(Images.getFinalStateImage());
        addFinalStateModeItem.setToolTipText("Add new final state");
        addFinalStateModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addFinalStateMode);
            }
        });
        addFinalStateModeItem.setEnabled(false);
        activityChartTools.add(addFinalStateModeItem);
        addFinalStateMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addFinalStateModeItem.setImage(Images.getFinalStateImageSelected());
            }

            public void unselected() {
                addFinalStateModeItem.setImage(Images.getFinalStateImage());
            }
        });

        //adding information about new fork/join state
        final ToolItem addForkJoinStateModeItem = new ToolItem(toolBar, SWT.PUSH);
        addForkJoinStateModeItem.setImage(Images.getJoinImage());
        addForkJoinStateModeItem.setToolTipText("Add new fork/join state");
        addForkJoinStateModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addForkJoinStateMode);
            }
        });
        addForkJoinStateModeItem.setEnabled(false);
        activityChartTools.add(addForkJoinStateModeItem);
        addForkJoinStateMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addForkJoinStateModeItem.setImage(Images.getJoinImageSelected());
            }

            public void unselected() {
                addForkJoinStateModeItem.setImage(Images.getJoinImage());
            }
        });

        //adding information about new decision state
        final ToolItem addDecisionModeItem = new ToolItem(toolBar, SWT.PUSH);
        addDecisionModeItem.setImage(Images.getDecisionForkImage());
        addDecisionModeItem.setToolTipText("Add new decision state");
        addDecisionModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addDecisionMode);
            }
        });
        addDecisionModeItem.setEnabled(false);
        activityChartTools.add(addDecisionModeItem);
        addDecisionMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addDecisionModeItem.setImage(Images.getDecisionForkImageSelected());
            }

            public void unselected() {
                addDecisionModeItem.setImage(Images.getDecisionForkImage());
            }
        });

        //adding information about new transition
        final ToolItem addTransitionModeItem = new ToolItem(toolBar, SWT.PUSH);
        addTransitionModeItem.setImage(Images.getTransitionImage());
        addTransitionModeItem.setToolTipText("Add new transition");
        addTransitionModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addTransitionMode);
            }
        });
        addTransitionModeItem.setEnabled(false);
        // Transitions belong to the activity group. The separator created next only sets where the
        // following collaboration items appear on the bar.
        activityChartTools.add(addTransitionModeItem);

        new ToolItem(toolBar, SWT.SEPARATOR);

        // This listener is registered after the separator. Order has no effect here because it
        // only listens to the transition mode.
        addTransitionMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addTransitionModeItem.setImage(Images.getTransitionImageSelected());
            }

            public void unselected() {
                addTransitionModeItem.setImage(Images.getTransitionImage());
            }
        });

        //adding information about new actor
        final ToolItem addActorModeItem = new ToolItem(toolBar, SWT.PUSH);
        addActorModeItem.setImage(Images.getActorImage());
        addActorModeItem.setToolTipText("Add new actor");
        addActorModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addActorMode);
            }
        });
        addActorModeItem.setEnabled(false);
        // Collaboration items are kept in their own list, so switching diagram kind enables them
        // as one group and disables the activity group.
        collaborationChartTools.add(addActorModeItem);
        addActorMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addActorModeItem.setImage(Images.getActorImageSelected());
            }

            public void unselected() {
                addActorModeItem.setImage(Images.getActorImage());
            }
        });

        //adding information about new instance
        final ToolItem addInstanceModeItem = new ToolItem(toolBar, SWT.PUSH);
        addInstanceModeItem.setImage(Images.getInstanceImage());
        addInstanceModeItem.setToolTipText("Add new instance");
        addInstanceModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addInstanceMode);
            }
        });
        addInstanceModeItem.setEnabled(false);
        collaborationChartTools.add(addInstanceModeItem);
        addInstanceMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addInstanceModeItem.setImage(Images.getInstanceImageSelected());
            }

            public void unselected() {
                addInstanceModeItem.setImage(Images.getInstanceImage());
            }
        });

        //adding information about new message
        final ToolItem addMessageModeItem = new ToolItem(toolBar, SWT.PUSH);
        addMessageModeItem.setImage(Images.getCommunicationImage());
        addMessageModeItem.setToolTipText("Add new message");
        addMessageModeItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                setEditorMode(addMessageMode);
            }
        });
        addMessageModeItem.setEnabled(false);
        collaborationChartTools.add(addMessageModeItem);
        addMessageMode.addSelectionListener(new EditorModeSelectionListener() {
            public void selected() {
                addMessageModeItem.setImage(Images.getCommunicationImageSelected());
            }

            public void unselected() {
                addMessageModeItem.setImage(Images.getCommunicationImage());
            }
        });

        assert (toolBar != null);
    }

    /**
     * This method sets given editor mode.
     * @param editorMode editorMode to set.
     */
    public void setEditorMode(EditorMode editorMode) {
        // The new mode is reset with initState before anything else, so a null argument fails
        // before the current mode changes. The old mode is told unselected before the field is
        // reassigned, and then the new mode is told selected. Passing the mode that is already
        // current resets it and fires unselected and then selected, so its item ends up showing
        // the selected image. The canvas is not redrawn here.
        editorMode.initState();
        this.editorMode.fireUnselected();
        this.editorMode = editorMode;
        this.editorMode.fireSelected();
    }

    /**
     * Returns activity chart view.
     * @return activity chart view.
     */
    public GraphView<GraphModel> getActivityGraphView() {
        // This returns the single graph view the editor was built with, whichever diagram kind it
        // holds.
        return graphView;
    }

    /**
     * Returns canvas of editor.
     * @return canvas of the editor.
     */
    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Returns viewsManager of the object.
     * @return viewsManager of the object.
     */
    public ViewsManager getViewsManager() {
        return viewsManager;
    }

    /**
     * Undoes the last command and redraws canvas.
     */
    public void undo() {
        // This matches the tool bar's undo item and is intended for callers outside the tool bar,
        // such as menus.
        viewsManager.undo();
        canvas.redraw();
    }

    /**
     * Redoes last undone command and redraws canvas.
     */
    public void redo() {
        viewsManager.redo();
        canvas.redraw();
    }

    /** Returns whether shift or ctrl is currently held down. */
    boolean isShiftOrCtrlPressed() {
        // The modes read this to decide whether a click adds to the selection. It reflects only
        // key events that have reached this composite.
        return shiftOrCtrlPressed;
    }

    /** Get text input field. */
    Text getTextInputField() {
        // The field is a child of the canvas. It is package-private, so only the modes in this
        // package use it.
        return textInputField;
    }

    public boolean addSelectionListener(ItemsSelectionListener listener) {
        // This registers the listener on the graph view's own selection object and passes that
        // object's result straight back.
        return graphView.getSelectedItems().addSelectionListener(listener);
    }

    public boolean removeSelectionListener(ItemsSelectionListener listener) {
        return graphView.getSelectedItems().removeSelectionListener(listener);
    }

    /**
     * These package-private accessors let one mode hand control to another through setEditorMode
     * without making the mode instances public.
     */
    EditorMode getAddActionStateMode() {
        return addActionStateMode;
    }

    EditorMode getAddFinalStateMode() {
        return addFinalStateMode;
    }

    EditorMode getAddForkJoinStateMode() {
        return addForkJoinStateMode;
    }

    EditorMode getAddInitialStateMode() {
        return addInitialStateMode;
    }

    EditorMode getAddTransitionMode() {
        return addTransitionMode;
    }

    EditorMode getAreaSelectionMode() {
        return areaSelectionMode;
    }

    EditorMode getTextInputMode() {
        return textInputMode;
    }

    public EditorMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * The field is initialized before the constructor body runs, so addPropertyChangedListeners
     * can attach it. Any property change from an attached view triggers a full canvas repaint.
     */
    private final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
        public void propertyChanged(Property p) {
            canvas.redraw();
        }
    };

    /**
     * This lets code that adds new state or edge views attach the same redraw listener used for
     * the views present at construction.
     */
    public PropertyChangeListener getPropertyChangeListener() {
        return propertyChangeListener;
    }

    /**
     * Replaces the current selection with the given items and redraws the canvas.
     * @param selectedItems - set of currently selected transitions and
     * states.
     */
    public final void setSelectedItems(SelectedItems selectedItems) {
        // The entries are copied into the graph view's existing selection object rather than
        // replacing it, so listeners registered through addSelectionListener stay attached. Both
        // the state and transition selections are cleared first.
        graphView.getSelectedItems().selectedStatesClear();
        graphView.getSelectedItems().selectedTransitionsClear();
        for (StateView<? extends State> s: selectedItems.getSelectedStates()) {
            graphView.getSelectedItems().selectedStatesAdd(s);
        }
        for (EdgeView<? extends Edge> t:
                selectedItems.getSelectedTransitions()) {
            graphView.getSelectedItems().selectedTransitionsAdd(t);
        }
        canvas.redraw();
    }

    public void deleteSelectedItems() {
        // Nothing is deleted while the user is typing in text input mode.
        if (editorMode == textInputMode) {
            return;
        }
        // One delete command is built for every selected state view and every selected edge view.
        // They are combined into a composite command that runs through the views manager as a
        // single command.
        LinkedList<Command> commands = new LinkedList<Command>();
        for (StateView<? extends State> stateView
                :getActivityGraphView().getSelectedItems().getSelectedStates()) {
            commands.add(CommandFactory.createDeleteStateCommand(
                    getActivityGraphView(), stateView));
        }
        for (EdgeView<? extends Edge> transitionView
                : getActivityGraphView()
                        .getSelectedItems().getSelectedTransitions()) {
            commands.add(CommandFactory.createDeleteEdgeCommand(transitionView));
        }
        // With an empty selection no command is executed, so nothing is added to the undo history.
        // The canvas is redrawn in either case.
        if (commands.size() > 0) {
            Command c = CommandFactory.createCompositeCommand(commands);
            getViewsManager().executeCommand(c);
        }
        getCanvas().redraw();
    }

    /**
     * The mouse handler, the paint listener and the scroll listeners all share this single
     * Coordinates instance.
     */
    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * This enables the activity tools and the selection tool and disables the collaboration tools.
     * The current editor mode is left unchanged, so a collaboration mode that was active stays
     * active until another item is clicked.
     */
    public void initActivityChartTools() {
        for (ToolItem tool: activityChartTools) {
            tool.setEnabled(true);
        }
        for (ToolItem tool: collaborationChartTools) {
            tool.setEnabled(false);
        }
        selectionModeItem.setEnabled(true);
    }

    /**
     * This mirrors initActivityChartTools: the collaboration tools and the selection tool are
     * enabled and the activity tools are disabled. The current mode is not changed.
     */
    public void initCollaborationChartTools() {
        for (ToolItem tool: activityChartTools) {
            tool.setEnabled(false);
        }
        for (ToolItem tool: collaborationChartTools) {
            tool.setEnabled(true);
        }
        selectionModeItem.setEnabled(true);
    }
}
