/*
 * Base visitor over the editor's view elements; a subclass overrides only what it needs. Every
 * specific state visit, such as action, decision or actor views, forwards to visitStateView, and
 * both edge kinds forward to visitEdgeView. A subclass can therefore handle all states or all
 * edges in one override. Both catch-all methods, like visitActivityGraphView, do nothing here.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Decision;
import ru.pritazo.tsyganov.jumleditor.model.activity.FinalState;
import ru.pritazo.tsyganov.jumleditor.model.activity.ForkJoinState;
import ru.pritazo.tsyganov.jumleditor.model.activity.InitialState;
import ru.pritazo.tsyganov.jumleditor.model.activity.Transition;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Actor;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Instance;
import ru.pritazo.tsyganov.jumleditor.model.collaboration.Message;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.DecisionView;
import ru.pritazo.tsyganov.jumleditor.view.activity.FinalStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.ForkJoinStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.InitialStateView;
import ru.pritazo.tsyganov.jumleditor.view.activity.TransitionView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.ActorView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.InstanceView;
import ru.pritazo.tsyganov.jumleditor.view.collaboration.MessageView;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Класс visitor'а для обхода элементов представления
 * и наследуемых от них классов
 */

public class ViewVisitor {

	/** методы обхода элементов представления */

	public void visitActivityGraphView(GraphView<? extends GraphModel> g) {
		// do nothing
	}
	
	/**
	 * Catch-all for state views; overriding it covers every one of the seven specific state visits
	 * that is not itself overridden.
	 */
	public void visitStateView(StateView<? extends State> s) {
		// do nothing
	}
	
	/**
	 * An override of a specific visit replaces this forwarding, so visitStateView is no longer
	 * reached for that kind unless the override calls super.
	 */
	public void visitActionStateView(ActionStateView<? extends ActionState> s) {
		visitStateView(s);
	}

	public void visitDecisionView(DecisionView<? extends Decision> s) {
		visitStateView(s);
	}

	public void visitFinalStateView(FinalStateView<? extends FinalState> s) {
		visitStateView(s);
	}
	
	public void visitForkJoinStateView(ForkJoinStateView<? extends ForkJoinState> s) {
		visitStateView(s);
	}

	public void visitInitialStateView(InitialStateView<? extends InitialState> s) {
		visitStateView(s);
	}

	/**
	 * Collaboration views, actors and instances, share the same state catch-all as activity views.
	 */
	public void visitActorView(ActorView<? extends Actor> s) {
		visitStateView(s);
	}
	
	public void visitInstanceView(InstanceView<? extends Instance> s) {
		visitStateView(s);
	}

	/**
	 * Transition and message views both end in visitEdgeView.
	 */
	public void visitTransitionView(TransitionView<? extends Transition> t) {
		visitEdgeView(t);
	}
	
	public void visitMessageView(MessageView<? extends Message> t) {
		visitEdgeView(t);
	}
	
	/**
	 * Catch-all for edge views; it does nothing by default.
	 */
	public void visitEdgeView(EdgeView<? extends Edge> t) {
		// do nothing
	}
}
