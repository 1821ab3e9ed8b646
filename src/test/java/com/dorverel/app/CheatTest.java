package com.dorverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Cheats typed as '*', the code, '#': 10 invincible, 11 ghost, 12 five levels, 13 money. */
@RunWith(J2meRunner.class)
public class CheatTest {
	@Test
	public void typedCheatsWork() throws Exception {
		GameDriver d = new GameDriver().start();
		PanelsTest.toField(d);
		zMC mc = zGame.playerMC;
		int money = mc.GetMoney(), level = mc.GetLevel();
		d.run("key 42\nkey 49\nkey 51\nkey 35\nkey 42\nkey 49\nkey 50\nkey 35\n"
				+ "key 42\nkey 49\nkey 48\nkey 35\nkey 42\nkey 49\nkey 49\nkey 35\nwait 5\n");
		assertEquals(money + 1000000, mc.GetMoney());
		assertEquals(level + 5, mc.GetLevel());
		assertTrue(zMC.s_cheatInvincible && zMC.s_cheatGhostMode);
		d.stop();
	}
}
