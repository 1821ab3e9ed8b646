/*
 * Walks task 1 through its states by calling zTask directly, with the texts loaded and no game
 * loop. The row from GetDef is held throughout and the asserts read later changes in it, so GetDef
 * hands out the stored row itself.
 */
package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Task states of task 1 (task.ini: the elder, NPC 1, kill 2 of enemy 30): an enabled task is dealt
 * by its NPC and let go; kills count only while it is accepted, and the second makes it perfect;
 * the HUD's scroll messages hold it from accepted until submitted.
 */
@RunWith(J2meRunner.class)
public class zTaskTest {
	@Test
	public void killsAdvanceOnlyAnAcceptedTaskToPerfect() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		zServiceText.Init();
		zServiceText.Load(0, 0);
		zTask.ScanTask();
		short[] task = zTask.GetDef(1);
		assertEquals(zTask.FLAG_ENABLE, task[zTask.TASK_FLAG]);
		// An enabled but unaccepted task ignores the kill, and its count stays at 0.
		zTask.UpdateEnemyTask(30);
		assertEquals(0, task[zTask.TASK_COMPLETE_NUMBER]);
		// the NPC deals it (its accept cinematic, 2, would start) and lets it go
		assertEquals(1, zTask.DealNPCTask(1));
		// After dealing the task, NPC 1 holds no tasks.
		assertNull(zTask.GetNPCTasks(1));
		// accepted, handed in to NPC 1 (what the cinematic's command 59 does)
		zTask.SetFlag(1, zTask.FLAG_ACCEPTED);
		zTask.AddNPCTasks(1, 1);
		zTask.TaskUpdataScrollMsg();
		assertTrue(zHud.s_strMsg[0].contains("驱除魔物"));
		// Once the task is accepted and added back to NPC 1, dealing returns 2 instead of 1.
		assertEquals(2, zTask.DealNPCTask(1));
		// 31 is not the task's enemy, so only the kill of 30 after it counts, making 1 of 2 while
		// the task stays accepted.
		zTask.UpdateEnemyTask(31);
		zTask.UpdateEnemyTask(30);
		assertEquals(zTask.FLAG_ACCEPTED, task[zTask.TASK_FLAG]);
		zTask.UpdateEnemyTask(30);
		assertEquals(2, task[zTask.TASK_COMPLETE_NUMBER]);
		assertEquals(zTask.FLAG_PERFECT, task[zTask.TASK_FLAG]);
		// Once the task is perfect, further kills are not counted and the count stays at 2.
		zTask.UpdateEnemyTask(30);
		assertEquals(2, task[zTask.TASK_COMPLETE_NUMBER]);
		// perfect: the NPC deals it (submit cinematic 3), submitted it leaves the HUD
		assertEquals(1, zTask.DealNPCTask(1));
		zTask.SetFlag(1, zTask.FLAG_SUBMITED);
		zTask.TaskUpdataScrollMsg();
		assertNull(zHud.s_strMsg[0]);
	}
}
