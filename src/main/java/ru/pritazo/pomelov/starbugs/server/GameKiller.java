package ru.pritazo.pomelov.starbugs.server;

/**
 * 
 * This interface is needed for kill the games on the server.
 */
public interface GameKiller {

	/**
	 * Kills the game.
	 *
	 * @param gameName the game name to kill
	 */
	void killGame(String gameName);

}
