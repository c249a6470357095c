/*
 * Undoable addition of a state to a diagram: execute registers the state view in the diagram's
 * model-to-view map and adds its model to the graph model. Unexecute reverses both and also drops
 * the view from the diagram's selection.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Команда добавления нового состояния.
 */
class NewStateCommand extends Command {
	/**
	 * Состояние, которое нужно добавить.
	 */
	private final StateView<? extends State> stateView;
	/**
	 * Диаграмма.
	 */
	private final GraphView<? extends GraphModel> graphView;

	/**
	 * Создаёт экземпляр команды добавления состояния.
	 * @param activityGraphView диаграмма.
	 * @param stateView созданное состояние
	 */
	public NewStateCommand(GraphView<? extends GraphModel> activityGraphView, StateView<? extends State> stateView) {
		// Both references are checked once here, so execute and unexecute can dereference them
		// without further null checks.
		if (activityGraphView == null || stateView == null) {
			throw new IllegalArgumentException();
		}
		this.graphView = activityGraphView;
		this.stateView = stateView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		graphView.getModelViewMap().getStatesMap().put(stateView.getModel(), stateView);
		graphView.getModel().addState(stateView.getModel());
	}

	/**
	 * Удаляет созданное ранее состояние.
	 */
	@Override
	public void unexecute() {
		// The map entry is keyed by the state's model, so removal finds it by the same key that
		// execute used.
		graphView.getModelViewMap().getStatesMap().remove(stateView.getModel());
        graphView.getSelectedItems().selectedStatesRemove(stateView);
		graphView.getModel().removeState(stateView.getModel());
		graphView.getSelectedItems().getSelectedStates().remove(stateView);
	}
}
