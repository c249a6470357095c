/*
 * Provides up to eight starting base corners on a field, placed around its edge, and hands out the
 * first n of them in order through the Positioner iterator. All eight corners are computed in the
 * constructor; hasNext and next walk them with a cursor. The object returns itself as its
 * iterator, so the positions can be handed out only once.
 */
package ru.pritazo.pomelov.starbugs.server.positioners;

import java.util.Iterator;

import ru.pritazo.pomelov.starbugs.util.FieldPosition;

public class PerimeterBasePositioner implements Positioner{

    /**
     * Fixed by the eight perimeter slots filled in the constructor.
     */
    private static final int MAX_NUM_OF_PLAYERS = 8;
    private final int num;
    private final FieldPosition[] result = new FieldPosition[MAX_NUM_OF_PLAYERS];
    /**
     * Index of the next position to hand out; it only grows.
     */
    private int cur = 0;

    public PerimeterBasePositioner(int n, int xSize, int ySize) throws IllegalArgumentException {
        if (n > MAX_NUM_OF_PLAYERS) {
            throw new IllegalArgumentException("Too many players");
        }
        num = n;
        // Each slot is a base corner offset so a 5-cell base fits inside; on a 20x20 field slot 1
        // is (15,15) and slot 4 is (20/2 - 5/2, 1) = (8,1).
        final int baseSize = 5; //size of base
        result[0] = FieldPosition.createPoint(1, 1);
        result[1] = FieldPosition.createPoint(xSize - baseSize, ySize - baseSize);
        result[2] = FieldPosition.createPoint(xSize - baseSize, 1);
        result[3] = FieldPosition.createPoint(1, ySize - baseSize);
        result[4] = FieldPosition.createPoint(xSize/2 - baseSize/2, 1);
        result[5] = FieldPosition.createPoint(xSize/2 - baseSize/2, ySize - baseSize);
        result[6] = FieldPosition.createPoint(1, ySize/2 - baseSize/2);
        result[7] = FieldPosition.createPoint(xSize - baseSize, ySize/2 - baseSize/2);
    }

    @Override
    public boolean hasNext() {
            // Stops after n positions, even though all eight slots are filled.
            return cur < num;
    }

    @Override
    public FieldPosition next() {
        return result[cur++];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<FieldPosition> iterator() {
        // Returns this, so a second for-each loop continues from the current cursor rather than
        // restarting.
        return this;
    }
}
