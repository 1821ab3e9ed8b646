/*
 * Plays a sprite parsed from a text description and checks when an animation ends and which jy
 * modules reach the listener.
 */
package com.dorverel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zAnimPlayerTest {
	/**
	 * Anim 0 shows frame 0 for 2 ticks and frame 1 for 1 tick, 3 ticks per loop. Anim 1 shows
	 * frames 1 and 2, which carry jy modules 1, 2 and 3.
	 */
	static final String SPR = "module 0 0 0 8 8\n"
			+ "frame 0 m 0 0 0\n"
			+ "frame 1 m 0 0 0 jy 1\n"
			+ "frame 2 m 0 0 0 jy 2 0 0 0 7 jy 3\n"
			+ "anim 0 f 0 2 f 1 1\n"
			+ "anim 1 f 1 1 f 2 1\n";

	@Test
	public void animOverAfterLoops() {
		zAnimPlayer p = new zAnimPlayer(zSprite.Parse(SPR), 0, 0);
		// Two loops of 3 ticks each: the animation is still running after 5 updates, is over at
		// the 6th, and rests on its last frame, 1.
		p.SetAnim(0, 2);
		for (int i = 0; i < 5; i++) {
			p.Update();
			assertFalse(p.IsAnimOver());
		}
		p.Update();
		assertTrue(p.IsAnimOver());
		assertEquals(1, p.GetFrame());
		// A loop count of -1 never ends, even after 1000 ms.
		p.SetAnim(0, -1, true);
		p.Update(1000);
		assertFalse(p.IsAnimOver());
		p.SetAnim(0, 1, true);
		// At 50 ms per tick, one loop takes 150 ms, so the animation is over only after the extra
		// 50.
		p.Update(50 * 2);
		assertFalse(p.IsAnimOver());
		p.Update(50);
		assertTrue(p.IsAnimOver());
	}

	@Test
	public void jyModulesReachListener() {
		final List<String> got = new ArrayList<String>();
		zAnimPlayer p = zAnimPlayer.Create();
		p.SetSprite(zSprite.Parse(SPR));
		p.setPlayerListener(new zAnimPlayerListener() {
			public boolean onTouchedJYModule(int[] param, int type) {
				// Each entry is the module's type, its fourth parameter and the type argument; the
				// jy 2 entry carries 7.
				got.add(param[IDX_TYPE] + ":" + param[IDX_PARAM4] + ":" + type);
				return false;
			}
		});
		p.SetAnim(1, 1);
		p.Update();
		assertEquals("[1:0:1, 2:7:2, 3:0:3]", got.toString());
		got.clear();
		p.SetPos(-100, 50); // off screen: clipped
		p.SetAnim(1, 1, true);
		p.Update();
		assertTrue(got.isEmpty());
		// With clipping off, the modules are reported even when the sprite is off screen.
		p.SetJYModuleClip(false);
		p.SetAnim(1, 1, true);
		p.Update();
		assertEquals("[1:0:1, 2:7:2, 3:0:3]", got.toString());
		zAnimPlayer.Destroy(p);
	}
}
