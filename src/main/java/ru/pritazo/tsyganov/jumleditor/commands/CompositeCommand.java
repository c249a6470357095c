/*
 * Bundles several commands into one undoable step, running them in list order and undoing them
 * from last to first.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * The class-composite that can 'assemble' several commands into one.<br>
 * Commands are undone in reverse order
 *
 */
class CompositeCommand extends Command {

    private final ArrayList<? extends Command> commandList;

    public CompositeCommand(List<? extends Command> commandList) {
        if (commandList == null || commandList.size() == 0) {
            throw new IllegalArgumentException();
        }

        // The list is copied, so later edits to the caller's list do not change what this command
        // runs.
        this.commandList = new ArrayList<>(commandList);
    }

    @Override
    public void execute() {
        for (Command c : commandList) {
            c.execute();
        }
    }

    @Override
    public void unexecute() {
        // For [A, B], undo calls B's unexecute and then A's.
        for (int i = commandList.size() - 1; i >= 0; i--) {
            commandList.get(i).unexecute();
        }
    }
}
