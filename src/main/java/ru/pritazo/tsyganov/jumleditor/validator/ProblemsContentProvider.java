/*
 * Supplies a JFace table viewer with the problems of a ProblemsList as row elements.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ProblemsContentProvider implements IStructuredContentProvider {

    private ProblemsList problemsList;

    public ProblemsContentProvider(ProblemsList problemsList) {
        this.problemsList = problemsList;
    }

    /**
     * A null new input leaves the previous list in place for getElements.
     */
    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
        if (newInput != null) {
            problemsList = (ProblemsList)newInput;
        }
    }

    public void dispose() {
        // Not utilized
    }

    /**
     * Ignores parent and returns a fresh array copy of the current list.
     */
    public Object[] getElements(Object parent) {
        return problemsList.getList().toArray();
    }

}
