package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the app callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameAppClient {
	void wyDidAcceptUrl(Object p0, Object p1, Object p2);
	void wyShouldAcceptUrl(Object p0, Object p1, Object p2);
	void wyShouldInterceptUserPortraitClick(Object p0);
	void wyUserPortraitClicked(Object p0);
}
