/*
 * Walks a village warrior to the job master and talks to him, then confirms the job change in the
 * panel. It checks that basic[20] goes from 1 to 257 and that the panel shows its result, and a
 * last tap closes the panel.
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
 * Job up: the job master (x 1240) plays his cinematic, which opens panel 13; 转职 and 确定 (menu
 * 68, command 140) make the warrior (job 1) a berserker, job 257 in mc_data.ini.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps every drawing: a long run slows down and fails
public class JobUpTest {
	@Test
	public void jobMasterChangesTheWarriorToHisNextJob() throws Exception {
		GameDriver d = new GameDriver().start();
		NpcTalkTest.toVillage(d, () -> {});
		NpcTalkTest.walkTo(d, 1240);
		d.run(NpcTalkTest.FIRE);
		assertTrue(zGame.JobUp.IsRunning());
		assertEquals(1, zGame.playerMC.getData().getBasic()[20]);
		// The first tap is 转职 and the second 确定. The 80-frame wait covers the change before
		// basic[20] is read.
		d.run("tap 407 430\nwait 10\ntap 400 240\nwait 80\n");
		assertEquals(257, zGame.playerMC.getData().getBasic()[20]);
		assertEquals(zPanel_JobUp.STATE_SHOW, zGame.JobUp.getState());
		d.run("tap 407 430\nwait 10\n");
		assertFalse(zGame.JobUp.IsRunning());
		d.stop();
	}
}
