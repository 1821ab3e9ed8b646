package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the load and save callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameLoadSaveClient {
	void wyDeleteGameFailed(Object p0);
	void wyDeleteGameOK(Object p0);
	void wyLoadGameFailed(Object p0);
	void wyLoadGameOK(Object p0, Object p1);
	void wyLoadGameProgress(Object p0, int p1, int p2);
	void wySaveGameFailed(Object p0);
	void wySaveGameOK(Object p0);
	void wySaveGameProgress(Object p0, int p1, int p2);
}
