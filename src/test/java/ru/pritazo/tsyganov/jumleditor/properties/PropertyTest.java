/*
 * Exercises chart element properties along the command path of the Properties tab. CommandFactory
 * builds a change command for a Property, and either ViewsManager runs, undoes and redoes it or
 * the test executes it directly. One test checks that the model follows every step and that
 * listeners hear each change. The other checks that a transition's guard expression is editable
 * only once its guard flag is set, and that a message operation rejects an empty string.
 */
package ru.pritazo.tsyganov.jumleditor.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.commands.ViewsManager;
import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.InstanceView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.MessageView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;

/**
 * The properties of chart elements as the Properties tab changes them: through commands.
 */
public class PropertyTest {

    /**
     * Serves only as the owner passed to each element view; no state or edge is ever added to it
     * here.
     */
    private final GraphView<GraphModel> graph = new GraphView<GraphModel>(new GraphModel());

    @Test
    public void propertyChangesAreUndoableAndNotifyListeners() {
        ActionState state = new ActionState();
        ActionStateView<ActionState> view = new ActionStateView<ActionState>(state, graph);
        final List<String> changed = new ArrayList<String>();
        view.addPropertyListener(new PropertyChangeListener() {
            public void propertyChanged(Property<?> p) {
                changed.add(p.getName());
            }
        });
        // As the assertions below show, index 0 is the name and index 1 the call action mode,
        // which is set by its index: 1 gives ASYNCHRONOUS.
        List<Property<?>> properties = view.getProperties().getList();
        ViewsManager manager = new ViewsManager();
        manager.executeCommand(CommandFactory.createChangePropertyCommand(properties.get(0), "work"));
        manager.executeCommand(CommandFactory.createChangePropertyCommand(properties.get(1), 1));
        assertEquals("work", state.getName());
        assertEquals(ActionState.CallActionMode.ASYNCHRONOUS, state.getCallActionMode());
        // Undo runs in reverse order, first the mode change and then the name change, back to ""
        // and SYNCHRONOUS.
        manager.undo();
        manager.undo();
        assertEquals("", state.getName());
        assertEquals(ActionState.CallActionMode.SYNCHRONOUS, state.getCallActionMode());
        manager.redo();
        assertEquals("work", state.getName());
        // Two executes, two undos and one redo make five changes, and the listener hears each
        // once.
        assertEquals(5, changed.size());
    }

    @Test
    public void guardExpressionIsEditableOnlyWithGuardAndOperationNeverEmpty() {
        ActionState a = new ActionState();
        ActionStateView<ActionState> aView = new ActionStateView<ActionState>(a, graph);
        Transition transition = new Transition(a.getStateVertex(), a.getStateVertex());
        TransitionView<Transition> transitionView = new TransitionView<Transition>(transition, graph,
                aView.getConnectionPoints().get(0), aView.getConnectionPoints().get(1));
        // A transition view's main property is its guard expression, which stays locked while the
        // guard flag is false.
        Property<?> guardExpression = transitionView.getMainProperty();
        assertFalse(guardExpression.canModify());
        // Property 0 of the transition view is the guard flag; running the command without a
        // manager still applies it.
        CommandFactory.createChangePropertyCommand(transitionView.getProperties().getList().get(0), true).execute();
        assertTrue(guardExpression.canModify());

        Instance i = new Instance();
        InstanceView<Instance> iView = new InstanceView<Instance>(i, graph);
        Message message = new Message(i.getStateVertex(), i.getStateVertex());
        message.setOperation("run");
        MessageView<Message> messageView = new MessageView<Message>(message, graph,
                iView.getConnectionPoints().get(0), iView.getConnectionPoints().get(0));
        // The operation is found by type, not by index: the loop keeps the last
        // NoEmptyStringProperty in the list.
        Property<?> operation = null;
        for (Property<?> p : messageView.getProperties().getList()) {
            if (p instanceof NoEmptyStringProperty) {
                operation = p;
            }
        }
        // The empty string is refused, so the earlier value "run" stays.
        CommandFactory.createChangePropertyCommand(operation, "").execute();
        assertEquals("run", message.getOperation());
    }
}
