/*
 * Immutable, serializable settings for one game: board width and height, number of players and a
 * name, all set once in the constructor.
 */
package ru.pritazo.pomelov.starbugs.util;

import java.io.Serializable;

public class GameProperties implements Serializable {
	
	private static final long serialVersionUID = 7587532318310448233L;
	
	public final int width;
	
	public final int height;
	
	public final int playerNum;
	
	public final String name;
	
	public GameProperties(int width, int height, int playerNum, String name) {
		this.width = width;
		this.height = height;
		this.playerNum = playerNum;
		this.name = name;
	}
}
