/*
 * Serializes an editor diagram into a W3C DOM document as two parallel trees under one Root
 * element: a GraphModel element for each item's model data and a GraphView element for its layout.
 * The model and view entries of one item share a numeric id. The graph visit must come first,
 * because it creates the two containers that every node and edge visit appends to. Each visit
 * takes the next id from a counter and records it in a map keyed by model; the map both skips a
 * model met again and lets edges refer to their endpoints by id. Edges are written only while the
 * edge flag is on, and only after their end states already have ids.
 */
package ru.pritazo.tsyganov.jumleditor.storing;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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
import ru.pritazo.tsyganov.jumleditor.model.common.ModelElement;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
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

public class XmlWriteVisitor extends ViewVisitor {

    /**
     * When false, both edge visits return at once; setVisitTransitions can switch it between
     * passes over the same diagram.
     */
    private boolean visitEdges;

    private final Document documentRoot;

    /**
     * This field and graphViewElement are set only by visitActivityGraphView, and node and edge
     * visits append to them, so those visits throw NullPointerException if no graph has been
     * visited yet.
     */
    private Element graphModelElement;

    private Element graphViewElement;

    private final Element rootElement;

    /**
     * Id given to each model written so far. A model's presence here means it is already written,
     * and edge visits read their endpoints' ids from it.
     */
    private final Map<ModelElement, Integer> modelToIdMap;

    /**
     * Next id to hand out; it starts at 0 and is post-incremented, so the first item visited gets
     * 0, the next 1, and so on.
     */
    private int currentId;

    public XmlWriteVisitor(Document root, boolean visitTransitions) {
        this.documentRoot = root;
        this.visitEdges = visitTransitions;
        // The single document element; DOM allows only one, so the document passed in must not
        // already have a document element, or appendChild fails.
        this.rootElement = documentRoot.createElement("Root");
        documentRoot.appendChild(rootElement);
        this.modelToIdMap = new HashMap<ModelElement, Integer>();
    }
    
    @Override
    public void visitActivityGraphView(GraphView<? extends GraphModel> g) {
        // Skips a graph whose model already has an id, so a repeated visit neither adds a second
        // pair of containers nor redirects later nodes into new ones.
        if (modelToIdMap.containsKey(g.getModel())) {
            return;
        }
        // The model and view elements get the same id; for example, the first graph visited is 0
        // on both GraphModel and GraphView.
        final int id = currentId++;
        modelToIdMap.put(g.getModel(), id);

        graphModelElement = documentRoot.createElement("GraphModel");
        rootElement.appendChild(graphModelElement);
        addId(graphModelElement, id);

        graphViewElement = documentRoot.createElement("GraphView");
        rootElement.appendChild(graphViewElement);
        addId(graphViewElement, id);
    }

    @Override
    public void visitActionStateView(ActionStateView<? extends ActionState> s) {
        // Same dedup pattern as in every node visit: after graph 0, two new states get ids 1 and
        // 2, and revisiting either adds nothing.
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        // Model data goes under the GraphModel container and layout under GraphView. This shape
        // repeats for every node kind below, differing only in tag names and model attributes.
        Element modelElement = documentRoot.createElement("ActionState");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        // Stores the enum constant's name, not its ordinal.
        modelElement.setAttribute(
                "callActionMode", s.getModel().getCallActionMode().name());

        Element viewElement = documentRoot.createElement("ActionStateView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitActorView(ActorView<? extends Actor> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        Element modelElement = documentRoot.createElement("Actor");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        // The actor's stereotype is written under the key actorStereotype rather than stereotype.
        modelElement.setAttribute(
                "actorStereotype", s.getModel().getStereotype());

        Element viewElement = documentRoot.createElement("ActorView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitInstanceView(InstanceView<? extends Instance> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        Element modelElement = documentRoot.createElement("Instance");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        modelElement.setAttribute("role", s.getModel().getRole());
        modelElement.setAttribute("type", s.getModel().getType());
        // Booleans are written as the strings "true" or "false" via Boolean.toString.
        modelElement.setAttribute(
                "isActive", Boolean.toString(s.getModel().isActive()));
        modelElement.setAttribute(
                "isMultipleInstances", Boolean
                        .toString(s.getModel().isMultipleInstances()));

        Element viewElement = documentRoot.createElement("InstanceView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitDecisionView(DecisionView<? extends Decision> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        // Decision, final, fork/join and initial states carry only a name on the model side.
        Element modelElement = documentRoot.createElement("Decision");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        
        Element viewElement = documentRoot.createElement("DecisionView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitFinalStateView(FinalStateView<? extends FinalState> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        Element modelElement = documentRoot.createElement("FinalState");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        
        Element viewElement = documentRoot.createElement("FinalStateView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitForkJoinStateView(
            ForkJoinStateView<? extends ForkJoinState> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        Element modelElement = documentRoot.createElement("ForkJoinState");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        
        Element viewElement = documentRoot.createElement("ForkJoinStateView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitInitialStateView(
            InitialStateView<? extends InitialState> s) {
        if (modelToIdMap.containsKey(s.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(s.getModel(), id);

        Element modelElement = documentRoot.createElement("InitialState");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("name", s.getModel().getName());
        
        Element viewElement = documentRoot.createElement("InitialStateView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        addPosition(viewElement, s);
    }

    @Override
    public void visitMessageView(MessageView<? extends Message> t) {
        // Returns while edges are switched off, before any id is taken, so a later pass with the
        // flag on can still write this message.
        if (!visitEdges || modelToIdMap.containsKey(t.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(t.getModel(), id);

        Element modelElement = documentRoot.createElement("Message");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        // Endpoint ids come from the containers of the source and target, looked up in the id map.
        // If a container has not been written yet, get returns null and toString throws
        // NullPointerException, so states must be visited before edges.
        modelElement.setAttribute("transitionSourceId", modelToIdMap.get(
                t.getModel().getSource().getContainer()).toString());
        modelElement.setAttribute("transitionTargetId", modelToIdMap.get(
                t.getModel().getTarget().getContainer()).toString());
        modelElement.setAttribute("operation", t.getModel()
                .getOperation());
        modelElement.setAttribute("argument", t.getModel().getArgument());
        modelElement.setAttribute("returnValue", t.getModel()
                .getReturnValue());
        modelElement.setAttribute("sequenceNumber", t.getModel()
                .getSequenceNumber());
        modelElement.setAttribute("synchronous", Boolean.toString(t
                .getModel().isSynchronous()));
        modelElement.setAttribute("condition", t.getModel().getCondition());
        modelElement.setAttribute("iteration", t.getModel().getIteration());

        // The broken-line segment values and the connection point numbers at each end are layout
        // data, so they go on the view element, while message data stays on the model element.
        Element viewElement = documentRoot.createElement("MessageView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        viewElement.setAttribute("horizontalSegment", Integer.toString(t
                .getBrokenLineHorizontalSegment()));
        viewElement.setAttribute("verticalSegment", Integer.toString(t
                .getBrokenLineVerticalSegment()));
        viewElement.setAttribute("transitionSourceConnPoint", t
                .getSourceConnectionPoint().getNumber().toString());
        viewElement.setAttribute("transitionTargetConnPoint", t
                .getTargetConnectionPoint().getNumber().toString());
    }

    @Override
    public void visitTransitionView(TransitionView<? extends Transition> t) {
        // Same gating and endpoint lookup as visitMessageView.
        if (!visitEdges || modelToIdMap.containsKey(t.getModel())) {
            return;
        }
        final int id = currentId++;
        modelToIdMap.put(t.getModel(), id);

        Element modelElement = documentRoot.createElement("Transition");
        graphModelElement.appendChild(modelElement);
        addId(modelElement, id);
        modelElement.setAttribute("transitionSourceId", modelToIdMap.get(
                t.getModel().getSource().getContainer()).toString());
        modelElement.setAttribute("transitionTargetId", modelToIdMap.get(
                t.getModel().getTarget().getContainer()).toString());

        Element viewElement = documentRoot.createElement("TransitionView");
        graphViewElement.appendChild(viewElement);
        addId(viewElement, id);
        // These guard attributes belong to the model element, even though they are set after the
        // view element is created.
        modelElement.setAttribute("guard", Boolean.toString(t.getModel().isGuard()));
        modelElement.setAttribute("guardExpression", t.getModel().getGuardExpression());
        viewElement.setAttribute("horizontalSegment", Integer.toString(t
                .getBrokenLineHorizontalSegment()));
        viewElement.setAttribute("verticalSegment", Integer.toString(t
                .getBrokenLineVerticalSegment()));
        viewElement.setAttribute("transitionSourceConnPoint", t
                .getSourceConnectionPoint().getNumber().toString());
        viewElement.setAttribute("transitionTargetConnPoint", t
                .getTargetConnectionPoint().getNumber().toString());
    }

    /**
     * Written on both elements of a pair so the two can be matched by id.
     */
    private static void addId(Element item, int id) {
        item.setAttribute("id", Integer.toString(id));
    }    

    /**
     * Writes the bounds of a state view as four integer attributes.
     */
    private static void addPosition(Element item, StateView<? extends State> s) {
        item.setAttribute("stateViewX", Integer.toString(s.getX()));
        item.setAttribute("stateViewY", Integer.toString(s.getY()));
        item.setAttribute("stateViewWidth", Integer.toString(s.getWidth()));
        item.setAttribute("stateViewHeight", Integer.toString(s.getHeight()));
    }

    public boolean isVisitEdges() {
        return visitEdges;
    }

    /**
     * Changes the same flag that the constructor sets and isVisitEdges reads.
     */
    public void setVisitTransitions(boolean visitTransitions) {
        this.visitEdges = visitTransitions;
    }
}
