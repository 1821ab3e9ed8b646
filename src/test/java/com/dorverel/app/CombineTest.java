/*
 * Saves a village with 100 gold and 3 of item 2010 in hand, then walks to two vendors and runs the
 * combine menu at each. After every attempt it checks the pack counts, the money and the purchase
 * state. The sword (1810) uses all the iron and all the money, and the later attempts leave the
 * pack unchanged.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Combine: the smith (x 920, list 0) makes the sword of 3 iron and 100 gold; with the iron used up,
 * the second try asks for purchase 6, which the stand-in refuses, and gives nothing. The jeweller
 * (x 1080, vendor 1, the jewel exchange) asks for purchase 7 for the jewels missing, and gives
 * nothing either.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down and fails
public class CombineTest {
	/** The combine button, then 确定 in menu 95. */
	static final String COMBINE = "tap 465 437\nwait 10\ntap 400 240\nwait 30\n";

	@Test
	public void combineUsesMaterialsAndShortMaterialsGiveNothing() throws Exception {
		GameDriver d = new GameDriver().start();
		NpcTalkTest.toVillage(d, () -> {
			zGame.playerMC.AddMoney(100);
			zGame.playerMC.GetItem(2010, 3, null);
		});
		NpcTalkTest.walkTo(d, 920);
		// Fire opens the smith's list, and COMBINE confirms its first entry. The gold and iron
		// given before the save are what this step uses up.
		d.run(NpcTalkTest.FIRE + COMBINE);
		assertEquals(1, zPack.GetItemCount(1810));
		assertEquals(0, zPack.GetItemCount(2010));
		assertEquals(0, zGame.playerMC.GetMoney());
		// the sword again (the menu's touch moved the choice), without iron: purchase 6, refused
		d.run("tap 174 157\nwait 5\n" + COMBINE);
		assertEquals(1, zPack.GetItemCount(1810));
		assertFalse(zPayPoint.IsRunning());
		// the jeweller: the charm for 5 jewels, none held: purchase 7, refused
		d.run("tap 740 52\nwait 10\n");
		NpcTalkTest.walkTo(d, 1080);
		d.run(NpcTalkTest.FIRE);
		assertTrue(bPanel.isPanelRunning);
		d.run(COMBINE);
		assertEquals(0, zPack.GetItemCount(2110));
		// The charm (2110) was not made, yet the jeweller's attempt still left it as the current
		// combine item.
		assertEquals(2110, zCombine.s_curCombineItem);
		d.stop();
	}
}
