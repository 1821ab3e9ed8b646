/*
 * Builds a zGame by hand on a JoinGame activity and checks the pay point gate. Paying point 0
 * without completing the payment leaves it unpaid, and entering 1-2 while it is unpaid sends the
 * game to 0-2.
 */
package com.dorverel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dorverel.J2meRunner;
import com.dorverel.app.PLZFTZJ.JoinGame;

@RunWith(J2meRunner.class)
public class zPayPointTest {
	@Test
	public void unpaidPurchaseStaysUnpaidAndTheFullVersionGateHolds() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		// The activity is built but not set up; it only has to exist as zGlobal.self.
		zGlobal.self = Robolectric.buildActivity(JoinGame.class).get();
		zServiceText.Init();
		zGame game = new zGame(RuntimeEnvironment.getApplication(), null);
		zGlobal.game = game;

		zGame.Pay(0);
		// Work posted by Pay runs on the main looper. Idling the looper lets it finish before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(zPayPoint.CheckPayed(0));
		assertFalse(zPayPoint.IsRunning());

		// Entering chapter 1 stage 2 asks for pay point 0; unpaid, the game goes back to the main
		// menu (0-2).
		zGame.SetScene(1, 2);
		// One run of the game loop handles the scene change and its pay check.
		game.Game_Run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(zPayPoint.CheckPayed(0));
		assertEquals(0, zGame.GetChapter());
		assertEquals(2, zGame.GetStage());
		// Leave the game as a fresh start finds it: running, and in its first state.
		game.showNotify();
		// m_State is static, so it is put back by hand for the next test.
		zGame.m_State = 0;
	}
}
