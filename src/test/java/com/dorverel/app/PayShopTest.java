/*
 * Opens menu 200 from the HUD and tries each of its five items with purchases unpaid. It checks
 * that no flag turns on and no jewels (item 364) arrive. Then, with purchases answered as paid, it
 * buys treble experience twice and checks that the second buy adds nothing.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;
import com.wiyun.game.WiGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The HUD's shop icon opens menu 200; each item asks for its purchase, which the stand-in refuses,
 * so nothing changes. Paid (the test's own SetTestPays), treble experience turns on and gives 2
 * jewels; asked again, it is already active and is not bought twice.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down
public class PayShopTest {
	static String buy(int row) {
		// Reopens the shop every time. The rows are 50 px apart starting at y 140, so row 2 is at
		// y 240.
		return "tap 310 42\nwait 10\ntap 400 " + (140 + 50 * row) + "\nwait 20\n";
	}

	@Test
	public void eachItemAsksForItsPurchase() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		d.run("tap 310 42\nwait 10\n");
		assertTrue(zMenu.s_isRunning);
		d.run("tap 400 390\nwait 10\n" + buy(0) + buy(1) + buy(2) + buy(3) + buy(4));
		assertFalse(zMenu.s_isRunning);
		assertFalse(zGame.s_isActivateNewRole || zGame.s_isActivateTrebleExp || zGame.s_isActivateGetAllChesets);
		assertEquals(0, zPack.GetItemCount(364));
		WiGame.SetTestPays(true);
		d.run(buy(2));
		assertTrue(zGame.s_isActivateTrebleExp);
		assertEquals(2, zPack.GetItemCount(364));
		d.run(buy(2));
		assertEquals(2, zPack.GetItemCount(364));
		// Turns the paid answer back off so that it is not left set after the test.
		WiGame.SetTestPays(false);
		d.stop();
	}
}
