package exceptions;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * An error of the client that is shown to the user.
 */
public class ClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public ClientException(String message) {
		super(message);
	}
	
	/**
	 * Shows the message of the exception in a dialog.
	 * @param parent - the component the dialog belongs to, may be null
	 */
	public void showMessage(Component parent) {
		JOptionPane.showMessageDialog(parent, getMessage());
	}
}
