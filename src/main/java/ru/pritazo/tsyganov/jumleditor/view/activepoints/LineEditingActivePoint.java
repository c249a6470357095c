/*
 * A handle at the midpoint of a horizontal or vertical line that drags the whole line across its
 * axis. The horizontal flag, fixed at construction, picks both the cursor and which temporary
 * coordinate feeds the move command. The temporary coordinates stored by move() are previewed by
 * paintTempResult and turned into a command by createCommandForAction.
 */
package ru.pritazo.tsyganov.jumleditor.view.activepoints;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Cursors;

/**
 * Active point on line.
 */
public class LineEditingActivePoint extends ActivePoint {

    /**
     * Flag shows if line is horizontal.
     */
    private final boolean isHorizontal;

    /**
     * Line.
     */
    private final Line line;

    /**
     * Construct active point for line.
     * 
     * @param line
     *            line to move
     */
    public LineEditingActivePoint(Line line) {
        // A line whose ends share a Y value counts as horizontal; any other line, sloped ones
        // included, is treated as vertical.
        this.isHorizontal = line.getY1() == line.getY2();
        this.line = line;
    }

    /**
     * Create command for moving horizontal or vertical line.
     */
    @Override
    public Command createCommandForAction() {
        // Horizontal lines move only along Y, so the temporary X is ignored; vertical lines use
        // only the temporary X.
        if (isHorizontal) {
            return CommandFactory.createMoveHorizonalLineCommand(line, 
                            getTemporaryActivePointY(),
                            getTemporaryActivePointY());
        } else {
            return CommandFactory.createMoveVerticalLineCommand(line, 
                            getTemporaryActivePointX(),
                            getTemporaryActivePointX());
        }
    }

    /**
     * Paints the rectangle covering the line and the temporary position.
     */
    @Override
    public void paintTempResult(GC g, Coordinates coordinates) {
        g.setForeground(Colors.getGrayColor());
        // Bounding box of both line ends and the temporary point; e.g. line (10,50)-(90,50) with
        // the pointer at (50,80) gives x 10, y 50, width 80, height 30.
        int x = Math.min(getTemporaryActivePointX(), Math.min(getLine().getX1(),
                        getLine().getX2()));
        int y = Math.min(getTemporaryActivePointY(), Math.min(getLine().getY1(),
                        getLine().getY2()));
        int x2 = Math.max(getTemporaryActivePointX(), Math.max(getLine()
                        .getX1(), getLine().getX2()));
        int y2 = Math.max(getTemporaryActivePointY(), Math.max(getLine()
                        .getY1(), getLine().getY2()));
        // Only the corner goes through the model-to-screen conversion; width and height are passed
        // in model units.
        g.drawRectangle(coordinates.fromModelXToScreenX(x), coordinates
                        .fromModelYToScreenY(y), x2 - x, y2 - y);
    }

    /**
     * Resize cursor.
     */
    @Override
    public final Cursor getCursor() {
        // Horizontal lines move up or down, hence the north-south resize cursor.
        return isHorizontal ? Cursors.getCursorSizeNS() : Cursors
                        .getCursorSizeWE();
    }

    @Override
    public int getCurrentActivePointX() {
        // Integer division rounds down for positive sums, e.g. X1 3 and X2 8 give 5.
        return (line.getX1() + line.getX2()) / 2;
    }

    @Override
    public int getCurrentActivePointY() {
        return (line.getY1() + line.getY2()) / 2;
    }

    /**
     * Gets line.
     * 
     * @return line
     */
    public Line getLine() {
        return line;
    }
}
