/*
 * Supplies instances to the shared add-state mode. On each press, AddStateMode calls
 * createNewState, which makes a new Instance model and an InstanceView on the graph view returned
 * by the editor's getActivityGraphView.
 */
package ru.pritazo.tsyganov.jumleditor.graphicaleditor.collaboration;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.common.AddStateMode;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.InstanceView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * The mode for add an instance to the graph
 */
public class AddInstanceMode extends AddStateMode {

	public AddInstanceMode(GraphicalEditor graphicalEditor) {
		super(graphicalEditor);
	}

	@Override
	public StateView<? extends State> createNewState() {
		// A new model is made on every call, so instances placed by separate clicks share no model
		// object.
		Instance instance = new Instance();
		InstanceView<? extends Instance> newInstanceView = new InstanceView<Instance>(
				instance, getEditor().getActivityGraphView());
		return newInstanceView;
	}

}
