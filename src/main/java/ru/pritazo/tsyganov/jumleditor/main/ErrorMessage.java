/*
 * Builds an error dialog with one OK button and a read-only text area below the message for
 * details such as a stack trace, which the static helper renders from an exception.
 */
package ru.pritazo.tsyganov.jumleditor.main;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.pritazo.tsyganov.jumleditor.view.preferences.Images;

/**
 * Shows an error message with its details.
 */
public class ErrorMessage extends MessageDialog {

    private final String details;

    public ErrorMessage(Shell parent, String message, String details) {
        // No title image is passed and getImage supplies the icon; the single OK button at index 0
        // is the default.
        super(parent, "JUmlEditor", null, message, MessageDialog.ERROR,
                new String[] {IDialogConstants.OK_LABEL}, 0);
        this.details = details;
    }

    @Override
    public Image getImage() {
        return Images.getBigErrorImage();
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        // Read-only and scrollable, so long traces can be read and copied but not edited.
        Text detailsText = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        detailsText.setText(details);
        GridData data = new GridData(GridData.FILL_BOTH);
        // Size hints are in pixels; FILL_BOTH lets the area grow with the dialog.
        data.widthHint = 400;
        data.heightHint = 100;
        detailsText.setLayoutData(data);
        return detailsText;
    }

    /**
     * @return the details of the exception: its stack trace
     */
    public static String getTextFormException(Exception e) {
        StringWriter writer = new StringWriter();
        // Renders the full trace, including any causes, into the buffer instead of standard error.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
