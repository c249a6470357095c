package ru.pritazo.tsyganov.jumleditor.commands;

import java.util.HashMap;
import java.util.Map;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.lines.Line;

/**
 * Команда перемещения состояния.
 */
class MoveStateCommand extends Command {
	/**
	 * Перемещаемое состояние
	 */
	private final StateView<? extends State> movingState;
	/**
	 * Прежние координаты состояния.
	 */
	private final int oldX;
	private final int oldY;
	/**
	 * Новые координаты состояния.
     */
	private final int newX;
	private final int newY;
	/**
	 * Предыдущие позиции точек излома рёбер, привязанных к данному состоянию
	 */
	private final Map<Edge, Line[]> brokenLines = new HashMap<Edge, Line[]>();
	
	/**
	 * Создаёт экземпляр команды перемещения состояния.
	 * @param movingState передвигаемое состояние
	 * @param moveToX координата X, куда нужно передвинуть состояние
	 * @param moveToY координата Y, куда нужно передвинуть состояние
	 */
    public MoveStateCommand(StateView<? extends State> movingState, int moveToX, int moveToY, boolean checkModifications) {
        // A null state is rejected here, before its coordinates are read. This means
        // ResizeStateCommand, which passes its argument straight through, also gets
        // IllegalArgumentException.
        if (movingState == null) {
            throw new IllegalArgumentException();
        }
        this.movingState = movingState;
        this.oldX = movingState.getX();
        this.oldY = movingState.getY();
        this.newX = moveToX;
        this.newY = moveToY;
        // With checkModifications set, a move to the same point is refused. ResizeStateCommand
        // passes false, so a resize may keep the position.
        if (checkModifications && newX == oldX && newY == oldY) {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * The position is changed first. Then every edge touching the state has its break points saved
     * and reset. Clearing the map makes a repeated execute after unexecute save the lines current
     * at that moment.
     */
    @Override
    public void execute() {
        movingState.setX(newX);
        movingState.setY(newY);
        // Сохраним изломы всех рёбер, выходящих из состояния.
        brokenLines.clear();
        for (Edge edge : movingState.getModel().getStateVertex().getOutgoing()) {
            EdgeView<? extends Edge> view = movingState.getActivityGraphView().getModelViewMap().getEdgesMap().get(edge); 
            brokenLines.put(edge, view.getBrokenLine());
            view.initBrokenLine();      // Обнуляем.
        }
        // Сохраним изломы всех рёбер, входящих в состояние.
        for (Edge edge : movingState.getModel().getStateVertex().getIncoming()) {
            EdgeView<? extends Edge> view = movingState.getActivityGraphView().getModelViewMap().getEdgesMap().get(edge); 
            // An edge from the state to itself is both outgoing and incoming. Without this check,
            // its saved lines would be overwritten by the ones already reset in the first loop.
            if (!brokenLines.containsKey(edge)) {
                brokenLines.put(edge, view.getBrokenLine());
                view.initBrokenLine();      // Обнуляем.
            }
        }
    }
    
    /**
     * Restores the position, then the break points saved by the last execute for each edge the
     * state has now. A self-loop edge is restored twice with the same saved lines.
     */
    @Override
    public void unexecute() {
        movingState.setX(oldX);
        movingState.setY(oldY);
        // Восстановим для всех рёбер, выходящих из состояния.
        for (Edge edge : movingState.getModel().getStateVertex().getOutgoing()) {
            movingState.getActivityGraphView().getModelViewMap().getEdgesMap().get(edge).initBrokenLine(brokenLines.get(edge));
        }
        // Восстановим для всех рёбер, входящих в состояние.
        for (Edge edge : movingState.getModel().getStateVertex().getIncoming()) {
            movingState.getActivityGraphView().getModelViewMap().getEdgesMap().get(edge).initBrokenLine(brokenLines.get(edge));
        }
    }

    protected StateView<? extends State> getMovingState() {
        return movingState;
    }
}
