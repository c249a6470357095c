/*
 * Client error with a fixed message for a failed connection to the server.
 */
package exceptions;

public class ServerConnectionException extends ClientException {

	private static final long serialVersionUID = 1L;

	public ServerConnectionException() {
		super("Failed to connect to the server.");
	}
}
