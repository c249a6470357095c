/*
 * Shows the properties of one view element as a two-column JFace table. Names go in the first
 * column; values go in the second as text, as the chosen enum item, or as a checkbox image.
 * setSource swaps the table's input and moves the refresh listener from the old element to the new
 * one, and clear detaches it. An edit goes from the editing support's setValue to changeProperty,
 * which wraps the change in a command and runs it through the views manager.
 */
package ru.pritazo.tsyganov.jumleditor.properties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

import ru.pritazo.tsyganov.jumleditor.commands.Command;
import ru.pritazo.tsyganov.jumleditor.commands.CommandFactory;
import ru.pritazo.tsyganov.jumleditor.commands.ViewsManager;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;
import ru.pritazo.tsyganov.jumleditor.view.common.ViewElement;
import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

/**
 * The properties of the selected element. Each change is made by a command,
 * so that it can be undone.
 */
public class PropertiesTable {

    public static final String COLUMN_NAME = "Property";

    public static final String COLUMN_VALUE = "Value";

    private final Table propertiesTable;

    private final TableViewer propertiesTableViewer;

    private final ViewsManager viewsManager;

    private final GraphicalEditor graphicalEditor;

    /**
     * The element whose properties are shown, or null after clear; the refresher listener is
     * registered on this element and nowhere else.
     */
    private ViewElement<?> source;

    /** Shows the values again when the shown element changes, by an undo for example. */
    private final PropertyChangeListener refresher = new PropertyChangeListener() {
        public void propertyChanged(Property<?> p) {
            propertiesTableViewer.refresh();
        }
    };

    public PropertiesTable(Composite parent, int tableWidth, ViewsManager viewsManager,
            GraphicalEditor graphicalEditor) {
        this.viewsManager = viewsManager;
        this.graphicalEditor = graphicalEditor;

        /* Create the table */
        propertiesTable = new Table(parent, SWT.SINGLE | SWT.H_SCROLL
                | SWT.V_SCROLL | SWT.FULL_SELECTION);
        propertiesTable.setHeaderVisible(true);
        propertiesTable.setLinesVisible(true);

        /* Create the table viewer */
        propertiesTableViewer = new TableViewer(propertiesTable);
        // ArrayContentProvider turns each item of the input list into one row.
        propertiesTableViewer.setContentProvider(ArrayContentProvider.getInstance());
        initColumns(tableWidth);
        // An empty list as input leaves the table with no rows until setSource is called.
        propertiesTableViewer.setInput(new ArrayList<Property<?>>());
    }

    private void initColumns(int tableWidth) {
        TableViewerColumn nameColumn = new TableViewerColumn(propertiesTableViewer, SWT.LEFT);
        nameColumn.getColumn().setText(COLUMN_NAME);
        // The name column gets a third of the width; for a tableWidth of 300 that is 100 pixels.
        nameColumn.getColumn().setWidth(tableWidth / 3);
        nameColumn.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                return ((Property<?>) element).getName();
            }
        });

        TableViewerColumn valueColumn = new TableViewerColumn(propertiesTableViewer, SWT.LEFT);
        valueColumn.getColumn().setText(COLUMN_VALUE);
        // The value column gets the rest less 20: for 300 that is 300 - 100 - 20 = 180 pixels.
        valueColumn.getColumn().setWidth(tableWidth - tableWidth / 3 - 20);
        valueColumn.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                if (element instanceof StringProperty) {
                    return ((StringProperty) element).getStringPropertyValue();
                }
                if (element instanceof EnumProperty) {
                    EnumProperty p = (EnumProperty) element;
                    // The value is an index into getItems, so it must lie between 0 and
                    // items.length - 1, or the lookup throws.
                    return p.getItems()[p.getPropertyValue()];
                }
                return "";
            }

            @Override
            public Image getImage(Object element) {
                // Boolean values are shown only as an image; getText returns an empty string for
                // them.
                if (element instanceof BooleanProperty) {
                    return ((BooleanProperty) element).getPropertyValue()
                            ? Images.getCheckedImage() : Images.getUncheckedImage();
                }
                return null;
            }
        });
        valueColumn.setEditingSupport(new EditingSupport(propertiesTableViewer) {
            @Override
            protected CellEditor getCellEditor(Object element) {
                // A new editor is made for each edit. The combo box is read-only, so only listed
                // items can be chosen, and every other property type is edited as text.
                if (element instanceof BooleanProperty) {
                    return new CheckboxCellEditor(propertiesTable);
                }
                if (element instanceof EnumProperty) {
                    return new ComboBoxCellEditor(propertiesTable, ((EnumProperty) element).getItems(), SWT.READ_ONLY);
                }
                return new TextCellEditor(propertiesTable);
            }

            @Override
            protected boolean canEdit(Object element) {
                // Property.canModify returns true unless a subclass overrides it to lock the row.
                return ((Property<?>) element).canModify();
            }

            @Override
            protected Object getValue(Object element) {
                // The text editor gets getStringPropertyValue, so a null value reaches it as an
                // empty string.
                if (element instanceof StringProperty) {
                    return ((StringProperty) element).getStringPropertyValue();
                }
                // The checkbox editor gets the Boolean and the combo gets the Integer index, the
                // types those editors work with.
                return ((Property<?>) element).getPropertyValue();
            }

            @Override
            protected void setValue(Object element, Object value) {
                Property<?> p = (Property<?>) element;
                // Comparing with the current value means an edit that changes nothing creates no
                // command. A null from the editor is ignored as well.
                if (value != null && !value.equals(getValue(element))) {
                    changeProperty(p, value);
                }
            }
        });
    }

    /**
     * Executes the change of the property. When the text changes the size of a state,
     * the state is measured with the new text and the resize is recorded together with the change.
     */
    private void changeProperty(Property<?> p, Object value) {
        Command c = CommandFactory.createChangePropertyCommand(p, value);
        // Only a property bound to a state view can cause a resize; any other property runs its
        // plain command.
        StateView<? extends State> stateView = p.getStateView();
        if (stateView != null) {
            int oldWidth = stateView.getWidth();
            int oldHeight = stateView.getHeight();
            // The command runs here only to measure. prepaintEvent on a temporary GC sizes the
            // state for the new value, and then the change is undone.
            c.execute();
            GC gc = new GC(graphicalEditor.getCanvas());
            stateView.prepaintEvent(gc, graphicalEditor.getCoordinates());
            // The GC holds a native resource, so it is disposed as soon as the measuring is done.
            gc.dispose();
            int newWidth = stateView.getWidth();
            int newHeight = stateView.getHeight();
            c.unexecute();
            // The old size is set back by hand, so the view starts from its original size when the
            // command runs for real.
            stateView.setWidth(oldWidth);
            stateView.setHeight(oldHeight);
            // For example, an old size of 80x40 and a new size of 120x40 give a composite of the
            // change followed by a resize to 120x40 at the same x and y. Equal sizes keep the
            // single command.
            if (oldWidth != newWidth || oldHeight != newHeight) {
                List<Command> commands = new ArrayList<Command>(2);
                commands.add(c);
                commands.add(CommandFactory.createResizeStateCommand(stateView,
                        stateView.getX(), stateView.getY(), newWidth, newHeight));
                c = CommandFactory.createCompositeCommand(commands);
            }
        }
        // Running the command through the views manager records it for undo. The refresh and
        // redraw then show the new value and size.
        viewsManager.executeCommand(c);
        propertiesTableViewer.refresh();
        graphicalEditor.getCanvas().redraw();
    }

    public Table getTable() {
        return propertiesTable;
    }

    public void setSource(ViewElement<?> source) {
        // clear removes the refresher from the previous element before it is added to the new one.
        // source must not be null, since addPropertyListener is called on it.
        clear();
        this.source = source;
        source.addPropertyListener(refresher);
        propertiesTableViewer.setInput(source.getProperties().getList());
    }

    public void clear() {
        // The null check lets clear run when nothing is shown.
        if (source != null) {
            source.removePropertyListener(refresher);
            source = null;
        }
        propertiesTableViewer.setInput(new ArrayList<Property<?>>());
    }
}
