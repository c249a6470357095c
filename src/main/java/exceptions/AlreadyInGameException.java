/*
 * Client error with a fixed message for joining a game the user is already in.
 */
package exceptions;

public class AlreadyInGameException extends ClientException {

	private static final long serialVersionUID = 1L;

	public AlreadyInGameException() {
		super("You are already in the game.");
	}
}
