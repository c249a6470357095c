/*
 * Holds the state and edge views selected in a diagram and tells registered listeners when the
 * selection changes. Selections keep insertion order, while listeners sit in a hash set, so their
 * call order is unspecified. Add, remove and clear fire only when the set really changed, passing
 * this object to each listener. addAllStates, addAllTransitions and changes made through the
 * returned collections fire nothing.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.ItemsSelectionListener;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

/**
 * Класс коллекции вершин и рёбер, выделенных в данной диаграмме.
 */
public class SelectedItems {

    private final Set<ItemsSelectionListener> itemsSelectionListeners = new HashSet<ItemsSelectionListener>();
    private final Set<StateView<? extends State>> selectedStates = new LinkedHashSet<StateView<? extends State>>();
    private final Set<EdgeView<? extends Edge>> selectedTransitions = new LinkedHashSet<EdgeView<? extends Edge>>();

    public SelectedItems() {}
	
    /**
     * Returns false if the listener was already registered; it is then not added twice.
     */
    public boolean addSelectionListener(ItemsSelectionListener listener) {
        return itemsSelectionListeners.add(listener);
    }
	
    public boolean removeSelectionListener(ItemsSelectionListener listener) {
        return itemsSelectionListeners.remove(listener);
    }

    /**
     * Each listener gets this same object and reads the new selection from it.
     */
    private void fireSelectionChanged() {
        for (ItemsSelectionListener listener : itemsSelectionListeners) {
            listener.selectedItemsChanged(this);
        }
    }
	
    /// Методы для вершин
	
    public boolean selectedStatesAdd(StateView<? extends State> stateView) {
        // Adding a view that is already selected returns false and notifies no one.
        boolean result = selectedStates.add(stateView);
        if (result) {
            fireSelectionChanged();
        }
        return result;
    }
	
    public boolean selectedStatesRemove(StateView<? extends State> stateView) {
        // Removing a view that is not selected returns false silently.
        boolean result = selectedStates.remove(stateView);
        if (result) {
            fireSelectionChanged();
        }
        return result;
    }
	
    public boolean selectedStatesContains(StateView<? extends State> stateView) {
        return selectedStates.contains(stateView);
    }
	
    public int selectedStatesSize() {
        return selectedStates.size();
    }

    public void selectedStatesClear() {
        // Clearing an empty selection fires nothing.
        if (selectedStates.size() > 0) {
            selectedStates.clear();
            fireSelectionChanged();
        }
    }
	
    public Collection<StateView<? extends State>> getSelectedStates() {
        // Returns the live set, not a copy; edits made through it bypass notification.
        return selectedStates;
    }

    /// Методы для рёбер
	
    public boolean selectedTransitionsAdd(EdgeView<? extends Edge> transitionView) {
        // Same rule as for states: a duplicate returns false and fires nothing.
        boolean result = selectedTransitions.add(transitionView);
        if (result) {
            fireSelectionChanged();
        }
        return result;
    }
	
    public boolean selectedTransitionsRemove(EdgeView<? extends Edge> transitionView) {
        boolean result = selectedTransitions.remove(transitionView);
        if (result) {
            fireSelectionChanged();
        }
        return result;
    }
	
    public boolean selectedTransitionsContains(EdgeView<? extends Edge> transitionView) {
        return selectedTransitions.contains(transitionView);
    }
	
    public int selectedTransitionsSize() {
        return selectedTransitions.size();
    }

    public void selectedTransitionsClear() {
        if (selectedTransitions.size() > 0) {
            selectedTransitions.clear();
            fireSelectionChanged();
        }
    }
	
    public Collection<EdgeView<? extends Edge>> getSelectedTransitions() {
        // Also the live set, so the same bypass applies.
        return selectedTransitions;
    }

    /**
     * Bulk add that fires no event, even when new views were added.
     */
    public void addAllStates(Collection<? extends StateView<? extends State>> c) {
        selectedStates.addAll(c);
    }

    public void addAllTransitions(Collection<? extends EdgeView<? extends Edge>> c) {
        selectedTransitions.addAll(c);
    }
}
