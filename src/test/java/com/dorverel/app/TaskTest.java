/*
 * Plays task 1 end to end through the real game loop. The player walks to the elder and accepts
 * the task, travels by the world map to 26-1, kills two of enemy 30, leaves through the portal and
 * hands the task in. After each step the test checks the task's stored flag and count, the HUD
 * message, and the colour of the flag drawn over the elder. flag reads that colour from a
 * screenshot, and towardEnemy30 builds the walking input for each attack round.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tasks: the elder gives task 1 (kill 2 of enemy 30 of 26-1); the kills in 26-1 advance it to
 * perfect, the portal leads back, and the elder takes it: 100 gold. The HUD's scroll messages and
 * the flag over the elder (sprite 117: grey ? to take, gold ! taken, … done) follow it.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskTest {
	/** The colour of the flag over the elder (sprite 117 anims 9 to 11), or of the ground. */
	static int flag(GameDriver d) throws Exception {
		// Layer object 1 is taken as the elder. The pixel sits 12 left of its screen x and above
		// its head by its body height plus fixed offsets.
		zObject elder = zGlobal.GetLayerObj(1);
		int y = elder.m_screenY - elder.Ints[zNPC.IDX_BODY_HEIGHT] - 20 - 25 - 28;
		// The mask drops the alpha byte, so colours compare as plain RGB values such as 0x606060.
		return d.shot("village_test_flag").getPixel(elder.m_screenX - 12, y) & 0xFFFFFF;
	}

	static short[] task() {
		// This is task 1's definition row, from which TASK_FLAG and TASK_COMPLETE_NUMBER are read.
		return zTask.GetDef(1);
	}

	/** Walks up to the first enemy 30 alive when it stands out of reach (it may stay where it came back). */
	private static String towardEnemy30() {
		for (int k : zGlobal.GetObjHashMap().keys()) {
			Object o = zGlobal.GetObjById(k);
			if (o instanceof zEnemy && ((zEnemy) o).GetEnemyID() == 30 && !((zEnemy) o).isDead()) {
				// dx is the enemy's x minus the player's x. A negative dx means the enemy is to
				// the left, so key 52 (left) is held; otherwise key 54 (right) is held.
				int dx = ((zEnemy) o).getPosX() - zGame.playerMC.getPosX();
				String key = dx < 0 ? "52" : "54";
				// Within 60 no walk is needed. Farther away, the key is held for (|dx| − 40) / 8 +
				// 1 waits; for example, dx = 200 gives 160 / 8 + 1 = 21.
				return Math.abs(dx) <= 60 ? "" : "keydown " + key + "\nwait " + ((Math.abs(dx) - 40) / 8 + 1) + "\nkeyup " + key + "\n";
			}
		}
		// When no live enemy 30 is found, only the attack tap runs in that round.
		return "";
	}

	@Test
	public void takeKillComeBackAndHandIn() throws Exception {
		GameDriver d = new GameDriver().start();
		NpcTalkTest.toVillage(d, () -> {});
		NpcTalkTest.walkTo(d, 600);
		assertEquals(zTask.FLAG_ENABLE, task()[zTask.TASK_FLAG]);
		assertEquals(0x606060, flag(d));
		d.run(NpcTalkTest.FIRE + NpcTalkTest.CLOSE);
		assertEquals(zTask.FLAG_ACCEPTED, task()[zTask.TASK_FLAG]);
		assertEquals(0xE0B020, flag(d));
		assertTrue(zHud.s_strMsg[0].contains("驱除魔物"));
		// the world map, the field's point (x 600, y 240): 26-1, its opening skipped
		WorldMapTest.hold(d, 52, () -> zGame.GetChapter() == 0 && zGame.m_State == zGame.WS_RUNING);
		WorldMapTest.hold(d, 50, () -> zGame.playerMC.getPosY() <= 250);
		WorldMapTest.hold(d, 54, () -> zGame.playerMC.getPosX() >= 580);
		d.run(NpcTalkTest.FIRE);
		assertTrue(d.until(() -> zGame.GetChapter() == 26 && zGame.m_State == zGame.WS_RUNING, 100));
		PanelsTest.skipOpening(d); // its opening again
		// the cheat *10#: invincible; near enemy 30 (x 700), attack until two are down
		d.run("key 42\nkey 49\nkey 48\nkey 35\n");
		NpcTalkTest.walkTo(d, 600);
		// The loop runs at most 150 rounds of walking and attacking and stops once two kills are
		// counted. The assert after it fails if they never are.
		for (int i = 0; i < 150 && task()[zTask.TASK_COMPLETE_NUMBER] < 2; i++) {
			d.run(towardEnemy30() + "tap 733 378\nwait 6");
		}
		assertEquals(2, task()[zTask.TASK_COMPLETE_NUMBER]);
		assertEquals(zTask.FLAG_PERFECT, task()[zTask.TASK_FLAG]);
		assertTrue(zHud.s_strMsg[0].contains("\\62\\0/"));
		// the portal (x 1480) opened by the kills: right, hitting the monsters in the way, to the
		// village (x 150)
		for (int i = 0; i < 60 && zGame.GetChapter() == 26; i++) {
			d.run("keydown 54\nwait 10\nkeyup 54\ntap 733 378\nwait 4");
		}
		assertTrue(d.until(() -> zGame.GetChapter() == 1 && zGame.m_State == zGame.WS_RUNING, 100));
		d.run("wait 30");
		NpcTalkTest.walkTo(d, 600);
		// The flag for a perfect task has its own colour, unlike the grey 0x606060 before the task
		// is taken and the gold 0xE0B020 after it is accepted.
		assertEquals(0xA08020, flag(d));
		// The money is read just before the hand-in, so the reward is checked as a difference of
		// +100.
		int money = zGame.playerMC.GetMoney();
		d.run(NpcTalkTest.FIRE + NpcTalkTest.CLOSE);
		assertEquals(zTask.FLAG_SUBMITED, task()[zTask.TASK_FLAG]);
		assertEquals(money + 100, zGame.playerMC.GetMoney());
		// A submitted task leaves the HUD, so its scroll message slot is empty.
		assertNull(zHud.s_strMsg[0]);
		d.stop();
	}
}
