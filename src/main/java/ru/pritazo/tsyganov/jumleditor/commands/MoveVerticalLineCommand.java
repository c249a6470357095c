/*
 * Undoable change of a line's two X coordinates: the constructor snapshots the current X1 and X2,
 * execute writes the new pair, and unexecute writes the snapshot back. The Y values are never
 * touched.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.view.lines.Line;

/**
 * Команда на перемещение точки излома.
 */
class MoveVerticalLineCommand extends Command {
    private final Line line;
    private final int oldX1;
    private final int oldX2;
    private final int newX1;
    private final int newX2;
    
    public MoveVerticalLineCommand(Line line, int newX1, int newX2) {
        if (line == null) {
            throw new IllegalArgumentException();
        }
        this.line = line;
        this.oldX1 = line.getX1();
        this.oldX2 = line.getX2();
        this.newX1 = newX1;
        this.newX2 = newX2;
        // A command that leaves both X values unchanged is rejected, so every command that is
        // created alters the line.
        if (oldX2 == newX2 && oldX1 == newX1) {
            throw new IllegalArgumentException();
        }
    }
    
    @Override
    public void execute() {
        line.setX1(newX1);
        line.setX2(newX2);
    }
    
    @Override
    public void unexecute() {
        line.setX1(oldX1);
        line.setX2(oldX2);
    }
}
