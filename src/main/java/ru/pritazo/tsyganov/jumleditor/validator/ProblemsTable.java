/*
 * Builds an SWT table with one Description column, backed by a JFace TableViewer that shows a
 * ProblemsList through the content and label providers. The viewer starts on an empty list.
 * setSource swaps in a real list and refreshes, and clear swaps back to an empty one.
 */
package ru.pritazo.tsyganov.jumleditor.validator;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ProblemsTable {
	    
    public static final String COLUMN_NAME = "Description";
    
    private final Table problemsTable;

    private final TableViewer problemsTableViewer;
    
    private final ProblemsContentProvider problemsContentProvider;
    
    private final ProblemsCellModifier problemsCellModifier;
    
    private ProblemsList problemsList;

    /**
     * The table allows multiple selection, both scroll bars and whole-row selection; the column is
     * added before the viewer is attached.
     */
    public ProblemsTable(Composite parent, int tableWidth) {
        /* Create the table */
        problemsTable = new Table(parent, SWT.MULTI | SWT.H_SCROLL
                | SWT.V_SCROLL | SWT.FULL_SELECTION);
        initTable(tableWidth);

        /* Create the table viewer */
        problemsTableViewer = new TableViewer(problemsTable);

        /* Initializing the content providers */
        problemsContentProvider = new ProblemsContentProvider(new ProblemsList());
        problemsCellModifier = new ProblemsCellModifier();

        // The setInput call inside replaces the empty list the content provider was built with,
        // because the provider accepts any non-null input.
        initTableViewer();
    }

    private void initTableViewer() {
        // Rows are found by hash lookup; the shown Problem class does not override equals or
        // hashCode, so each problem object is its own row.
        problemsTableViewer.setUseHashlookup(true);
        problemsTableViewer.setLabelProvider(new ProblemsLabelProvider());
        problemsTableViewer.setContentProvider(problemsContentProvider);
        // One editor and one property per column, matched by index to the single Description
        // column.
        problemsTableViewer.setCellEditors(new CellEditor[]{new TextCellEditor(problemsTable)});
        problemsTableViewer.setColumnProperties(new String[]{COLUMN_NAME});
        problemsTableViewer.setCellModifier(problemsCellModifier);
        problemsTableViewer.setInput(new ProblemsList());
    }

    private void initTable(int tableWidth) {
        TableColumn descriptionColumn
            = new TableColumn(problemsTable, SWT.LEFT);
        descriptionColumn.setText(COLUMN_NAME);
        // Leaves 20 pixels of the given width unused; for example, a width of 300 gives a
        // 280-pixel column.
        descriptionColumn.setWidth(tableWidth-20);
        problemsTable.setHeaderVisible(true);
        problemsTable.setLinesVisible(true);
    }

    public Table getTable() {
        return problemsTable;
    }

    /**
     * Keeps the list for getProblemsList and shows it; refresh rereads the rows.
     */
    public void setSource(ProblemsList problemsList) {
        this.problemsList = problemsList;
        problemsTableViewer.setInput(problemsList);
        problemsTableViewer.refresh();
    }

    public void clear() {
        // Shows an empty list but leaves problemsList unchanged, so getProblemsList still returns
        // the last source.
        problemsTableViewer.setInput(new ProblemsList());
    }

    /**
     * Null until setSource has been called.
     */
    public ProblemsList getProblemsList() {
        return problemsList;
    }
}
