/*
 * A connector segment linked to the segment before it and the segment after it, whose orientation
 * is the opposite of the segment it comes from. The builder sets both links right after creating
 * it through the factory.
 */
package ru.pritazo.tsyganov.jumleditor.view.lines;

/**
 *
 *         Abstract class for middle line in connection, which is auxilary
 *         connection's part
 */
public abstract class MiddleLine extends Line {

    private Line fromLine;
    private Line toLine;

    @Override
    public boolean isHorizontal() {
        // Both neighbours must be set before this is called, and with assertions on, they must
        // agree in orientation.
        assert(fromLine.isHorizontal() == toLine.isHorizontal());
        return !fromLine.isHorizontal();
    }

    public void setFromLine(Line fromLine) {
        this.fromLine = fromLine;
    }

    public void setToLine(Line toLine) {
        this.toLine = toLine;
    }

    protected Line getFromLine() {
        return fromLine;
    }

    protected Line getToLine() {
        return toLine;
    }

    public static MiddleLine createNewMiddleLine(boolean horizontal) {
        return horizontal? 
                new HorizontalMiddleLine() :
                new VerticalMiddleLine();
    }

}
