/*
 * Moves a line's two Y coordinates as one undoable step and leaves X untouched; the old values are
 * read at construction.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.view.lines.Line;

/**
 *
 * Command that can move a horizontal line to new Y coordinates
 *
 */
class MoveHorizontalLineCommand extends Command {

    private final Line line;
    private final int oldY1;
    private final int oldY2;
    private final int newY1;
    private final int newY2;

    public MoveHorizontalLineCommand(Line line, int newY1, int newY2) {
        if (line == null) {
            throw new IllegalArgumentException();
        }
        this.line = line;
        this.oldY1 = line.getY1();
        this.oldY2 = line.getY2();
        this.newY1 = newY1;
        this.newY2 = newY2;
        // Throws only if neither Y changes: from (5, 9), a new (5, 9) throws, but (5, 12) is
        // allowed.
        if (oldY2 == newY2 && oldY1 == newY1) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void execute() {
        line.setY1(newY1);
        line.setY2(newY2);
    }

    @Override
    public void unexecute() {
        // Restores the Y values captured at construction, not the values current when execute ran.
        line.setY1(oldY1);
        line.setY2(oldY2);
    }
}
