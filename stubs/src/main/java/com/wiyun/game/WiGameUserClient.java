package com.wiyun.game;

import com.wiyun.game.model.User;

/**
 * Stand-in for the WiGame SDK (which can't be had): the user callbacks, only those that
 * com.wiyun.sdk.CallbackDispatcher calls. Parameters the calls pass only null to are Objects.
 */
public interface WiGameUserClient {
	void wyFriendListGot(int p0, Object p1, Object p2, int p3);
	void wyFriendRequestSent(Object p0);
	void wyGetFriendListFailed(int p0, Object p1, int p2);
	void wyGetNeighborListFailed(int p0, int p1);
	void wyGetUserInfoFailed(int p0, Object p1);
	void wyNeighborListGot(int p0, Object p1, int p2);
	void wyNoBoundUsersGot();
	void wyPortraitGot(Object p0);
	void wySendFriendRequestFailed(Object p0);
	void wySharedGameFailed();
	void wySharedGameOK();
	void wySwitchAccountDialogCancelled();
	void wyUserInfoGot(int p0, User p1);
	void wyUserInfoModified();
}
