/*
 * Follows the launch from the video view: a tap moves on to JoinGame, then chapter 33 and after it
 * chapter 0 stage 2 run in turn. The title sets the main-menu flag, and a tap opens the menu while
 * the game is still in chapter 0.
 */
package com.dorverel.app.PLZFTZJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorverel.GameDriver;
import com.dorverel.J2meRunner;
import com.dorverel.app.zGame;
import com.dorverel.app.zMenu;

import javax.microedition.midlet.JYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(J2meRunner.class)
public class StartTest {
	@Test
	public void logoLoadingOpeningTitleThenMenu() throws Exception {
		GameDriver d = new GameDriver().start();
		assertTrue(d.current instanceof JYVideoView);
		d.run("tap 400 240");
		assertTrue(d.current instanceof JoinGame);
		assertTrue(d.until(() -> zGame.GetChapter() == 33 && zGame.m_State == zGame.WS_RUNING, 200));
		assertTrue(d.until(() -> zGame.GetChapter() == 0 && zGame.GetStage() == 2 && zGame.m_State == zGame.WS_RUNING, 200));
		assertTrue(zGame.s_isMainMenu);
		d.run("wait 30\ntap 415 405");
		assertTrue(d.until(() -> zMenu.s_isRunning, 60));
		assertEquals(0, zGame.GetChapter());
		d.stop();
	}
}
