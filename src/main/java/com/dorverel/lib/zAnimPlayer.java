/*
 * Each anim is an int array from the sprite with five ints per frame: the frame id, its TIME, x
 * and y offsets, and the flip flags. Step walks those frames tick by tick and reports each newly
 * shown frame's jy markers through ReportJY. It stops as soon as a listener callback changes the
 * anim or frame. Render and the rect methods only read the current anim and frame.
 */
package com.dorverel.lib;

import java.util.Vector;

/**
 * Plays the animations of a zSprite at a screen position.
 * <p>
 * Loop counts: n &gt; 0 plays the anim n times, then it is over (IsAnimOver) and stays on its
 * last frame; -1 (or 0) loops forever. SetAnim(anim) loops forever. SetAnim with restart false
 * (and the two shorter forms) keeps the frame when the anim asked for is already playing, and
 * only takes the new loop count.
 * <p>
 * Time: a frame lasts its TIME in ticks of 1/zJYLibConfig.sprite_animFPS s. Update() moves one
 * tick; Update(dt) moves by dt milliseconds.
 * <p>
 * JY modules: each time a frame is shown (the first frame at the first update after SetAnim),
 * its jy markers go to the listener as onTouchedJYModule({P1, P2, P3, P4, TYPE}, TYPE). With
 * the JY module clip on (the default), markers are reported only while the player's position is
 * on the screen; SetJYModuleClip(false) reports them wherever the player is (enemies, which
 * cast off screen too).
 * <p>
 * Players are pooled: Create takes one from the pool, Destroy resets it and puts it back.
 */
public class zAnimPlayer {
	/**
	 * With, say, 15 fps a tick is 66 ms; integer division drops the remainder.
	 */
	private static final int TICK_MS = 1000 / zJYLibConfig.sprite_animFPS;
	private static final Vector s_pool = new Vector();

	private zSprite m_sprite;
	private int m_x, m_y;
	private int m_anim = -1;
	private int m_frame, m_tick, m_ms;
	private int m_loops = -1;
	private boolean m_over;
	private boolean m_jyPending;
	private boolean m_jyClip = true;
	private zAnimPlayerListener m_listener;

	public zAnimPlayer() {
	}

	public zAnimPlayer(zSprite spr, int x, int y) {
		m_sprite = spr;
		SetPos(x, y);
	}

	public static zAnimPlayer Create() {
		synchronized (s_pool) {
			int n = s_pool.size();
			if (n == 0) {
				return new zAnimPlayer();
			}
			zAnimPlayer p = (zAnimPlayer) s_pool.elementAt(n - 1);
			// Taking from the end avoids shifting the Vector, and the lock keeps the size check
			// and the removal together.
			s_pool.removeElementAt(n - 1);
			return p;
		}
	}

	public static void Destroy(zAnimPlayer p) {
		// The player is reset before pooling, so the next Create gets no old sprite or listener.
		p.Reset();
		synchronized (s_pool) {
			s_pool.addElement(p);
		}
	}

	/** Back to the state of a new player: no sprite, no anim, no listener, clip on. */
	public void Reset() {
		m_sprite = null;
		m_x = m_y = 0;
		m_anim = -1;
		m_frame = m_tick = m_ms = 0;
		m_loops = -1;
		m_over = m_jyPending = false;
		m_jyClip = true;
		m_listener = null;
	}

	/** A new sprite drops the current anim. */
	public void SetSprite(zSprite spr) {
		if (spr != m_sprite) {
			m_sprite = spr;
			m_anim = -1;
			m_frame = m_tick = m_ms = 0;
			m_over = m_jyPending = false;
		}
	}

	public zSprite GetSprite() {
		return m_sprite;
	}

	public void setPlayerListener(zAnimPlayerListener listener) {
		m_listener = listener;
	}

	public void SetJYModuleClip(boolean clip) {
		m_jyClip = clip;
	}

	public void SetPos(int x, int y) {
		m_x = x;
		m_y = y;
	}

	public int GetPosY() {
		return m_y;
	}

	public void SetAnim(int anim) {
		SetAnim(anim, -1, false);
	}

	public void SetAnim(int anim, int loops) {
		SetAnim(anim, loops, false);
	}

	public void SetAnim(int anim, int loops, boolean restart) {
		// The loop count is set before the early return, so asking again for the playing anim
		// changes only how many more times it plays.
		m_loops = loops;
		if (!restart && anim == m_anim) {
			return;
		}
		m_anim = anim;
		SetFrame(0);
	}

	public void SetLoop(int loops) {
		m_loops = loops;
	}

	/** Shows frame of the current anim from its start; the anim is no longer over. */
	public void SetFrame(int frame) {
		m_frame = frame;
		m_tick = m_ms = 0;
		// With a loop count, an anim with no frames is over at once, so code waiting on IsAnimOver
		// gets an answer; with -1 it is never over.
		m_over = m_loops > 0 && FrameCount() == 0;
		// The frame now shown still owes its jy markers, which the next Step reports before any
		// tick.
		m_jyPending = true;
	}

	public int GetAnim() {
		return m_anim;
	}

	public int GetFrame() {
		return m_frame;
	}

	/** The flip of the current frame of the anim. */
	public int GetFlag() {
		int[] a = CurAnim();
		return a != null && m_frame * 5 < a.length ? a[m_frame * 5 + 4] : 0;
	}

	public boolean IsAnimOver() {
		return m_over;
	}

	public void Update() {
		Step(1);
	}

	public void Update(int dt) {
		m_ms += dt;
		int ticks = m_ms / TICK_MS;
		// Leftover milliseconds carry over: with 66 ms ticks, 10 ms left and dt 130 give 2 ticks
		// and 8 ms left.
		m_ms -= ticks * TICK_MS;
		Step(ticks);
	}

	private void Step(int ticks) {
		int[] a = CurAnim();
		int n = FrameCount();
		if (m_over || n == 0) {
			return;
		}
		if (m_jyPending) {
			ReportJY();
			// A listener that called SetAnim or SetFrame set m_jyPending again or changed the
			// anim. This step then stops, and the new state starts at the next update.
			if (m_jyPending || a != CurAnim()) {
				return;
			}
		}
		for (; ticks > 0 && m_frame < n; ticks--) {
			// A frame with TIME 3 stays for three ticks: the count goes 1, 2, then reaches 3 and
			// moves on. TIME 0 or 1 moves every tick.
			if (++m_tick < a[m_frame * 5 + 1]) {
				continue;
			}
			m_tick = 0;
			if (m_frame + 1 < n) {
				m_frame++;
			} else if (m_loops > 0 && --m_loops == 0) {
				m_over = true;
				return;
			} else {
				m_frame = 0;
			}
			ReportJY();
			if (m_jyPending || a != CurAnim()) {
				return;
			}
		}
	}

	private void ReportJY() {
		// The flag is cleared before the callbacks, so one that sets a new frame marks it pending
		// again and Step can tell.
		m_jyPending = false;
		int[] a = CurAnim();
		int[] jy = zSprite.Get(m_sprite.m_frameJY, a[m_frame * 5]);
		// Only the player's position is tested against the screen, not the frame's size.
		if (jy == null || m_listener == null || m_jyClip
				&& (m_x < 0 || m_y < 0 || m_x >= CanvasDef.CANVAS_WIDTH || m_y >= CanvasDef.CANVAS_HEIGHT)) {
			return;
		}
		for (int i = 0; i < jy.length; i += 5) {
			// Each marker gets a new five-int array, so the listener may keep it.
			m_listener.onTouchedJYModule(new int[] { jy[i], jy[i + 1], jy[i + 2], jy[i + 3], jy[i + 4] }, jy[i + 4]);
		}
	}

	private int[] CurAnim() {
		return m_sprite == null ? null : zSprite.Get(m_sprite.m_anims, m_anim);
	}

	private int FrameCount() {
		int[] a = CurAnim();
		return a == null ? 0 : a.length / 5;
	}

	/** Draws the current frame at the player's position with GLLib.g. */
	public void Render() {
		if (m_sprite != null) {
			m_sprite.PaintAFrame(m_anim, m_frame, m_x, m_y, 0);
		}
	}

	/** Left, top, right, bottom of the modules of frame of anim, around the origin. */
	public int[] GetFrameRect(int anim, int frame) {
		int[] rc = new int[4];
		int[] a = m_sprite == null ? null : zSprite.Get(m_sprite.m_anims, anim);
		int i = frame * 5;
		if (a != null && i >= 0 && i < a.length) {
			m_sprite.GetFrameRect(rc, a[i], a[i + 2], a[i + 3], a[i + 4]);
		}
		return rc;
	}

	/** Left, top, right, bottom of the current frame drawn at x,y (plus its offset) with flags. */
	public int[] GetCurFrameRect(int x, int y, int flags) {
		int[] rc = new int[4];
		int[] a = CurAnim();
		int i = m_frame * 5;
		if (a != null && i < a.length) {
			m_sprite.GetFrameRect(rc, a[i], x + a[i + 2], y + a[i + 3], flags);
		} else {
			// With no frame to measure, the rectangle is empty at x, y.
			rc[0] = rc[2] = x;
			rc[1] = rc[3] = y;
		}
		return rc;
	}
}
