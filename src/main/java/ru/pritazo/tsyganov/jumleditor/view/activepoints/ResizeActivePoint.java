package ru.pritazo.tsyganov.jumleditor.view.activepoints;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Colors;

/**
 * Abstract class for resize active point. This active point has its
 * temporary and current coordinates. Temporary coordinates are used to
 * preview new size of element before it will be rezised.
 */
public abstract class ResizeActivePoint extends ActivePoint {

    /**
     * Gets new width of element.
     * 
     * @return new width
     */
    public abstract int getNewWidth();

    /**
     * Gets new height of element.
     * 
     * @return new height
     */
    public abstract int getNewHeight();

    /**
     * Gets temporary rectangle.
     * 
     * @return temporary rectangle
     */
    public abstract Rectangle getTemporaryRectangle();

    /**
     * Paints new size of element with transparent color.
     */
    @Override
    public final void paintTempResult(GC g, Coordinates coordinates) {
        assert (g != null);
        // An alpha of 50 out of 255 keeps the preview faint, so the element under it stays
        // visible.
        g.setAlpha(50);
        g.setBackground(Colors.getBlackColor());
        g.setForeground(Colors.getBlackColor());
        //transparent mode

        Rectangle r = getTemporaryRectangle();
        g.fillRectangle(coordinates.fromModelXToScreenX(r.x), coordinates
                        .fromModelYToScreenY(r.y), r.width, r.height);
        g.drawRectangle(coordinates.fromModelXToScreenX(r.x), coordinates
                        .fromModelYToScreenY(r.y), r.width, r.height);

        // Restores full opacity, because the same GC goes on to paint other things.
        g.setAlpha(255);
        //no transparent mode
    }

    /**
     * Checks if newWidth and newHeight parameters satisfy requirements to minimum size of element.
     * 
     * @return <code>true</code> is parameters are correct
     */
    protected final boolean isNewResultsCorrect() {
        // Both sides must be at least 20, inclusive: 20x20 passes, 19x40 fails.
        return (getNewWidth() >= 20)
                        && (getNewHeight() >= 20);
    }
}
