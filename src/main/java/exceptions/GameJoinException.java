/*
 * Client error with a fixed message for a failed attempt to join a game.
 */
package exceptions;

public class GameJoinException extends ClientException {

	private static final long serialVersionUID = 1L;

	public GameJoinException() {
		super("Failed to join the game.");
	}
}
