package ru.pritazo.tsyganov.jumleditor.validator;

import org.eclipse.jface.viewers.ICellModifier;

/**
 * Problems are not edited: a click on a problem selects its elements.
 */
public class ProblemsCellModifier implements ICellModifier {

    public boolean canModify(Object element, String property) {
        ((Problem) element).fireProblemSelected();
        return false;
    }

    public Object getValue(Object element, String property) {
        return null;
    }

    public void modify(Object element, String property, Object value) {
    }
}
