package ru.pritazo.tsyganov.jumleditor.view.activepoints;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

/**
 * This type of point is a square with border of black color and internal
 * color white.
 */
public abstract class ActivePoint {

    /**
     * Temporary X-coordinate of point, stored by move.
     */
    private int temporaryActivePointX;

    /**
     * Temporary Y-coordinate of point, stored by move.
     */
    private int temporaryActivePointY;

    /**
     * Side of the square in model units. Halving it centres the square on the current point, and
     * the division truncates, so an odd size would sit one unit right and down.
     */
    private final int activePointWidth = 6;

    private final int activePointHeight = 6;

    /**
     * Returns current X-coordinate of point.
     * @return current X-coordinate of point.
     */
    public abstract int getCurrentActivePointX();

    /**
     * Returns current Y-coordinate of point.
     * @return current Y-coordinate of point.
     */
    public abstract int getCurrentActivePointY();

    /**
     * Returns command for action.
     * @return command for action
     */
    public abstract Command createCommandForAction();

    /**
     * Paints the result of setting this AP to temporary coordinates.
     * @param g recent GC.
     * @param coordinates current coordinates
     */
    public abstract void paintTempResult(GC g, Coordinates coordinates);

    /**
     * Paints the point in its position.
     * @param g GraphicsContext with parameters to paint elements
     * @param coordinates current coordinates
     */
    public void paintActivePoint(GC g, Coordinates coordinates) {
        // SWT fills with the background colour and outlines with the foreground colour, so this
        // gives a white fill and a black border.
        g.setForeground(Colors.getBlackColor());
        g.setBackground(Colors.getWhiteColor());
        Rectangle r = getRectangle();
        // The fill comes first so it does not cover the border. Only the position is converted to
        // screen coordinates; width and height are used unscaled.
        g.fillRectangle(coordinates.fromModelXToScreenX(r.x), 
                coordinates.fromModelYToScreenY(r.y), r.width, 
                r.height);
        g.drawRectangle(coordinates.fromModelXToScreenX(r.x), 
                coordinates.fromModelYToScreenY(r.y), r.width, 
                r.height);
    }

    /**
     * Returns rectangle associated with active point.
     * 
     * @return the rectangle
     */
    public final Rectangle getRectangle() {
        // Centred on the current point: a point at (100, 50) gives x=97, y=47 and a 6x6 square.
        return new Rectangle(getCurrentActivePointX() - getActivePointWidth()
                / 2, getCurrentActivePointY() - getActivePointHeight() / 2,
                getActivePointWidth(), getActivePointHeight());
    }

    /**
     * Gets attractive rectangle.
     * 
     * @return attractive rectangle
     */
    public final Rectangle getAttractiveRectangle() {
        // The hit area extends 2 units past each side: a point at (100, 50) gives x=95, y=45 and a
        // 10x10 square.
        int margin = 2;
        return new Rectangle(getCurrentActivePointX() - getActivePointWidth()
                / 2 - margin, getCurrentActivePointY() - getActivePointHeight()
                / 2 - margin, getActivePointWidth() + 2 * margin,
                getActivePointHeight() + 2 * margin);
    }

    /**
     * Provides to store temporary active point coordinates.
     * 
     * @param x new x-coordinate
     * @param y new y-coordinate
     */
    public final void move(int x, int y) {
        // This only records the dragged position. The current coordinates come from subclasses and
        // are never changed here.
        temporaryActivePointX = x;
        temporaryActivePointY = y;
    }

    /**
     * Gets cursor associated with this active point.
     * 
     * @return cursor
     */
    public abstract Cursor getCursor();

    /**
     * Returns default height of active point.
     * @return height of active point.
     */
    public final int getActivePointHeight() {
        return activePointHeight;
    }

    /**
     * Returns default width of active point.
     * @return width of active point.
     */
    public final int getActivePointWidth() {
        return activePointWidth;
    }

    /**
     * Gets temporary active point x-coordinate.
     * 
     * @return x-coordinate
     */
    public int getTemporaryActivePointX() {
        return temporaryActivePointX;
    }

    /**
     * Gets temporary active point y-coordinate.
     * 
     * @return y-coordinate
     */
    public int getTemporaryActivePointY() {
        return temporaryActivePointY;
    }

}
