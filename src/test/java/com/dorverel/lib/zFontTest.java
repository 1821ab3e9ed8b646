/*
 * Checks zFont under Robolectric's native graphics: line wrapping by WraptextB, and palette
 * switching by backslash escapes when text is drawn. The font is built from /jy.png with two
 * palettes. The drawing test renders into a bitmap and picks the brightest opaque pixel to tell
 * which palette was used.
 */
package com.dorverel.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorverel.J2meRunner;
import com.dorverel.app.Utils;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class zFontTest {
	zFont font;

	@Before
	public void setUp() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		// palette 0 white, palette 1 red, neither outlined
		font = new zFont("/jy.png", new int[] { 0xFFFFFF, 0xFFFFFFFF, 0xFF0000, 0xFFFFFFFF });
	}

	@Test
	public void wrapsIntoLines() {
		font.UpdateStringSize("一二三");
		int w = zFont.GetCurrentStringWidth();
		// In Java source "\\1" and "\\n" are each a backslash plus one character, so the text is
		// eleven chars long, indices 0 to 10.
		short[] f = font.WraptextB("一二三四五\\1六\\n七", w, -1);
		// The expected array reads as the line count 3, then for each line its end index and
		// width. 一二三 ends at 3 and is w wide. 四五\1六 ends at 10 and is also w wide, the two-char
		// escape taking no width. 七, after the \n break, ends at 11 and is one glyph, w / 3, wide.
		assertArrayEquals(new short[] { 3, 3, (short) w, 10, (short) w, 11, (short) (w / 3) }, f);
		// Empty text still counts as one line.
		assertEquals(1, font.WraptextB("", w, 0)[0]);
	}

	@Test
	public void paletteEscapes() {
		// The \1 escape switches to palette 1, red, before 国 is drawn; plain text stays in palette
		// 0, white.
		assertEquals(0xFFFF0000, dominant("\\1国"));
		assertEquals(0xFFFFFFFF, dominant("国"));
		font.SetFontSlashChangePalette(false);
		// With slash palette changes turned off, the escape no longer switches colour and the
		// glyph stays white.
		assertEquals(0xFFFFFFFF, dominant("\\1国"));
	}

	/** The brightest pixel of s drawn on black. */
	private int dominant(String s) {
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		font.DrawString(new Graphics(new Canvas(b)), s, 0, 0, 0);
		int best = 0;
		for (int i = 0; i < 40 * 20; i++) {
			int c = b.getPixel(i % 40, i / 40);
			// Only fully opaque pixels count, and the one with most set bits wins. White
			// 0xFFFFFFFF has 32 bits and beats red 0xFFFF0000 with 16, while darker antialiased
			// edge pixels lose.
			if ((c >>> 24) == 0xFF && Integer.bitCount(c) > Integer.bitCount(best)) {
				best = c;
			}
		}
		return best;
	}
}
