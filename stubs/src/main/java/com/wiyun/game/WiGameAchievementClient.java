package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the achievement callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameAchievementClient {
	void wyAchievementIconGot(Object p0);
	void wyAchievementListGot(int p0, Object p1, int p2);
	void wyAchievementUnlocked(int p0, Object p1);
	void wyGetAchievementListFailed(int p0);
	void wyUnlockAchievementFailed(int p0, Object p1);
}
