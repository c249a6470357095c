/*
 * Callback notified with the problem whose selection is fired.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

public interface ProblemSelectionListener {
        
    public void problemSelected(Problem p);

}
