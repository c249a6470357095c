package ru.pritazo.tsyganov.jumleditor.commands;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;

/**
 * Команда добавления нового перехода.
 */
class NewEdgeCommand extends Command {
	/**
	 * Переход, который нужно добавить
	 */
	private final EdgeView<? extends Edge> edgeView;

	/**
	 * Создаёт экземпляр команды добавления перехода.
	 * @param edgeView созданный переход
	 */
	public NewEdgeCommand(EdgeView<? extends Edge> edgeView) {
		if (edgeView == null) {
			throw new IllegalArgumentException();
		}
		this.edgeView = edgeView;
	}

	/**
	 * Добавляет к диаграмме новый переход.
	 */
	@Override
	public void execute() {
		// The view is registered under its model first. Then the model edge is bound to its end
		// states by addBindings.
		edgeView.getModelViewMap().getEdgesMap().put(edgeView.getModel(), edgeView);
		edgeView.getModel().addBindings();
	}

	/**
	 * Удаляет созданный ранее переход.
	 */
	@Override
	public void unexecute() {
		// Undo removes the view from the map, drops it from the selection and unbinds the edge
		// from its states, the reverse of execute.
		edgeView.getModelViewMap().getEdgesMap().remove(edgeView.getModel());
        edgeView.getSelectedItems().selectedTransitionsRemove(edgeView);
		edgeView.getModel().removeBindings();
		edgeView.getActivityGraphView().getSelectedItems().getSelectedTransitions().remove(edgeView);
	}
}
