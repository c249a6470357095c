/*
 * Client error with a fixed message for a game that has no free places.
 */
package exceptions;

public class NoFreeVacanciesException extends ClientException {

	private static final long serialVersionUID = 1L;

	public NoFreeVacanciesException() {
		super("There are no free places in the game.");
	}
}
