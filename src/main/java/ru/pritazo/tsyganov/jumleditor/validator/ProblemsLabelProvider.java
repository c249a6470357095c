/*
 * Renders each Problem row with its icon and description.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ProblemsLabelProvider extends LabelProvider implements ITableLabelProvider {
        
    /**
     * The column index is ignored, so every column shows this image, and getColumnText likewise
     * shows the description in every column.
     */
    public Image getColumnImage(Object element, int columnIndex) {
        return ((Problem)element).getImage();
    }
    
    public String getColumnText(Object element, int columnIndex) {
        return ((Problem)element).getDescription();
    }
}
