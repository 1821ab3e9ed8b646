/*
 * Contract for objects that process and post zMsg messages and carry an integer GUID.
 */
package com.dorverel.app;

public interface ziMsgHandler {

	public boolean ProcessMsg(zMsg msg);

	public void PostMsg(zMsg msg);

	public void RemoveFromGlobalDB();

	public int GetGUID();

	public void GUID_Set(int guid);

	public int[] GetDesireMsgs();

	public void SetDesireMsgs(int[] is);
}
