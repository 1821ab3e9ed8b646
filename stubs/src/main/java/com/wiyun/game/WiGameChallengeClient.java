package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the challenge callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameChallengeClient {
	void wyChallengeRequestSent();
	void wyChallengeResultSubmitted(Object p0);
	void wyPlayChallenge(Object p0);
}
