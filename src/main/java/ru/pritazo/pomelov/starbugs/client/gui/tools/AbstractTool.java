/*
 * Defines the base for map tools, each of which turns a chosen source and target position into a
 * turn, says whether a source object is required, and reports its time cost.
 */
package ru.pritazo.pomelov.starbugs.client.gui.tools;

import java.awt.Color;
import java.awt.Graphics;

import ru.pritazo.pomelov.starbugs.turns.AbstractTurn;
import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public abstract class AbstractTool {
    
    public abstract AbstractTurn generateTurn(FieldPosition from, FieldPosition to);
    
    public abstract boolean needsObject();
    
    public abstract int timeNeeded();
    
    /**
     * Outlines one grid cell in dark gray; x and y are cell indices, not pixels, so cell (2, 3)
     * with cellWidth 10 gives a 10-pixel square at (20, 30).
     */
    public void drawToolTip(Graphics g, int x, int y, int cellWidth, int width, int height) {
        // Cells outside the width-by-height grid, including negative indices, are skipped so
        // tooltips never draw off the field.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        g.setColor(Color.DARK_GRAY);
        g.drawRect(x * cellWidth, y * cellWidth, cellWidth, cellWidth);
    }
}
