/*
 * Opens menu 68 for a plain receiver and feeds it key messages through the queue. It then checks
 * the command the menu sends back when an item is chosen.
 */
package com.dorverel.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.dorverel.J2meRunner;

@RunWith(J2meRunner.class)
public class zMenuTest {
	@Test
	public void chosenItemSendsItsCommandToTheReceiver() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		int[] got = new int[2];
		zObject r = new zObject() {
			public boolean ProcessMsg(zMsg msg) {
				System.arraycopy(msg.getInts(), 0, got, 0, 2);
				return true;
			}
		};
		// AddObj gives r the GUID that the menu sends its command to.
		zGlobal.AddObj(r);
		// Menu 68 (job up) is "confirm, 140" and "cancel"; its first item carries the job.
		zMenu menu = zMenu.Create(68, r.GetGUID(), false);
		menu.Show();
		// 257 is stored as the first item's variable and comes back as the second int of the
		// command.
		menu.SetVariable(0, (short) 257, 0);
		assertTrue(zMenu.s_isRunning);

		// Down, up, then fire: the first item is chosen.
		for (int key : new int[] { 0x4004, 0x102, 0x820 }) {
			// Type 2 messages with target -1 carry keys. They only act once ProcessMsgQ runs.
			zMsg.PostMsg(zMsg.Create(2, new int[] { 1, key }, null, -1, -1));
		}
		zMsg.ProcessMsgQ();
		assertArrayEquals(new int[] { 140, 257 }, got);
		assertFalse(zMenu.s_isRunning);
		r.RemoveFromGlobalDB();
	}
}
