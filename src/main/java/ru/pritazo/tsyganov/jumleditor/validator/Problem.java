/*
 * Holds one validation finding: its message, the icon shown beside it, and the selection of
 * diagram items it refers to. It also keeps listeners that are told when the finding is selected.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.graphics.Image;

import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;

public class Problem {

    private final Image image;

    private final String description;

    private final SelectedItems problemPlace;

    /**
     * A set, so registering the same listener twice stores it once, and the second add returns
     * false.
     */
    private final Set<ProblemSelectionListener> problemSelectionListeners =
            new HashSet<ProblemSelectionListener>();

    public Problem(String description, SelectedItems problemPlace, 
            Image image) {
        this.problemPlace = problemPlace;
        this.image = image;
        this.description = description;
    }

    public final Image getImage() {
        return image;
    }

    public final String getDescription() {
        return description;
    }

    public final SelectedItems getProblemPlace() {
        return problemPlace;
    }

    public final boolean addProblemSelectionListener(
            ProblemSelectionListener listener) {
        return problemSelectionListeners.add(listener);
    }

    public final boolean removeProblemSelectionListener(
            ProblemSelectionListener listener) {
        return problemSelectionListeners.remove(listener);
    }

    /**
     * Calls each registered listener with this problem; the order follows the hash set and is not
     * fixed.
     */
    public final void fireProblemSelected() {
        for (ProblemSelectionListener listener : problemSelectionListeners) {
            listener.problemSelected(this);
        }
    }

}
