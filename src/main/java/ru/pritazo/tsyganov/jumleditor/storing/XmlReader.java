/*
 * Restores a saved diagram from a DOM Document into an existing GraphView and its GraphModel.
 * readFromDocument walks the children of the first GraphModel element, where each tag name selects
 * an ItemHandler that builds a model object and files it under its integer id. It then walks the
 * first GraphView element's children, where the same handler finds that object by id and builds
 * its view. State handlers also record each state in the shared idToStateMap, through which the
 * Message and Transition handlers resolve their endpoints. So the model pass must precede the view
 * pass, and in each pass states must come before the edges that reference them.
 */
package ru.pritazo.tsyganov.jumleditor.storing;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.activity.FinalState;
import ru.pritazo.tsyganov.jumleditor.model.activity.ForkJoinState;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Actor;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.PropertyChangeListener;
import ru.pritazo.tsyganov.jumleditor.view.ConnectionPoint;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.DecisionView;
import ru.pritazo.tsyganov.jumleditor.view.activity.FinalStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.ForkJoinStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.ActorView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.InstanceView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.MessageView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class XmlReader {

    /**
     * These three fields are assigned by readFromDocument before either pass runs. The anonymous
     * handlers read them at call time, so a handler is only usable after readFromDocument has set
     * them.
     */
    private GraphModel graphModel;
    private GraphView<GraphModel> graphView;
    private PropertyChangeListener propertyChangeListener;

    /**
     * Keyed by XML tag name. Each handler is registered twice, once under the model tag (for
     * example "Actor") and once under the view tag ("ActorView"), so one object and its private id
     * map serve both passes.
     */
    private final Map<String, ItemHandler> handlers = new HashMap<String, ItemHandler>();


    /**
     * Maps ids to model states of every kind. It is filled during the model pass and read only by
     * the Message and Transition handlers. If two state elements of different kinds carry the same
     * id, the later one replaces the earlier here, while each kind's own map keeps its entry.
     */
    private final Map<Integer, State> idToStateMap = new HashMap<Integer, State>();

    /**
     * Builds one handler per element kind. Each anonymous handler is an inner object of this
     * reader, so it reaches graphView, graphModel, propertyChangeListener and idToStateMap through
     * the enclosing instance.
     */
    public XmlReader() {
        ItemHandler handler;

        handler = new ItemHandler() {

            // Lets the view pass find the ActionState created for the same id, so handleViewItem
            // depends on the model pass having run for that id.
            private final Map<Integer, ActionState> idToActionStateMap = new HashMap<Integer, ActionState>();

            @Override
            public void handleModelItem(Node node) {
                ActionState state = new ActionState();
                idToActionStateMap.put(getId(node), state);
                idToStateMap.put(getId(node), state);
                // valueOf needs the attribute text to match a CallActionMode constant name
                // exactly, including case; other text throws IllegalArgumentException. By then the
                // state is already in both id maps but has no name set.
                ActionState.CallActionMode mode = ActionState.CallActionMode.valueOf(node.getAttributes().getNamedItem("callActionMode").getNodeValue());
                state.setName(node.getAttributes().getNamedItem("name").getNodeValue());
                state.setCallActionMode(mode);

            }

            @Override
            public void handleViewItem(Node node) {
                // The state joins the GraphModel here, in the view pass, not when it was created.
                // A model element with no matching view element is therefore never added to the
                // model.
                ActionState state = idToActionStateMap.get(getId(node));
                ActionStateView<ActionState> view = new ActionStateView<ActionState>(state, graphView);
                // Registering the view in the states map is what lets later Message and Transition
                // views reach this state's connection points.
                graphView.getModelViewMap().getStatesMap().put(state, view);
                graphModel.addState(state);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("ActionState", handler);
        handlers.put("ActionStateView", handler);

        handler = new ItemHandler() {

            private final Map<Integer, Actor> idToActorMap = new HashMap<Integer, Actor>();

            @Override
            public void handleModelItem(Node node) {
                Actor actor = new Actor();
                idToActorMap.put(getId(node), actor);
                idToStateMap.put(getId(node), actor);
                actor.setName(node.getAttributes().getNamedItem("name").getNodeValue());
                actor.setStereotype(node.getAttributes().getNamedItem("actorStereotype").getNodeValue());
            }

            @Override
            public void handleViewItem(Node node) {
                Actor actor = idToActorMap.get(getId(node));
                ActorView<Actor> view = new ActorView<Actor>(actor, graphView);
                graphView.getModelViewMap().getStatesMap().put(actor, view);
                graphModel.addState(actor);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("Actor", handler);
        handlers.put("ActorView", handler);

        handler = new ItemHandler() {

            private final Map<Integer, Instance> idToInstanceMap = new HashMap<Integer, Instance>();

            @Override
            public void handleModelItem(Node node) {
                Instance instance = new Instance();
                idToInstanceMap.put(getId(node), instance);
                idToStateMap.put(getId(node), instance);
                instance.setName(node.getAttributes().getNamedItem("name").getNodeValue());
                instance.setRole(node.getAttributes().getNamedItem("role").getNodeValue());
                instance.setType(node.getAttributes().getNamedItem("type").getNodeValue());
                // parseBoolean yields true only for the text "true" in any letter case. A value
                // such as "yes" or "1" becomes false rather than raising an error.
                instance.setActive(Boolean.parseBoolean(node.getAttributes().getNamedItem("isActive").getNodeValue()));
                instance.setMultipleInstances(Boolean.parseBoolean(node.getAttributes().getNamedItem("isMultipleInstances").getNodeValue()));
            }

            @Override
            public void handleViewItem(Node node) {
                Instance instance = idToInstanceMap.get(getId(node));
                InstanceView<Instance> view = new InstanceView<Instance>(instance, graphView);
                graphView.getModelViewMap().getStatesMap().put(instance, view);
                graphModel.addState(instance);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("Instance", handler);
        handlers.put("InstanceView", handler);

        handler = new ItemHandler() {

            private final Map<Integer, Decision> idToDecisionMap = new HashMap<Integer, Decision>();

            @Override
            public void handleModelItem(Node node) {
                // Follows the same pattern as the ActionState handler, but only the name attribute
                // is read.
                Decision decision = new Decision();
                idToDecisionMap.put(getId(node), decision);
                idToStateMap.put(getId(node), decision);
                decision.setName(node.getAttributes().getNamedItem("name").getNodeValue());
            }

            @Override
            public void handleViewItem(Node node) {
                Decision decision = idToDecisionMap.get(getId(node));
                DecisionView<Decision> view = new DecisionView<Decision>(decision, graphView);
                graphView.getModelViewMap().getStatesMap().put(decision, view);
                graphModel.addState(decision);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("Decision", handler);
        handlers.put("DecisionView", handler);

        // The FinalState, ForkJoinState and InitialState handlers differ only in the model and
        // view classes they construct.
        handler = new ItemHandler() {

            private final Map<Integer, FinalState> idToFinalStateMap = new HashMap<Integer, FinalState>();

            @Override
            public void handleModelItem(Node node) {
                FinalState state = new FinalState();
                idToFinalStateMap.put(getId(node), state);
                idToStateMap.put(getId(node), state);
                state.setName(node.getAttributes().getNamedItem("name").getNodeValue());
            }

            @Override
            public void handleViewItem(Node node) {
                FinalState state = idToFinalStateMap.get(getId(node));
                FinalStateView<FinalState> view = new FinalStateView<FinalState>(state, graphView);
                graphView.getModelViewMap().getStatesMap().put(state, view);
                graphModel.addState(state);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("FinalState", handler);
        handlers.put("FinalStateView", handler);

        handler = new ItemHandler() {

            private final Map<Integer, ForkJoinState> idToForkJoinStateMap = new HashMap<Integer, ForkJoinState>();

            @Override
            public void handleModelItem(Node node) {
                ForkJoinState state = new ForkJoinState();
                idToForkJoinStateMap.put(getId(node), state);
                idToStateMap.put(getId(node), state);
                state.setName(node.getAttributes().getNamedItem("name").getNodeValue());
            }

            @Override
            public void handleViewItem(Node node) {
                ForkJoinState state = idToForkJoinStateMap.get(getId(node));
                ForkJoinStateView<ForkJoinState> view = new ForkJoinStateView<ForkJoinState>(state, graphView);
                graphView.getModelViewMap().getStatesMap().put(state, view);
                graphModel.addState(state);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("ForkJoinState", handler);
        handlers.put("ForkJoinStateView", handler);

        handler = new ItemHandler() {
            private final Map<Integer, InitialState> idToInitialStateMap = new HashMap<Integer, InitialState>();

            @Override
            public void handleModelItem(Node node) {
                InitialState state = new InitialState();
                idToInitialStateMap.put(getId(node), state);
                idToStateMap.put(getId(node), state);
                state.setName(node.getAttributes().getNamedItem("name").getNodeValue());

            }

            @Override
            public void handleViewItem(Node node) {
                InitialState state = idToInitialStateMap.get(getId(node));
                InitialStateView<InitialState> view = new InitialStateView<InitialState>(state, graphView);
                graphView.getModelViewMap().getStatesMap().put(state, view);
                graphModel.addState(state);
                initViewPosition(view, node);
                view.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("InitialState", handler);
        handlers.put("InitialStateView", handler);

        handler = new ItemHandler() {
            private final Map<Integer, Message> idToMessageMap = new HashMap<Integer, Message>();

            @Override
            public void handleModelItem(Node node) throws StoreException {
                // Endpoint ids refer to state elements read earlier in this pass. A state element
                // placed after the message in the document is not yet in idToStateMap, so the
                // check below fails.
                Integer sourceId = Integer.parseInt(node.getAttributes().getNamedItem("transitionSourceId").getNodeValue());
                Integer targetId = Integer.parseInt(node.getAttributes().getNamedItem("transitionTargetId").getNodeValue());
                // Both ends must resolve before the Message is built; otherwise StoreException
                // aborts the whole read. States join the GraphModel only in the view pass, so
                // after this failure the GraphModel holds no states from this document.
                if (idToStateMap.containsKey(sourceId) && idToStateMap.containsKey(targetId)) {
                    State source = idToStateMap.get(sourceId);
                    State target = idToStateMap.get(targetId);
                    // The Message links the states' vertices, not the states themselves; the view
                    // pass gets back to each state through getContainer().
                    Message message = new Message(source.getStateVertex(), target.getStateVertex());
                    this.idToMessageMap.put(getId(node), message);
                    message.setOperation(node.getAttributes().getNamedItem("operation").getNodeValue());
                    message.setArgument(node.getAttributes().getNamedItem("argument").getNodeValue());
                    message.setReturnValue(node.getAttributes().getNamedItem("returnValue").getNodeValue());
                    // The sequence number is kept as the raw attribute text, not parsed as a
                    // number.
                    message.setSequenceNumber(node.getAttributes().getNamedItem("sequenceNumber").getNodeValue());
                    message.setSynchronous(Boolean.parseBoolean(node.getAttributes().getNamedItem("synchronous").getNodeValue()));
                    message.setCondition(node.getAttributes().getNamedItem("condition").getNodeValue());
                    message.setIteration(node.getAttributes().getNamedItem("iteration").getNodeValue());
                } else {
                    throw new StoreException("Error in xml references");
                }

            }

            @Override
            public void handleViewItem(Node node) {
                Message message = this.idToMessageMap.get(getId(node));
                // The indices select entries in the endpoint views' connection-point lists. For
                // example, transitionSourceConnPoint="2" picks the third point of the source
                // state's view.
                int sourceConnPointIndex = Integer.valueOf(node.getAttributes().getNamedItem("transitionSourceConnPoint").getNodeValue());
                int targetConnPointIndex = Integer.valueOf(node.getAttributes().getNamedItem("transitionTargetConnPoint").getNodeValue());
                // Uses the state views registered earlier in this same pass. The source and target
                // state views must therefore precede this element inside the GraphView element.
                ConnectionPoint source = graphView.getModelViewMap().getStatesMap().get(message.getSource().getContainer()).getConnectionPoints().get(sourceConnPointIndex);
                ConnectionPoint target = graphView.getModelViewMap().getStatesMap().get(message.getTarget().getContainer()).getConnectionPoints().get(targetConnPointIndex);

                MessageView<Message> messageView = new MessageView<Message>(message, graphView, source, target);
                graphView.getModelViewMap().getEdgesMap().put(message, messageView);
                // The two segment values go directly to initBrokenLine, which shapes the edge's
                // line. They are applied after the view has been registered in the edges map.
                int verticalSegment = Integer.parseInt(node.getAttributes().getNamedItem("verticalSegment").getNodeValue());
                int horizontalSegment = Integer.parseInt(node.getAttributes().getNamedItem("horizontalSegment").getNodeValue());
                messageView.initBrokenLine(verticalSegment, horizontalSegment);
                // addBindings runs only once both the model edge and its view exist, just before
                // the listener is attached. Unlike states, edges are not passed to any GraphModel
                // method here.
                message.addBindings();
                messageView.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("Message", handler);
        handlers.put("MessageView", handler);

        handler = new ItemHandler() {
            private final Map<Integer, Transition> idToTransitionMap = new HashMap<Integer, Transition>();

            // Applies the same reference check as the Message handler: a transition whose endpoint
            // ids were not read earlier in the model pass raises StoreException.
            public void handleModelItem(Node node) throws StoreException {
                Integer sourceId = Integer.parseInt(node.getAttributes().getNamedItem("transitionSourceId").getNodeValue());
                Integer targetId = Integer.parseInt(node.getAttributes().getNamedItem("transitionTargetId").getNodeValue());
                if (idToStateMap.containsKey(sourceId) && idToStateMap.containsKey(targetId)) {
                    State source = idToStateMap.get(sourceId);
                    State target = idToStateMap.get(targetId);
                    Transition transition = new Transition(source.getStateVertex(), target.getStateVertex());
                    this.idToTransitionMap.put(getId(node), transition);
                    transition.setGuardExpression(node.getAttributes().getNamedItem("guardExpression").getNodeValue());
                    // The guard flag and the guard expression are read independently, so a
                    // non-empty expression can coexist with guard="false".
                    transition.setGuard(Boolean.parseBoolean(node.getAttributes().getNamedItem("guard").getNodeValue()));
                } else {
                    throw new StoreException("Error in xml references");
                }

            }

            public void handleViewItem(Node node) {
                Transition transition = this.idToTransitionMap.get(getId(node));
                int sourceConnPointIndex = Integer.valueOf(node.getAttributes().getNamedItem("transitionSourceConnPoint").getNodeValue());
                int targetConnPointIndex = Integer.valueOf(node.getAttributes().getNamedItem("transitionTargetConnPoint").getNodeValue());
                // The source and target views are found through each vertex's container state,
                // using the states map filled earlier in the view pass.
                ConnectionPoint source = graphView.getModelViewMap().getStatesMap().get(transition.getSource().getContainer()).getConnectionPoints().get(sourceConnPointIndex);
                ConnectionPoint target = graphView.getModelViewMap().getStatesMap().get(transition.getTarget().getContainer()).getConnectionPoints().get(targetConnPointIndex);

                TransitionView<Transition> transitionView = new TransitionView<Transition>(transition, graphView, source, target);
                graphView.getModelViewMap().getEdgesMap().put(transition, transitionView);
                int verticalSegment = Integer.parseInt(node.getAttributes().getNamedItem("verticalSegment").getNodeValue());
                int horizontalSegment = Integer.parseInt(node.getAttributes().getNamedItem("horizontalSegment").getNodeValue());
                transitionView.initBrokenLine(verticalSegment, horizontalSegment);
                // As with messages, the model edge is bound only after its view has a broken line,
                // and the listener is attached last.
                transition.addBindings();
                transitionView.addPropertyListener(propertyChangeListener);

            }
        };
        handlers.put("Transition", handler);
        handlers.put("TransitionView", handler);

    }

    /**
     * Parses the id attribute as a decimal int. A missing attribute or non-numeric text ends in a
     * runtime exception rather than a StoreException.
     */
    private static int getId(Node node) {
        return Integer.parseInt(node.getAttributes().getNamedItem("id").getNodeValue());
    }


    /**
     * Copies four integer attributes into the view's bounds. For stateViewX="40", stateViewY="60",
     * stateViewWidth="120" and stateViewHeight="50", the view gets x 40, y 60, width 120 and
     * height 50. Only state views use this; edges take their shape from initBrokenLine.
     */
    private static void initViewPosition(StateView<? extends State> view, Node node) {
        int x = Integer.parseInt(node.getAttributes().getNamedItem("stateViewX").getNodeValue());
        int y = Integer.parseInt(node.getAttributes().getNamedItem("stateViewY").getNodeValue());
        int width = Integer.parseInt(node.getAttributes().getNamedItem("stateViewWidth").getNodeValue());
        int height = Integer.parseInt(node.getAttributes().getNamedItem("stateViewHeight").getNodeValue());
        view.setX(x);
        view.setY(y);
        view.setWidth(width);
        view.setHeight(height);
    }

    /**
     * Binds the reader to the given view and its model, then runs the two passes in order. View
     * handlers only look up objects the model pass created, so a StoreException from the model
     * pass stops the read before any view is built.
     */
    public void readFromDocument(Document document, GraphView<GraphModel> activityGraphView, PropertyChangeListener propertyChangeListener) throws StoreException {
        // The model is taken from the view itself, so states added in the view pass land in the
        // same model the view displays.
        graphModel = activityGraphView.getModel();
        graphView = activityGraphView;
        this.propertyChangeListener = propertyChangeListener;
        readGraphModel(document);
        readGraphView(document);

    }

    private void readGraphModel(Document document) throws StoreException {
        // This check runs only when assertions are enabled.
        assert graphModel != null;

        // getElementsByTagName searches the whole document, and item(0) takes the first GraphModel
        // element in document order; any later one is ignored.
        Node activityGraphNode = document.getElementsByTagName("GraphModel").item(0);

        // Children are read in document order, which is what lets edge elements find the states
        // read before them.
        for (int i = 0; i < activityGraphNode.getChildNodes().getLength(); i++) {
            Node modelItemNode = activityGraphNode.getChildNodes().item(i);
            // The handler is chosen by the child's node name alone, so both model tags and view
            // tags resolve through the same map.
            ItemHandler handler = handlers.get(modelItemNode.getNodeName());
            handler.handleModelItem(modelItemNode);
        }
    }


    private void readGraphView(Document document) {
        assert graphView != null;
        // As in the model pass, only the first GraphView element in document order is read.
        Node activityGraphViewNode = document.getElementsByTagName("GraphView").item(0);

        for (int i = 0; i < activityGraphViewNode.getChildNodes().getLength(); i++) {
            Node viewItemNode = activityGraphViewNode.getChildNodes().item(i);
            ItemHandler handler = handlers.get(viewItemNode.getNodeName());
            // This pass declares no checked exception and relies on the model pass having filled
            // every id map it looks up.
            handler.handleViewItem(viewItemNode);
        }

    }


    /**
     * Defines the contract between the two passes: handleModelItem creates and records the model
     * object for a node's id, and handleViewItem later retrieves it by the same id. Only the model
     * step may throw StoreException.
     */
    interface ItemHandler {
        void handleModelItem(Node node) throws StoreException;

        void handleViewItem(Node node);
    }

}
