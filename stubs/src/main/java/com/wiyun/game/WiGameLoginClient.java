package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the login callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameLoginClient {
	void wyLoggedIn(Object p0);
	void wyLogInFailed();
}
