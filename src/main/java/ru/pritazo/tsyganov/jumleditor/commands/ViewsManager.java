package ru.pritazo.tsyganov.jumleditor.commands;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Class for manage executing and rollback command. UNDO and REDO operations
 *
 */
public class ViewsManager {

	/**
	 * Upper bound on the undo history. The default constructor sets Integer.MAX_VALUE, so trimming
	 * the oldest command effectively never happens there.
	 */
	private final int maxSize;
	/**
	 * Stack of executed commands.
	 */
	private final LinkedList<Command> executedCommands = new LinkedList<Command>();
	/**
	 * Stack of rollbacked commands.
	 */
	private final LinkedList<Command> cancelledCommands = new LinkedList<Command>();

	private final ArrayList<CommandActionListener> listeners = new ArrayList<CommandActionListener>();

	/**
	 * The last executed command at the save point. Null means the mark was taken with an empty
	 * history. It is compared by reference, not equals.
	 */
	private Command markedCommand = null;

	/**
	 * Default constructor.
	 */
	public ViewsManager() {
		maxSize = Integer.MAX_VALUE;
	}

	/**
	 * Execute the command.
	 *
	 * @param command
	 * command for executing
	 */
	public void executeCommand(Command command) {
		if (command == null) {
			throw new IllegalArgumentException();
		}
		// A new command makes the undone branch unreachable, so redo history is dropped before
		// anything else.
		cancelledCommands.clear();

		// Size grows by exactly one per call, so == is enough to keep the history at maxSize by
		// evicting the oldest entry.
		if (executedCommands.size() == maxSize) {
			executedCommands.removeFirst();
		}
		// The command is pushed before execute(). If execute() throws, it stays on the undo stack
		// and listeners are not notified.
		executedCommands.addLast(command);
		command.execute();
		fire();
	}

	/**
	 * Rollback last operation, if possible.
	 *
	 * @return true if done, false otherwise
	 */
	public boolean undo() {
		if (executedCommands.size() == 0) {
			return false;
		}
		final Command lastCommand = executedCommands.removeLast();
		lastCommand.unexecute();
		cancelledCommands.addLast(lastCommand);
		fire();
		return true;
	}

	/**
	 * Cancel rollback of last operation, if possible.
	 *
	 * @return true if done, false otherwise
	 */
	public boolean redo() {
		if (cancelledCommands.size() == 0) {
			return false;
		}
		final Command cancelledCommand = cancelledCommands.removeLast();
		cancelledCommand.execute();
		executedCommands.addLast(cancelledCommand);
		fire();
		return true;
	}

	/**
	 * Clear operations' stacks.
	 */
	public void clear() {
		executedCommands.clear();
		cancelledCommands.clear();
		// With no history left, resetting the mark makes isCurrentCommandMarked report true.
		markedCommand = null;
		fire();
	}

	public boolean canUndo() {
		return (executedCommands.size() == 0) ? false : true;
	}

	public boolean canRedo() {
		return (cancelledCommands.size() == 0) ? false : true;
	}

	public void addListener(CommandActionListener l) {
		listeners.add(l);
	}

	/**
	 * Установить на текущую последнюю команду метку, что данное состояние
	 * соответствует сохранению
	 */
	public void markCommand() {
		markedCommand = (executedCommands.size() == 0) ? null : executedCommands.getLast();
	}

	/**
	 * Узнать, соответствует ли текущая последняя команда состоянию сохраненного
	 * файла
	 *
	 * @return если последняя команда отмечена при сохранении файла, true, иначе false
	 */
	public boolean isCurrentCommandMarked() {
		// After undoing past the marked command, the top of the stack is a different object, so
		// this returns false until redo restores it.
		return (executedCommands.size() == 0) ? (markedCommand == null)
				: (executedCommands.getLast() == markedCommand);
	}

	public void fire() {
		for (CommandActionListener l : listeners) {
			l.action();
		}
	}

}
