/*
 * Growable list of the problems collected during validation.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import java.util.ArrayList;
import java.util.List;

public class ProblemsList {
        
    private final ArrayList<Problem> problems = new ArrayList<Problem>();
    
    public void addProblem(Problem p) {
        problems.add(p);
    }

    /**
     * Returns the internal list itself, so changes made through it affect this object.
     */
    public List<Problem> getList() {
        return problems;
    }
    
    /**
     * Applies only to problems already in the list; problems added afterwards do not get this
     * listener.
     */
    public final void addProblemSelectionListener(
            ProblemSelectionListener listener) {
        for (Problem p : problems) {
            p.addProblemSelectionListener(listener);
        }
    }
    
    public final void removeProblemSelectionListener(
            ProblemSelectionListener listener) {
        for (Problem p : problems) {
            p.removeProblemSelectionListener(listener);
        }
    }
}
