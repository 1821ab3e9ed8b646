package com.wiyun.game;

/**
 * Stand-in for the WiGame SDK (which can't be had): the leaderboard callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameLeaderboardClient {
	void wyFriendScoresGot(int p0, Object p1, Object p2, Object p3, int p4, int p5);
	void wyGetFriendScoresFailed(int p0, Object p1, Object p2, int p3, int p4);
	void wyGetGlobalScoresFailed(int p0, Object p1, Object p2, int p3, int p4);
	void wyGetLeaderboardListFailed(int p0);
	void wyGetMyScoreInFriendFailed(int p0, Object p1, Object p2);
	void wyGetMyScoreInGlobalFailed(int p0, Object p1, Object p2);
	void wyGetMyScoreInNearbyFailed(int p0, Object p1, Object p2);
	void wyGetNearbyScoresFailed(int p0, Object p1, Object p2, int p3, int p4);
	void wyGetScoreBlobFailed(int p0, Object p1);
	void wyGlobalScoresGot(int p0, Object p1, Object p2, Object p3, int p4, int p5);
	void wyLeaderboardListGot(int p0, Object p1, int p2);
	void wyMyScoreInFriendGot(int p0, Object p1, Object p2, Object p3);
	void wyMyScoreInGlobalGot(int p0, Object p1, Object p2, Object p3);
	void wyMyScoreInNearbyGot(int p0, Object p1, Object p2, Object p3);
	void wyNearbyScoresGot(int p0, Object p1, Object p2, Object p3, int p4, int p5);
	void wyScoreBlobGot(int p0, Object p1, Object p2);
	void wyScoreSubmitted(Object p0, int p1, int p2);
}
