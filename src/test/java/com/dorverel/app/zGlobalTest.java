/*
 * Registers two message handlers with zMsg and checks the global database. Ids must be positive
 * and distinct and must find their objects. A direct send must reach only its target, and a queued
 * broadcast sent after one handler is removed must skip it.
 */
package com.dorverel.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.dorverel.J2meRunner;

@RunWith(J2meRunner.class)
public class zGlobalTest {
	/** Keeps the first int of the system messages it gets. */
	static class Receiver extends zObject {
		int got;

		Receiver() {
			// Only messages of type 4 reach this object's ProcessMsg.
			SetDesireMsgs(new int[] { 4 });
		}

		public boolean ProcessMsg(zMsg msg) {
			got = msg.getInts()[0];
			return true;
		}
	}

	@Test
	public void registeredHandlersGetIdsAreFoundAndRemoved() {
		Receiver a = new Receiver();
		Receiver b = new Receiver();
		zMsg.RegisterHandler(a);
		zMsg.RegisterHandler(b);
		int id = a.GetGUID();
		assertTrue(id > 0 && b.GetGUID() > 0 && id != b.GetGUID());
		assertSame(a, zGlobal.GetObjById(id));
		assertNull(zGlobal.GetObjById(-1));

		// A send addressed to a's id reaches a at once and does not reach b, which keeps 0.
		zMsg.SendMsg(zMsg.Create(4, new int[] { 7 }, null, 0, id));
		assertEquals(7, a.got);
		assertEquals(0, b.got);

		// Once removed, a is no longer found, and broadcasts skip it.
		a.RemoveFromGlobalDB();
		assertNull(zGlobal.GetObjById(id));
		// Target -1 broadcasts the message. PostMsg only queues it, and ProcessMsgQ delivers it.
		zMsg.PostMsg(zMsg.Create(4, new int[] { 8 }, null, 0, -1));
		zMsg.ProcessMsgQ();
		assertEquals(7, a.got);
		assertEquals(8, b.got);
		// b is taken out of both tables so that it does not linger for later tests.
		zMsg.UnRegisterHandler(b);
		b.RemoveFromGlobalDB();
	}
}
