/*
 * Runs the smith's first recipe against a fresh player's bag and purse. The first try is one iron
 * short; the second has every material.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Material counts: the smith's recipe (trans0.ini: the sword of 3 iron and 100 gold) fails with 2
 * iron and takes nothing; with 3 it takes the iron and the gold and gives the sword. The
 * jeweller's (trans1.ini, vendor 1) wants 5 jewels.
 */
@RunWith(J2meRunner.class)
public class zCombineTest {
	@Test
	public void combineNeedsEveryMaterialAndUsesThemUp() {
		zPanel_BuyTest.newPlayer();
		// Recipe 0 of list 0 is used here; its IDX_ID entry is the item it makes, 1810.
		int[] sword = zCombine.Get(0).GetList()[0];
		assertEquals(1810, sword[zCombine.IDX_ID]);
		assertEquals(364, zCombine.Get(1).GetList()[0][zCombine.IDX_MATERIAL_1]);
		zGame.playerMC.AddMoney(100);
		zGame.playerMC.GetItem(2010, 2, null);
		// With 2 of the 3 iron the combine fails, and the asserts show it takes neither the iron
		// nor the 100 gold.
		assertFalse(zCombine.Combine(sword, false));
		assertEquals(2, zPack.GetItemCount(2010));
		assertEquals(100, zGame.playerMC.GetMoney());
		zGame.playerMC.GetItem(2010, 1, null);
		// With exactly three iron and 100 gold, everything is used up, leaving 0 iron and 0 gold,
		// and one 1810 is added.
		assertTrue(zCombine.Combine(sword, false));
		assertEquals(0, zPack.GetItemCount(2010));
		assertEquals(0, zGame.playerMC.GetMoney());
		assertEquals(1, zPack.GetItemCount(1810));
	}
}
