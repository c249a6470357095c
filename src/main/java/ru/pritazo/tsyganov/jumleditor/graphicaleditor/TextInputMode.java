/*
 * Lets the user retype the main text property of the one selected state or transition in the
 * editor's text input field. initState chooses the element, fills the field, places it over the
 * element, focuses it and attaches a key listener so that Enter commits. A mouse down, up or
 * double click away from the element also commits. leaveState builds a change-property command,
 * joined with a resize when a state's width would change, and passes it to the views manager. It
 * then hides the field, detaches the listener and switches back to selection mode, while
 * paintControl re-places the field on every repaint.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.common.ViewElement;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Editing label text. Class shows a text field and allows user to edit the
 * main property of the selected state or transition.
 */
class TextInputMode extends EditorMode {

    private final GraphicalEditor graphicalEditor;

    /**
     * Element being edited. It is chosen in initState and read by placeTextField, leaveState and
     * leaveStateIfNeed to tell clicks on it from clicks elsewhere.
     */
    private ViewElement selectedViewElement;

    /**
     * Main property of the edited element, captured in initState only when it is non-null;
     * leaveState compares against it and changes it.
     */
    private StringProperty stringProperty;

    /**
     * Created in initState and removed in leaveState, so the shared text field stops calling back
     * into this mode once the mode is left.
     */
    private KeyListener keyListener;

    public TextInputMode(GraphicalEditor graphicalEditor) {
        // A null editor is rejected at construction, so every later method can use it without
        // checks.
        if (graphicalEditor == null) {
            throw new IllegalArgumentException();
        }
        this.graphicalEditor = graphicalEditor;
    }

    @Override
    public void initState() {
        graphicalEditor.getCanvas().setCursor(Cursors.getCursorArrow());
        graphicalEditor.getActivityGraphView().setPaintConnectionPoints(false);
        graphicalEditor.getCanvas().redraw();

        // Reset so that an element from an earlier activation is never reused. If exactly one
        // state and exactly one transition are both selected, the transition wins because it is
        // checked second.
        selectedViewElement = null;
        if (graphicalEditor.getActivityGraphView().getSelectedItems()
                .selectedStatesSize() == 1) {
            selectedViewElement = graphicalEditor.getActivityGraphView()
                    .getSelectedItems().getSelectedStates().iterator().next();
        }
        if (graphicalEditor.getActivityGraphView().getSelectedItems()
                .selectedTransitionsSize() == 1) {
            selectedViewElement = graphicalEditor.getActivityGraphView()
                    .getSelectedItems().getSelectedTransitions().iterator()
                    .next();
        }

        // Neither exactly one state nor exactly one transition is selected (for example, two
        // states), so there is nothing to edit.
        if (selectedViewElement == null) {
            throw new IllegalStateException();
        }

        // With no main property the field stays hidden and no key listener is attached.
        if (selectedViewElement.getMainProperty() != null) {
            stringProperty = selectedViewElement.getMainProperty();
            graphicalEditor.getTextInputField().setEnabled(true);
            graphicalEditor.getTextInputField().setText(
                    stringProperty.getStringPropertyValue());
            // The field is placed before it is shown so it never appears at a stale position.
            placeTextField(graphicalEditor.getCoordinates());
            graphicalEditor.getTextInputField().setVisible(true);
            graphicalEditor.getTextInputField().setFocus();

            keyListener = new KeyListener() {

                public void keyPressed(KeyEvent e) {
                    // Both the main Enter key and the keypad Enter commit the edit.
                    if (e.keyCode == SWT.KEYPAD_CR || e.keyCode == SWT.CR) {
                        leaveState();
                    }
                }

                public void keyReleased(KeyEvent e) {
                }

            };
            graphicalEditor.getTextInputField().addKeyListener(keyListener);
        }
    }

    /**
     * Changes text field size and location according to the currently
     * selected view element.
     */
    private void placeTextField(Coordinates coord) {
        // A state gets a 20-pixel-high field starting 4 units inside its left edge and 10 units
        // above its text output point. Its width is the state's width minus 8, but at least 70:
        // width 100 gives 92, width 50 gives 70. Only the position is converted to screen
        // coordinates; the width and height are passed unconverted.
        if (selectedViewElement instanceof StateView) {
            StateView selectedStateView = (StateView) selectedViewElement;
            int minWidth = 70;
            int yOffset = 10;
            int xOffset = 4;
            graphicalEditor.getTextInputField().setBounds(
                    coord.fromModelXToScreenX(selectedStateView.getX()
                            + xOffset),
                    coord.fromModelYToScreenY(selectedStateView
                            .getTextOutputPoint().y
                            - yOffset),
                    Math.max(selectedStateView.getWidth() - 2 * xOffset,
                            minWidth), 20);
        }
        // An edge gets a field centred on its text output point, padded 6 horizontally and 3
        // vertically around the string extent. For an extent of 40x14 the width is max(52, 70) =
        // 70 and the height is 20.
        if (selectedViewElement instanceof EdgeView) {
            EdgeView selectedTransitionView = (EdgeView) selectedViewElement;
            Point extent = selectedTransitionView.getStringExtent();
            Point centerPoint = selectedTransitionView.getTextOutputPoint();
            assert (extent != null);
            int minWidth = 70;
            int yOffset = 3;
            int xOffset = 6;
            graphicalEditor.getTextInputField().setBounds(
                    coord.fromModelXToScreenX(centerPoint.x - extent.x / 2
                            - xOffset),
                    coord.fromModelYToScreenY(centerPoint.y - extent.y / 2
                            - yOffset),
                    Math.max(extent.x + 2 * xOffset, minWidth),
                    extent.y + 2 * yOffset);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        leaveStateIfNeed(e);
    }

    @Override
    public void mouseDown(MouseEvent e) {
        leaveStateIfNeed(e);
    }

    @Override
    public void mouseMove(MouseEvent e) {
    }

    @Override
    public void mouseUp(MouseEvent e) {
        leaveStateIfNeed(e);

    }

    /**
     * Re-placing on each repaint keeps the field over the element whenever the coordinates passed
     * in change.
     */
    @Override
    public void paintControl(PaintEvent e, Coordinates coordinates) {
        placeTextField(coordinates);
    }

    /**
     * Applies the entered text. Creates a change property command and
     * executes it if the text changed. For a state view also resizes the
     * view if the new text changes its width. Then hides the text field and
     * returns to selection mode. Invoked when user presses Enter or clicks
     * outside the edited element.
     */
    private void leaveState() {
        String newText = graphicalEditor.getTextInputField().getText();
        // Unchanged text creates no command; the field is still hidden and the mode still left
        // below.
        if (!(newText.equals(stringProperty.getPropertyValue()))) {
            Command c = CommandFactory.createChangePropertyCommand(
                    stringProperty, newText);
            // The width the new text needs is found by executing the command, letting
            // prepaintEvent lay the view out with a canvas GC, then undoing it. The real change
            // then goes through the views manager exactly once.
            if (selectedViewElement instanceof StateView) {
                StateView stateView = (StateView) selectedViewElement;
                int oldWidth = stateView.getWidth();
                c.execute();
                GC gc = new GC(graphicalEditor.getCanvas());
                stateView.prepaintEvent(gc, graphicalEditor.getCoordinates());
                // SWT graphics contexts hold system resources and must be disposed explicitly.
                gc.dispose();
                int newWidth = stateView.getWidth();
                c.unexecute();
                // The width recomputed by prepaintEvent is set back explicitly after undoing, so
                // the view is unchanged before the real command runs.
                stateView.setWidth(oldWidth);
                if (oldWidth != newWidth) {
                    // When the width changes, the text change and the resize are wrapped in one
                    // composite, so they execute as a single command.
                    List<Command> commands = new ArrayList<Command>(2);
                    commands.add(c);
                    commands.add(CommandFactory.createResizeStateCommand(
                            stateView, stateView.getX(), stateView.getY(),
                            newWidth, stateView.getHeight()));
                    Command composite = CommandFactory
                            .createCompositeCommand(commands);
                    graphicalEditor.getViewsManager().executeCommand(composite);
                } else {
                    graphicalEditor.getViewsManager().executeCommand(c);
                }
            } else {
                graphicalEditor.getViewsManager().executeCommand(c);
            }
        }
        // Cleanup runs on every exit, whether or not a command was executed.
        graphicalEditor.getTextInputField().setVisible(false);
        graphicalEditor.getTextInputField().setEnabled(false);
        graphicalEditor.getTextInputField().removeKeyListener(keyListener);
        graphicalEditor.getCanvas().redraw();
        graphicalEditor.setFocus();
        graphicalEditor.setEditorMode(graphicalEditor.getSelectionMode());
    }

    /**
     * Leaves text input mode if the mouse event is not over the edited
     * element.
     * 
     * @param e - current event
     */
    private void leaveStateIfNeed(MouseEvent e) {
        StateView selectedView = graphicalEditor.getActivityGraphView()
                .getStateView(e.x, e.y);
        EdgeView edgeView = graphicalEditor.getActivityGraphView()
                .getTransitionView(e.x, e.y);
        // Commits only when neither the state nor the transition under the pointer is the edited
        // element. A click on empty canvas returns null for both, which differs from the element,
        // so the edit commits.
        if (selectedView != selectedViewElement
                && edgeView != selectedViewElement) {
            leaveState();
        }
    }

}
