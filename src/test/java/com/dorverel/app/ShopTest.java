/*
 * Plays a full trade at the village merchant through screen taps and checks the bag's iron count
 * and the gold after each step. The gold runs 100, minus 3 × 30 for 10 left, plus 3 × 10 for 40,
 * then stays at 40 when the 120 armour is refused.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shop: the village merchant (x 760, vendor 1) sells 3 iron (30 each) for 90 of the 100 gold saved,
 * buys them back at 10, and refuses the armour (120) to a player with 40.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down and fails
public class ShopTest {
	/** In the counter: 3 more, then confirm. */
	static final String THREE = "tap 500 230\nwait 3\ntap 500 230\nwait 3\ntap 500 230\nwait 3\ntap 400 290\nwait 30\n";

	@Test
	public void buySellAndRefuseWithTooLittleMoney() throws Exception {
		GameDriver d = new GameDriver().start();
		// The callback gives the 100 gold. The asserts below take it that the player starts the
		// trade with exactly that amount.
		NpcTalkTest.toVillage(d, () -> zGame.playerMC.AddMoney(100));
		NpcTalkTest.walkTo(d, 760);
		d.run(NpcTalkTest.FIRE);
		assertTrue(bPanel.isPanelRunning);
		// buy: the first item, iron; the buy button opens the counter
		d.run("tap 398 441\nwait 10\n" + THREE);
		assertEquals(3, zPack.GetItemCount(2010));
		assertEquals(10, zGame.playerMC.GetMoney());
		// sell: the sell tab, the materials, the sell button
		d.run("tap 450 50\nwait 10\ntap 320 118\nwait 5\ntap 398 441\nwait 10\n" + THREE);
		assertEquals(0, zPack.GetItemCount(2010));
		assertEquals(40, zGame.playerMC.GetMoney());
		// the buy tab, the armour, one: refused
		d.run("tap 360 50\nwait 10\ntap 234 157\nwait 5\ntap 398 441\nwait 10\ntap 500 230\nwait 3\ntap 400 290\nwait 10\n");
		assertEquals(0, zPack.GetItemCount(1200));
		assertEquals(40, zGame.playerMC.GetMoney());
		d.stop();
	}
}
