/*
 * Every drawing and measuring call walks the string through Chars, so widths, escapes and NUL
 * handling agree between measuring and drawing. DrawString measures first to align, then draws.
 * WraptextB measures character by character with the same widths. DrawPageB replays the escapes
 * before its first line, so the palette carries over from earlier lines.
 */
package com.dorverel.lib;

import javax.microedition.lcdui.Graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dorverel.app.Utils;

/**
 * Draws the game's strings with a TrueType font shipped as an asset (new zFont("/jy.png", pal):
 * "/jy.png" is a copy of a CJK TrueType font), 16 px text in lines 18 px high, plus the line
 * spacing.
 * <p>
 * Colours: palette p is the pair pal[2p] (text colour) and pal[2p+1] (a 1 px outline around the
 * text; 0xFFFFFFFF means no outline), colours 0xRRGGBB. SetCurrentPalette chooses the palette a
 * string starts with.
 * <p>
 * Escapes in strings (a backslash character and one more character): backslash + digit d
 * switches to palette d for the rest of that drawing (SetFontSlashChangePalette(false) skips them
 * without switching); backslash + 'n', and a line feed character, end the line; any other escape
 * is skipped. Escapes have no width. NUL characters (the unrevealed part of a typewriter string)
 * take no room and draw nothing.
 * <p>
 * Wrapping: WraptextB(s, width, x) breaks s into lines no wider than width (between characters,
 * and at line ends). It returns {n, end1, width1, end2, width2, ...}: the line count, then for each
 * line the offset in s where it ends (the next line starts there) and its width in pixels. The
 * third argument is not used. DrawPageB draws lines of such a result.
 * <p>
 * Anchors are those of Graphics (LEFT, HCENTER, RIGHT with TOP, VCENTER, BOTTOM; 0 is top left);
 * for a page they place the block of lines, each line aligned on its own width.
 */
public class zFont {
	static final int TEXT_SIZE = 16;
	static final int FONT_HEIGHT = 18;
	/** Baseline from the top of a line. */
	static final int BASELINE = 15;

	/**
	 * This field is static, so measuring with one font overwrites the width another font reported.
	 */
	private static int s_curStringWidth;

	private final int[] m_pal;
	private final Paint m_paint;
	private int m_curPal;
	private int m_lineSpacing;
	private boolean m_slashChangePal = true;

	public zFont(String path, int[] pal) {
		m_pal = pal;
		m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_paint.setTypeface(Typeface.createFromAsset(Utils.getContext().getAssets(), path.startsWith("/") ? path.substring(1) : path));
		m_paint.setTextSize(TEXT_SIZE);
	}

	public void SetCurrentPalette(int pal) {
		m_curPal = pal;
	}

	public void SetFontSlashChangePalette(boolean change) {
		m_slashChangePal = change;
	}

	public void SetLineSpacing(int spacing) {
		m_lineSpacing = spacing;
	}

	public int GetLineSpacing() {
		return m_lineSpacing;
	}

	public int GetFontHeight() {
		return FONT_HEIGHT;
	}

	/** Distance from one line's top to the next one's. */
	public int GetLineHeight() {
		return FONT_HEIGHT + m_lineSpacing;
	}

	public int GetTextHeight(int lines) {
		return lines <= 0 ? 0 : lines * FONT_HEIGHT + (lines - 1) * m_lineSpacing;
	}

	/** How many lines fit in height h. */
	public int GetTextLineShow(int h) {
		return (h + m_lineSpacing) / (FONT_HEIGHT + m_lineSpacing);
	}

	/** Width of the string last drawn with DrawString or measured with UpdateStringSize. */
	public static int GetCurrentStringWidth() {
		return s_curStringWidth;
	}

	public void UpdateStringSize(String s) {
		s_curStringWidth = Chars(null, s, 0, s.length(), 0, 0, new int[1]);
	}

	public void UpdateStringOrCharsSize(String s, Object chars) {
		UpdateStringSize(s);
	}

	/** Glyphs are drawn by the typeface: no bitmap is pooled, so there is nothing to free. */
	public void CleanBitmapPool() {
	}

	private int CharWidth(char c) {
		// The width is rounded up to whole pixels so widths add up as ints; measuring and wrapping
		// both use it.
		return (int) Math.ceil(m_paint.measureText(String.valueOf(c)));
	}

	/**
	 * Walks s[from..to), drawing on c unless it is null, from x with the line's top at top; pal[0]
	 * is the palette, changed by escapes. Returns the x after the last character.
	 */
	private int Chars(Canvas c, String s, int from, int to, int x, int top, int[] pal) {
		for (int i = from; i < to; i++) {
			char ch = s.charAt(i);
			if (ch == '\\') {
				// The escape always consumes the next character. One at the very end of the string
				// leaves d at -1, which switches nothing.
				int d = ++i < s.length() ? s.charAt(i) - '0' : -1;
				// The palette has to exist: with six colours (palettes 0 to 2), "\5" is skipped
				// without switching.
				if (m_slashChangePal && d >= 0 && d <= 9 && d * 2 + 1 < m_pal.length) {
					pal[0] = d;
				}
				continue;
			}
			if (ch == '\n' || ch == 0) {
				continue;
			}
			if (c != null) {
				String g = String.valueOf(ch);
				int outline = m_pal[pal[0] * 2 + 1];
				if (outline != 0xFFFFFFFF) {
					// The outline is a 2 px stroke drawn first, reaching 1 px past each side of
					// the glyph edge, and the fill then goes over it. The style goes back to FILL
					// for the next glyph.
					m_paint.setStyle(Paint.Style.STROKE);
					m_paint.setStrokeWidth(2);
					m_paint.setColor(0xFF000000 | outline);
					c.drawText(g, x, top + BASELINE, m_paint);
					m_paint.setStyle(Paint.Style.FILL);
				}
				m_paint.setColor(0xFF000000 | m_pal[pal[0] * 2]);
				c.drawText(g, x, top + BASELINE, m_paint);
			}
			x += CharWidth(ch);
		}
		return x;
	}

	private static int AlignX(int x, int w, int anchor) {
		// HCENTER wins when both bits are set: a 40 px string centred at 100 starts at 80.
		return (anchor & Graphics.HCENTER) != 0 ? x - (w >> 1) : (anchor & Graphics.RIGHT) != 0 ? x - w : x;
	}

	private static int AlignY(int y, int h, int anchor) {
		return (anchor & Graphics.VCENTER) != 0 ? y - (h >> 1) : (anchor & Graphics.BOTTOM) != 0 ? y - h : y;
	}

	/** Draws s on one line. */
	public void DrawString(Graphics g, String s, int x, int y, int anchor) {
		UpdateStringSize(s);
		Chars(g.getCanvas(), s, 0, s.length(), AlignX(x, s_curStringWidth, anchor), AlignY(y, FONT_HEIGHT, anchor),
				new int[] { m_curPal });
	}

	public short[] WraptextB(String s, int width, int unused) {
		int len = s.length();
		// The array has room for the worst case of one line per character plus a final line; the
		// used part is copied out at the end.
		short[] r = new short[1 + 2 * (len + 1)];
		int n = 0, w = 0, i = 0;
		while (i < len) {
			char ch = s.charAt(i);
			boolean end = false;
			if (ch == '\\') {
				// A backslash-n ends the line after both characters. Other escapes are skipped
				// with no width, and a backslash as the last character just ends the walk.
				end = i + 1 < len && s.charAt(i + 1) == 'n';
				i = Math.min(i + 2, len);
			} else if (ch == '\n') {
				end = true;
				i++;
			} else {
				int cw = ch == 0 ? 0 : CharWidth(ch);
				// The w > 0 test keeps a character wider than width on a line of its own instead
				// of looping forever. Otherwise the character is not consumed and starts the next
				// line.
				if (w > 0 && w + cw > width) {
					end = true;
				} else {
					w += cw;
					i++;
				}
			}
			if (end) {
				r[2 * n + 1] = (short) i;
				r[2 * n + 2] = (short) w;
				n++;
				w = 0;
			}
		}
		// Text after the last break, or no break at all, makes the final line. With 8 px
		// characters and width 20, "abcd" gives {2, 2, 16, 4, 16}. An empty string gives one empty
		// line, and a string ending with a break gets no empty line after it.
		if (n == 0 || r[2 * n - 1] < len) {
			r[2 * n + 1] = (short) len;
			r[2 * n + 2] = (short) w;
			n++;
		}
		r[0] = (short) n;
		short[] out = new short[1 + 2 * n];
		System.arraycopy(r, 0, out, 0, out.length);
		return out;
	}

	/**
	 * Draws lines start .. start+count-1 (count -1: to the last line) of s as wrapped in fmt (a
	 * WraptextB result), at x,y with anchor; escapes before the first line still set its palette.
	 */
	public void DrawPageB(Graphics g, String s, short[] fmt, int x, int y, int start, int count, int anchor) {
		int n = fmt[0];
		// A count past the end, or -1, is cut to the lines left from start.
		if (count < 0 || start + count > n) {
			count = n - start;
		}
		int top = AlignY(y, GetTextHeight(count), anchor);
		int[] pal = { m_curPal };
		// The end of line start - 1 is where line start begins.
		int from = start > 0 ? fmt[2 * start - 1] : 0;
		// A null canvas only measures, so the earlier text is walked just for its palette escapes.
		Chars(null, s, 0, from, 0, 0, pal);
		Canvas c = g.getCanvas();
		for (int k = start; k < start + count; k++) {
			// Each line is aligned on its own width from fmt, so the centred lines of a page are
			// each centred.
			Chars(c, s, from, fmt[2 * k + 1], AlignX(x, fmt[2 * k + 2], anchor), top, pal);
			from = fmt[2 * k + 1];
			top += FONT_HEIGHT + m_lineSpacing;
		}
	}
}
