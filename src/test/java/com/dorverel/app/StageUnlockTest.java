/*
 * Calls zGame.CheckStageUnlockCondition directly on a hand-built stage record and layer list, with
 * no game running. The texts and font are loaded first, as newPlayer in zPanel_BuyTest does.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorverel.J2meRunner;
import com.dorverel.lib.zFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The stage record's kill count (zGame.CheckStageUnlockCondition): kills of the enemy it names
 * count, others don't; reaching the count shows the portal (clears its flag 4) once.
 */
@RunWith(J2meRunner.class)
public class StageUnlockTest {
	@Test
	public void killsOfTheNamedEnemyOpenThePortalAtTheCount() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zServiceText.Init();
		zGame.MainFont = new zFont("/jy.png", zGame.FONTS_PAL);
		zNPC portal = new zNPC();
		portal.SetFlag(4, true);
		// Layer 0 is left empty and the portal is put at layer 1, the layer that the record's
		// IDX_SO_ACTIVE_LAYERID names.
		zGlobal.CleanAllLayerObjs();
		zGlobal.AddLayerObj(null);
		zGlobal.AddLayerObj(portal);
		zGame.CleanStageOption();
		zGame.s_StageOption[zGame.IDX_SO_DEFINE_ENEMY] = 30;
		zGame.s_StageOption[zGame.IDX_SO_DEFINE_NUMBER] = 2;
		zGame.s_StageOption[zGame.IDX_SO_ACTIVE_LAYERID] = 1;

		// Enemy 31 is not the named enemy, so only the next call counts, making 1 of 2.
		zGame.CheckStageUnlockCondition(31, 1);
		zGame.CheckStageUnlockCondition(30, 1);
		assertEquals(1, zGame.s_StageOption[zGame.IDX_SO_CUR_COUNT]);
		assertTrue(portal.HasFlag(4));
		// The second kill of 30 reaches the count of 2. It clears the portal's flag 4 and sets the
		// record's unlocked entry to 1.
		zGame.CheckStageUnlockCondition(30, 1);
		assertFalse(portal.HasFlag(4));
		assertEquals(1, zGame.s_StageOption[zGame.IDX_SO_IS_UNLOADED]);
		// A third kill leaves the count at 2, so kills past the unlock do not raise it.
		zGame.CheckStageUnlockCondition(30, 1);
		assertEquals(2, zGame.s_StageOption[zGame.IDX_SO_CUR_COUNT]);
	}
}
