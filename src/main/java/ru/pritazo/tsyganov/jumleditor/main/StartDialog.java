package ru.pritazo.tsyganov.jumleditor.main;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks what to start with: an existing file, a new activity chart
 * or a new collaboration chart.
 */
public class StartDialog extends MessageDialog {

    public StartDialog(Shell parent) {
        super(parent, "JUmlEditor", null, "What would you like to do?", MessageDialog.QUESTION,
                new String[] {"Open a chart...", "New activity chart", "New collaboration chart"}, 1);
    }

    /**
     * @return 1 - open an existing file, 2 - new activity chart,
     * 3 - new collaboration chart, 0 - the dialog was closed
     */
    public int getStatus() {
        return getReturnCode() + 1;
    }
}
