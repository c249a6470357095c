/*
 * Checks in-place renaming in the graphical editor. A simulated click in add mode places an action
 * state, F2 opens the text field, a longer name is typed and confirmed with Enter. The state must
 * then be wider, and one undo must restore both the empty name and the old width.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.commands.ViewsManager;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * A name typed in place (F2, text, Enter) resizes the state by a command. Needs a display (Xvfb in CI).
 */
public class TextInputModeTest {

    /**
     * Builds a synthetic SWT event: button 1 makes mouse events left clicks, and keyCode matters
     * only to key events.
     */
    private static Event event(int x, int y, int keyCode) {
        Event e = new Event();
        e.x = x;
        e.y = y;
        e.button = 1;
        e.keyCode = keyCode;
        return e;
    }

    @Test
    public void renameInPlaceRecordsTheNewWidth() {
        Shell shell = new Shell(Display.getDefault());
        try {
            GraphView<GraphModel> graph = new GraphView<GraphModel>(new GraphModel());
            GraphicalEditor editor = new GraphicalEditor(shell, graph, new ViewsManager());
            editor.setEditorMode(editor.getAddActionStateMode());
            // A press and release at the same point create the state there and leave it selected,
            // which the following lookup of the selected state relies on.
            editor.getCanvas().notifyListeners(SWT.MouseDown, event(100, 100, 0));
            editor.getCanvas().notifyListeners(SWT.MouseUp, event(100, 100, 0));
            StateView<?> state = graph.getSelectedItems().getSelectedStates().iterator().next();
            int oldWidth = state.getWidth();

            editor.notifyListeners(SWT.KeyDown, event(0, 0, SWT.F2));
            editor.getTextInputField().setText("a much longer name of the action state");
            // Key code 13 is the carriage return, SWT.CR, so this confirms the typed text as Enter
            // would.
            editor.getTextInputField().notifyListeners(SWT.KeyDown, event(0, 0, 13));
            assertTrue(state.getWidth() > oldWidth);

            // A single undo reverting both name and width shows that the rename and the resize are
            // recorded together.
            editor.undo();
            assertEquals("", state.getMainProperty().getStringPropertyValue());
            assertEquals(oldWidth, state.getWidth());
        } finally {
            // Disposing in finally frees the native widgets even when an assertion fails.
            shell.dispose();
        }
    }
}
