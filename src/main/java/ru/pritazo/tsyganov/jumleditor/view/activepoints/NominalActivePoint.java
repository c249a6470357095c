/*
 * A handle that is drawn but does nothing when dragged: it previews nothing, keeps the arrow
 * cursor and yields no command.
 */
package ru.pritazo.tsyganov.jumleditor.view.activepoints;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Active point which do not perform any operations.
 */
public abstract class NominalActivePoint extends ActivePoint {

    @Override
    public Command createCommandForAction() {
        // A null result means the drag produces no command.
        return null;
    }

    @Override
    public Cursor getCursor() {
        return Cursors.getCursorArrow();
    }

    @Override
    public void paintTempResult(GC g, Coordinates coordinates) {
        // Do nothing
    }
}
