/*
 * Identifies a user by game server, user number and player number; two IDs are equal only when all
 * three match.
 */
package ru.pritazo.pomelov.starbugs.util;

import java.io.Serializable;

public class UserID implements Serializable {

	private static final long serialVersionUID = 9155923544759995628L;

	public final int gameServerID;
	
	public final int userID;
	
	public final int playerNum;
	
	public UserID(int gameServerID, int userID, int playerNum) {
		this.gameServerID = gameServerID;
		this.userID = userID;
		this.playerNum = playerNum;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof UserID)) return false;
		UserID o = (UserID)obj;
		if (gameServerID == o.gameServerID && userID == o.userID && playerNum == o.playerNum) return true;
		return false;
	}
	
	/**
	 * Computes (gameServerID * 47 + userID) * 47 + playerNum with int wrap-around, so (1, 2, 3)
	 * gives 2306.
	 */
	public int hashCode() {
		int res = 0;
		res += gameServerID;
		res *= 47;
		res += userID;
		res *= 47;
		res += playerNum;
		return res;
	}
}
