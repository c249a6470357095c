/*
 * Holds global display colors and the turn time limit; colors map player indices to a fixed
 * palette, with fallbacks for other values.
 */
package ru.pritazo.pomelov.starbugs.config;

import java.awt.Color;

/**
 * Defines game settings 
 *
 */
public class Options {
    public static final Color BACKGROUND_COLOR = Color.WHITE;
    private static final Color COLOR_TABLE[] = {
        Color.BLACK,
        Color.BLUE,
        Color.RED,
        Color.GREEN,
        Color.MAGENTA,
        Color.YELLOW,
        Color.ORANGE,
        Color.PINK,
        Color.CYAN
    };
    /**
     * Indices 0 to 8 come from the table, -1 gives gray and any other value black, so getColor(9)
     * returns black.
     */
    public static Color getColor(int i) {
        if (i >= 0 && i < COLOR_TABLE.length) {
            return COLOR_TABLE[i];
        }
        
        if (i == -1) {
            return Color.GRAY;
        }
        
        return Color.BLACK;
    }
    
    public static final Color GRID_COLOR = Color.LIGHT_GRAY;
    private static final int DEFAULT_MAX_TURN_TIME = 20; 
    /**
     * Mutable and static, so any change affects every later reader; it starts at 20.
     */
    public static int maxTurnTime = DEFAULT_MAX_TURN_TIME;
}
