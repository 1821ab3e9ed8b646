/*
 * Tests the buy panel and its counter without the game loop, on a fresh player from newPlayer,
 * which zCombineTest also uses. The panel is driven by handing it, directly, the message that asks
 * for a count of 3.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;

import com.dorverel.J2meRunner;
import com.dorverel.lib.zFont;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Buying from vendor 1 (vnd1.ini: iron first, 30 gold): refused without the money; bought and paid
 * with it; refused, and not paid, when the bag has no room.
 */
@RunWith(J2meRunner.class)
public class zPanel_BuyTest {
	@Test
	public void buyChecksMoneyThenBagSpace() {
		newPlayer();
		zPanel_Buy buy = new zPanel_Buy();
		buy.SetVending(1);
		buy.InitItemData();
		// The second int is the count, 3, so the price is 3 × 30 = 90.
		zMsg three = zMsg.Create(4, new int[] { 116, 3 }, null, -1, -1);
		zGame.playerMC.AddMoney(80);
		// 80 is short of 90, so nothing is bought and nothing is paid.
		buy.ProcessMsg(three);
		assertEquals(0, zPack.GetItemCount(2010));
		assertEquals(80, zGame.playerMC.GetMoney());
		zGame.playerMC.AddMoney(20);
		// With 100 gold, 90 is paid and 10 is left.
		buy.ProcessMsg(three);
		assertEquals(3, zPack.GetItemCount(2010));
		assertEquals(10, zGame.playerMC.GetMoney());
		// the material bag full (64 slots of 99)
		zGame.playerMC.GetItem(2010, 64 * 99 - 3, null);
		zGame.playerMC.AddMoney(90);
		// The gold is 10 + 90 = 100, which is enough, but the full bag refuses the purchase: the
		// count stays at 6336 and the gold at 100.
		buy.ProcessMsg(three);
		assertEquals(64 * 99, zPack.GetItemCount(2010));
		assertEquals(100, zGame.playerMC.GetMoney());
	}

	/** The counter takes the keypad, as the game broadcasts it: right is one more. */
	@Test
	public void counterCountsWithKeys() throws Exception {
		newPlayer();
		zCounter c = zCounter.Create("买入", "iron", 30, -1);
		c.Show();
		// ForAllHandler hands the key to every handler, as the game's broadcast does, not to the
		// counter alone.
		zMsg.ForAllHandler(zMsg.Create(2, new int[] { 1, 0x10 }, null, -1, -1), null);
		// m_count is private, so it is read by reflection. One right press must leave it at 1.
		Field count = zCounter.class.getDeclaredField("m_count");
		count.setAccessible(true);
		assertEquals(1, count.getInt(c));
	}

	/** A new player with an empty bag, the texts and font the game's checks show. */
	static void newPlayer() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zServiceText.Init();
		zGame.MainFont = new zFont("/jy.png", zGame.FONTS_PAL);
		zGame.s_isSoundEnabled = false;
		zGame.playerMC = new zMC();
		// LoadPack(1) gives the empty bag that the item counts in these tests start from.
		zPack.LoadPack(1);
	}
}
