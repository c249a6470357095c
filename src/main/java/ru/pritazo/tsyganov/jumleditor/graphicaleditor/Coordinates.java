/*
 * Converts between model and screen coordinates by shifting them by a stored origin, and keeps the
 * drawing bounds alongside as plain values.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor;

/**
 * Translates between model and screen coordinates: the screen shows the
 * model from the origin on. Also keeps the bounds of the drawing.
 */
public class Coordinates {

    /**
     * The model point drawn at screen (0,0); with originX 50, model x 70 maps to screen 20, and
     * screen 20 maps back to 70.
     */
    private int originX = 0;
    private int originY = 0;
    /**
     * The bounds are only stored: nothing here clamps the origin to them or keeps min at or below
     * max.
     */
    private int minX = 0;
    private int minY = 0;
    private int maxX = 0;
    private int maxY = 0;

    public int fromModelXToScreenX(int x) {
        return x - originX;
    }

    public int fromModelYToScreenY(int y) {
        return y - originY;
    }

    public int fromScreeXToModelX(int x) {
        return x + originX;
    }

    public int fromScreeYToModelY(int y) {
        return y + originY;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getMinX() {
        return minX;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }
}
