/*
 * Resizes and moves a state as one undoable step: the size is set first, then the inherited move
 * runs. Unexecute restores the size, then lets the parent restore the position and the edges'
 * break lines.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Команда на изменение размеров состояния;
 * <p> одновременно является командой перемещения состояния.
 */
class ResizeStateCommand extends MoveStateCommand {
	private final int oldWidth;
	private final int oldHeight;
	private final int newWidth;
	private final int newHeight;
	
	public ResizeStateCommand(StateView<? extends State> resizingState, int moveToX, int moveToY, int newWidth, int newHeight) {
		// Passing false lets a pure resize keep the same position; a null state still fails in the
		// parent constructor before any size is read.
		super(resizingState, moveToX, moveToY, false);
		if (newWidth < 0 || newHeight < 0) {
			throw new IllegalArgumentException();
		}
		this.oldWidth = resizingState.getWidth();
		this.oldHeight = resizingState.getHeight();
		this.newWidth = newWidth;
		this.newHeight = newHeight;
		// An unchanged size throws even if the position differs, e.g. a 100x100 state moved from
		// (10,10) to (0,0).
		if (oldHeight == newHeight && oldWidth == newWidth) {
			throw new IllegalArgumentException();
		}
	}
	
	@Override
	public void execute() {
		getMovingState().setWidth(newWidth);
		getMovingState().setHeight(newHeight);
		super.execute();
	}

	@Override
	public void unexecute() {
		this.getMovingState().setWidth(oldWidth);
		this.getMovingState().setHeight(oldHeight);
		super.unexecute();
	}
}
