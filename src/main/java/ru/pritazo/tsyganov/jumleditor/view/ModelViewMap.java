/*
 * Links model objects to their views: one map from each State to its StateView, and one from each
 * Edge to its EdgeView. The getters hand out the live maps, so callers fill and query them
 * directly, as Validator does.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import java.util.HashMap;
import java.util.Map;

import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class ModelViewMap {
	
    private final Map<State, StateView<? extends State>> statesMap = new HashMap<State, StateView<? extends State>>();
    private final Map<Edge, EdgeView<? extends Edge>> transitionsMap = new HashMap<Edge, EdgeView<? extends Edge>>();
    
    public Map<State, StateView<? extends State>> getStatesMap() {
    	return statesMap;
    }
    
    public Map<Edge, EdgeView<? extends Edge>> getEdgesMap() {
    	return transitionsMap;
    }
}
