/*
 * Draws connector segments on an SWT GC, converting each model coordinate through Coordinates just
 * before drawing. The single-line methods add either a filled head or a one-barbed head. The array
 * methods draw a whole connector, and one of them puts a head only on its last segment.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;

public class LinePainter {
    /**
     * Skips segments of length zero or less. With arrowAtStart true, the tip is at (X2, Y2) and
     * the tail at (X1, Y1); with it false, they are the other way round.
     */
    public static void drawArrowedLine(GC gc, Coordinates coordinates, Line simpleLine, boolean arrowAtStart) {
        if (simpleLine.getLength() <= 0) { return; }
        int x0 = arrowAtStart ? simpleLine.getX1() : simpleLine.getX2();
        int y0 = arrowAtStart ? simpleLine.getY1() : simpleLine.getY2();
        int x1 = arrowAtStart ? simpleLine.getX2() : simpleLine.getX1();
        int y1 = arrowAtStart ? simpleLine.getY2() : simpleLine.getY1();
        // Angle from tip toward tail with y negated, because screen y grows downward, which is why
        // the barbs subtract the sine. The barbs open π/15 (12°) either side. For example, with
        // tail (0,0) and tip (100,0), rad = π, and the barb at π + 12° lands near (87.3, 2.7).
        double rad = Math.atan2(y1 - y0, x0 - x1);
        double rad1 = rad + Math.PI / 15;
        double rad2 = rad - Math.PI / 15;
        // The head is 13 units long, shortened to the segment length so it never reaches past the
        // tail.
        double len = Math.min(13, simpleLine.getLength());
        gc.setAntialias(SWT.ON);
        gc.drawLine(coordinates.fromModelXToScreenX(simpleLine.getX1()), coordinates
                .fromModelYToScreenY(simpleLine.getY1()), coordinates.fromModelXToScreenX(simpleLine.getX2()),
                coordinates.fromModelYToScreenY(simpleLine.getY2()));
        // Each vertex is shifted by one model unit on both axes before conversion.
        gc.fillPolygon(new int[] {  
                coordinates.fromModelXToScreenX(x1 + 1),
                coordinates.fromModelYToScreenY(y1 + 1),
                coordinates.fromModelXToScreenX((int) (x1 + len * Math.cos(rad1)) + 1),
                coordinates.fromModelYToScreenY((int) (y1 - len * Math.sin(rad1)) + 1),
                coordinates.fromModelXToScreenX((int) (x1 + len * Math.cos(rad2)) + 1),
                coordinates.fromModelYToScreenY((int) (y1 - len * Math.sin(rad2)) + 1) });

}

    public static void drawHalfArrowedLine(GC gc, Coordinates coordinates, Line simpleLine, boolean arrowAtStart) {
        if (simpleLine.getLength() <= 0) { return; }
        int x0 = arrowAtStart ? simpleLine.getX1() : simpleLine.getX2();
        int y0 = arrowAtStart ? simpleLine.getY1() : simpleLine.getY2();
        int x1 = arrowAtStart ? simpleLine.getX2() : simpleLine.getX1();
        int y1 = arrowAtStart ? simpleLine.getY2() : simpleLine.getY1();
        // Same geometry as the filled head, but only the rad + π/15 barb is drawn, as a single
        // stroke.
        double rad = Math.atan2(y1 - y0, x0 - x1);
        double rad1 = rad + Math.PI / 15;
        double len = Math.min(13, simpleLine.getLength());
        gc.setAntialias(SWT.ON);
        gc.drawLine(coordinates.fromModelXToScreenX(simpleLine.getX1()), coordinates
                .fromModelYToScreenY(simpleLine.getY1()), coordinates.fromModelXToScreenX(simpleLine.getX2()),
                coordinates.fromModelYToScreenY(simpleLine.getY2()));
        gc.drawLine(coordinates.fromModelXToScreenX(x1), coordinates.fromModelYToScreenY(y1),
                coordinates.fromModelXToScreenX((int) (x1 + len * Math.cos(rad1))), coordinates
                        .fromModelYToScreenY((int) (y1 - len * Math.sin(rad1))));

    }

    /**
     * Needs at least one line. The earlier segments are drawn plainly, and the last gets a filled
     * head at its (X2, Y2); antialiasing is switched on only after the earlier segments are drawn.
     */
    public static void drawArrowedLine(GC gc, Coordinates coordinates, Line[] lines) {
        for (int i = 0; i < lines.length - 1; i++) {
            gc.drawLine(coordinates.fromModelXToScreenX(lines[i].getX1()), coordinates.fromModelYToScreenY(lines[i]
                    .getY1()), coordinates.fromModelXToScreenX(lines[i].getX2()), coordinates
                    .fromModelYToScreenY(lines[i].getY2()));
        }
        drawArrowedLine(gc, coordinates, lines[lines.length - 1], true);
    }

    /**
     * Draws every segment without heads and does not change the GC's antialias setting; an empty
     * array draws nothing.
     */
    public static void drawLines(GC gc, Coordinates coordinates, Line[] lines) {
        for (int i = 0; i < lines.length; i++) {
            gc.drawLine(coordinates.fromModelXToScreenX(lines[i].getX1()), coordinates.fromModelYToScreenY(lines[i]
                    .getY1()), coordinates.fromModelXToScreenX(lines[i].getX2()), coordinates
                    .fromModelYToScreenY(lines[i].getY2()));
        }
    }

}
