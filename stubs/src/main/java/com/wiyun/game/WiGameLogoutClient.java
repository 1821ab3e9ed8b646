package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the logout callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameLogoutClient {
	void wyLoggedOut(Object p0, Object p1);
}
