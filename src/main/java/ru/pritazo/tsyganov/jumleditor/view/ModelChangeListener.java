/*
 * Callback interface with one method that receives a GraphModel.
 */
package ru.pritazo.tsyganov.jumleditor.view;

import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;

public interface ModelChangeListener {
    public void modelChanged(GraphModel gm);
}
