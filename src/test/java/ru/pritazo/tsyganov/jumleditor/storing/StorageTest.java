/*
 * Round-trips charts through Storage. Each test builds a small activity or collaboration chart
 * directly in a GraphView, writes it to a temporary file, reads it into a fresh view and writes
 * that again. The two files must be identical text. The tests then check that names, modes,
 * coordinates and edge ends survive, and that edge ends resolve to the very vertex objects of the
 * loaded states. A last test feeds truncated, foreign and invalid files and expects a
 * StoreException with an empty chart.
 */
package ru.pritazo.tsyganov.jumleditor.storing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.Property;
import ru.pritazo.tsyganov.jumleditor.properties.PropertyChangeListener;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.InstanceView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.MessageView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class StorageTest {

    /**
     * JUnit creates and deletes this folder around each test, so file names may repeat between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Storage.read takes a listener for the properties it builds; this one ignores every change.
     */
    private final PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChanged(Property<?> p) {
        }
    };

    /**
     * JUnit 4 makes a new test instance per test method, so each test starts from an empty chart.
     */
    private final GraphView<GraphModel> graph = new GraphView<GraphModel>(new GraphModel());

    /**
     * Registers a state in both places the chart keeps it: the view in the state map keyed by its
     * model, and the model in the graph's contents. The tests later index contents in the order of
     * these calls.
     */
    private <T extends State> StateView<T> add(StateView<T> view, int x, int y) {
        view.setX(x);
        view.setY(y);
        graph.getModelViewMap().getStatesMap().put(view.getModel(), view);
        graph.getModel().addState(view.getModel());
        return view;
    }

    /**
     * Edges never enter the model's contents; they live in the edge map and, after addBindings, in
     * their end vertices' transition lists, which the assertions read back.
     */
    private void add(EdgeView<? extends Edge> view) {
        graph.getModelViewMap().getEdgesMap().put(view.getModel(), view);
        view.getModel().addBindings();
    }

    /** Writes the chart, reads it into a new one and writes that again. */
    private GraphView<GraphModel> saveAndLoad(String name) throws Exception {
        File file = folder.newFile(name);
        Storage.write(graph, file.getPath());
        GraphView<GraphModel> loaded = new GraphView<GraphModel>(new GraphModel());
        // The reader fills the view it is given instead of returning a new one.
        Storage.read(file.getPath(), loaded, listener);
        File again = folder.newFile("again-" + name);
        Storage.write(loaded, again.getPath());
        // Identical bytes on the second write show that reading kept everything the writer emits,
        // including ids, positions and connection points.
        assertEquals(Files.readString(file.toPath()), Files.readString(again.toPath()));
        return loaded;
    }

    @Test
    public void activityChartWithTransitionIsReadBack() throws Exception {
        InitialState initial = new InitialState();
        ActionState action = new ActionState();
        action.setName("work");
        action.setCallActionMode(ActionState.CallActionMode.ASYNCHRONOUS);
        StateView<InitialState> initialView = add(new InitialStateView<InitialState>(initial, graph), 10, 20);
        StateView<ActionState> actionView = add(new ActionStateView<ActionState>(action, graph), 100, 200);
        Transition transition = new Transition(initial.getStateVertex(), action.getStateVertex());
        transition.setGuard(true);
        transition.setGuardExpression("ready");
        // Connection point 0 of the initial state and point 2 of the action fix the drawn ends,
        // which the rewrite must reproduce exactly.
        add(new TransitionView<Transition>(transition, graph, initialView.getConnectionPoints().get(0),
                actionView.getConnectionPoints().get(2)));

        GraphView<GraphModel> loaded = saveAndLoad("chart.actuml");

        // Only the two states are contents; the transition is reached through its target vertex.
        assertEquals(2, loaded.getModel().getContents().size());
        // Index 1 relies on the loaded contents keeping the written order: initial state first,
        // then the action.
        ActionState loadedAction = (ActionState) loaded.getModel().getContents().get(1);
        assertEquals("work", loadedAction.getName());
        assertEquals(ActionState.CallActionMode.ASYNCHRONOUS, loadedAction.getCallActionMode());
        assertEquals(100, loaded.getModelViewMap().getStatesMap().get(loadedAction).getX());
        Transition loadedTransition = (Transition) loadedAction.getStateVertex().getIncoming().get(0);
        // assertSame requires the loaded transition to point at the loaded initial state's own
        // vertex, not at an equal copy.
        assertSame(loaded.getModel().getContents().get(0).getStateVertex(), loadedTransition.getSource());
        // Checks the binding from the other side: the source vertex also lists the transition as
        // outgoing.
        assertTrue(loadedTransition.getSource().containsOutgoingTransition(loadedTransition));
        assertEquals("ready", loadedTransition.getGuardExpression());
    }

    @Test
    public void collaborationChartWithMessageIsReadBack() throws Exception {
        Instance client = new Instance();
        client.setName("client");
        client.setActive(true);
        Instance server = new Instance();
        server.setType("Server");
        StateView<Instance> clientView = add(new InstanceView<Instance>(client, graph), 0, 0);
        StateView<Instance> serverView = add(new InstanceView<Instance>(server, graph), 300, 0);
        Message call = new Message(client.getStateVertex(), server.getStateVertex());
        call.setOperation("connect");
        call.setSequenceNumber("1");
        add(new MessageView<Message>(call, graph, clientView.getConnectionPoints().get(1),
                serverView.getConnectionPoints().get(3)));
        // A self message on the server at point 0, so the server ends up with two incoming
        // messages.
        Message loop = new Message(server.getStateVertex(), server.getStateVertex());
        loop.setOperation("check");
        add(new MessageView<Message>(loop, graph, serverView.getConnectionPoints().get(0),
                serverView.getConnectionPoints().get(0)));

        GraphView<GraphModel> loaded = saveAndLoad("chart.clbuml");

        Instance loadedClient = (Instance) loaded.getModel().getContents().get(0);
        Instance loadedServer = (Instance) loaded.getModel().getContents().get(1);
        assertTrue(loadedClient.isActive());
        assertEquals("Server", loadedServer.getType());
        Message loadedCall = (Message) loadedClient.getStateVertex().getOutgoing().get(0);
        assertSame(loadedServer.getStateVertex(), loadedCall.getTarget());
        assertEquals("connect", loadedCall.getOperation());
        // Two incoming: the call from the client plus the self message.
        assertEquals(2, loadedServer.getStateVertex().incomingTransitionsSize());
    }

    @Test
    public void brokenOrForeignFileGivesStoreExceptionAndEmptyChart() throws Exception {
        // Three failing inputs: XML cut off mid-tag, well-formed markup that is no chart, and a
        // chart whose callActionMode value the reader must reject.
        String[] contents = {"<Root><GraphModel id=\"0\"><ActionState id=\"1\"",
                             "<html><body>not a chart</body></html>",
                             "<Root><GraphModel id=\"0\"><ActionState id=\"1\" name=\"a\" callActionMode=\"FAST\"/>"
                                     + "</GraphModel><GraphView id=\"0\"/></Root>"};
        for (String content : contents) {
            File file = folder.newFile();
            Files.writeString(file.toPath(), content);
            try {
                // All three files load into the shared graph, and each failure must leave it with
                // no contents, even the third, where a state element comes before the bad value.
                Storage.read(file.getPath(), graph, listener);
                fail(content);
            } catch (StoreException e) {
                assertEquals(0, graph.getModel().getContents().size());
            }
        }
    }
}
