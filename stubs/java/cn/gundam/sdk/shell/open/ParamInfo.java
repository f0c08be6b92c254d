/*
 * Stand-in for the UC game SDK's game parameters.
 */
package cn.gundam.sdk.shell.open;

public class ParamInfo {

	private int gameId;

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	@Override
	public String toString() {
		return "ParamInfo{gameId=" + gameId + "}";
	}
}
