/*
 * Player data for submitExtraData; the tests expect payment to fail until a server ID is
 * submitted.
 */
package com.evletix.mzsdk;

public class UserExtraData {
	private int serverID;

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}
}
