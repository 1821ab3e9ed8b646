/*
 * Keeps per-name timings in static tables shared by Start, End and Paint, and follows typed keys
 * for cheat codes. Start creates a name's entry on its first use and stamps the start time; End
 * turns the elapsed time into microseconds; Paint formats what End left. End ignores a name that
 * was never started, and a name started but never ended shows 0.00ms. The cheat entry lives in
 * s_cheatCode between calls of CheckCheat.
 */
package com.dorverel.lib;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Named timings and the cheat hook.
 * While zLibConfig.ENABLE_PROFILE is on, Start(name) and End(name, level) time a stretch of code,
 * and Paint shows the last time of each name, in the order names were first started, one line
 * each ("name 1.25ms"), indented by level.
 * setCheater registers the zCheatInterface that CheckCheat hands cheat codes to. CheckCheat gets
 * the game's key bits (GLLib.Game_TranslateKeyCode) of each pressed key; a cheat is typed as '*',
 * the code's digits, then '#' (so *13# hands 13), and any other key in between (a softkey) drops the entry.
 */
public class zProfile {

	private static final int LINE_H = 14;

	/**
	 * Names in first-start order: this gives Paint its line order, which the Hashtable does not
	 * keep.
	 */
	private static final Vector    s_names  = new Vector();
	/** name -> {start time in ns, last time in us, level} */
	private static final Hashtable s_timing = new Hashtable();

	private static zCheatInterface s_cheater;

	public static void Start(String name) {
		if (!zLibConfig.ENABLE_PROFILE) {
			return;
		}
		long[] t = (long[]) s_timing.get(name);
		if (t == null) {
			// Entries are never removed, so every name ever started keeps its line in Paint.
			t = new long[3];
			s_timing.put(name, t);
			s_names.addElement(name);
		}
		t[0] = System.nanoTime();
	}

	/**
	 * Ends the timing started by Start(name); level is the indent of its line in Paint.
	 */
	public static void End(String name, int level) {
		if (!zLibConfig.ENABLE_PROFILE) {
			return;
		}
		long[] t = (long[]) s_timing.get(name);
		if (t != null) {
			// Example: 1,250,000 ns elapsed stores 1250.
			t[1] = (System.nanoTime() - t[0]) / 1000;
			t[2] = level;
		}
	}

	/**
	 * Draws the timings from (x, y) down, over a translucent box that ends before x = w - x.
	 */
	public static void Paint(Graphics g, int x, int y, int w) {
		if (!zLibConfig.ENABLE_PROFILE) {
			return;
		}
		Canvas c = g.getCanvas();
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(LINE_H - 2);
		int n = s_names.size();
		String[] lines = new String[n];
		float right = x;
		for (int i = 0; i < n; i++) {
			String name = (String) s_names.elementAt(i);
			long[] t = (long[]) s_timing.get(name);
			// Example: t[1] = 1250 gives "1.25ms": 1250 / 1000 is 1, and 250 + 1000 is "1250",
			// whose characters 1 and 2 are "25". Adding 1000 pads small values: 5 us gives
			// "0.00ms".
			lines[i] = name + " " + t[1] / 1000 + "." + (t[1] % 1000 + 1000 + "").substring(1, 3) + "ms";
			// Tracks the right edge of the widest line; text starts 4 px in, plus 10 px per level.
			right = Math.max(right, x + 4 + t[2] * 10 + p.measureText(lines[i]));
		}
		p.setColor(0x80000000);
		c.drawRect(x, y, Math.min(right, w - x), y + n * LINE_H + 4, p);
		p.setColor(0xFFFFFF00);
		for (int i = 0; i < n; i++) {
			long[] t = (long[]) s_timing.get(s_names.elementAt(i));
			c.drawText(lines[i], x + 2 + t[2] * 10, y + (i + 1) * LINE_H, p);
		}
	}

	public static void setCheater(zCheatInterface cheater) {
		s_cheater = cheater;
	}

	/** Key bits of the digits 0 to 9. */
	private static final int[] DIGIT_KEYS = { 0x40, 0x80, 0x102, 0x200, 0x408, 0x820, 0x1010, 0x2000, 0x4004, 0x8000 };

	/** The code typed since '*', or -1 while no cheat is being typed. */
	private static int s_cheatCode = -1;

	/**
	 * Follows the keys typed ('*', digits, '#') and hands a finished code to the registered cheater.
	 */
	public static void CheckCheat(int keyBits) {
		// Key bits 0x10000 start, or restart, an entry at 0. Key bits 0x20000, with an entry open
		// and a cheater set, hand the code over and close the entry.
		if (keyBits == 0x10000) {
			s_cheatCode = 0;
		} else if (keyBits == 0x20000 && s_cheatCode >= 0 && s_cheater != null) {
			s_cheater.doCheat(s_cheatCode);
			s_cheatCode = -1;
		} else if (s_cheatCode >= 0) {
			// Looks the key up among the digit keys from 9 down. A key that is not found closes
			// the entry, and so does the end key when no cheater is set. Example: the digits 1
			// then 3 give 0 * 10 + 1 = 1, then 13.
			int digit = DIGIT_KEYS.length - 1;
			while (digit >= 0 && DIGIT_KEYS[digit] != keyBits) {
				digit--;
			}
			s_cheatCode = digit < 0 ? -1 : s_cheatCode * 10 + digit;
		}
	}
}
