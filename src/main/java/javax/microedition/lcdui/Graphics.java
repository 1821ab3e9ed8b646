package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * J2ME drawing over an android.graphics.Canvas and one Paint. Colours are 0xRRGGBB and opaque;
 * to draw with alpha, change getPaint()'s alpha after setColor (images are drawn with the same
 * Paint, so its alpha applies to them too). The clip is kept as a rectangle: setClip replaces it,
 * clipRect narrows it. Anchors and the transforms of drawRegion are MIDP's.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas m_canvas;
	private final Paint m_paint = new Paint();
	private final int m_baseSave;
	private int m_color;
	private final Rect m_clip = new Rect();

	public Graphics(android.graphics.Canvas c) {
		m_canvas = c;
		m_baseSave = c.save();
		m_clip.set(0, 0, c.getWidth(), c.getHeight());
		setColor(0);
	}

	public android.graphics.Canvas getCanvas() {
		return m_canvas;
	}

	public Paint getPaint() {
		return m_paint;
	}

	public void setColor(int rgb) {
		m_color = rgb & 0xFFFFFF;
		m_paint.setColor(0xFF000000 | m_color);
	}

	public int getColor() {
		return m_color;
	}

	public void fillRect(int x, int y, int w, int h) {
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawRect(x, y, x + w, y + h, m_paint);
	}

	/**
	 * Outlines a rectangle w + 1 pixels wide and h + 1 high, as MIDP does.
	 */
	public void drawRect(int x, int y, int w, int h) {
		m_paint.setStyle(Paint.Style.STROKE);
		m_canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, m_paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		m_paint.setStyle(Paint.Style.STROKE);
		m_canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, m_paint);
	}

	/**
	 * Fills a pie inside the rectangle; angles in degrees, counter-clockwise from 3 o'clock.
	 */
	public void fillArc(int x, int y, int w, int h, int start, int arc) {
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawArc(new RectF(x, y, x + w, y + h), -start, -arc, true, m_paint);
	}

	public void setClip(int x, int y, int w, int h) {
		m_canvas.restoreToCount(m_baseSave);
		m_canvas.save();
		m_clip.set(x, y, x + w, y + h);
		m_canvas.clipRect(m_clip);
	}

	public void clipRect(int x, int y, int w, int h) {
		if (!m_clip.intersect(x, y, x + w, y + h)) {
			m_clip.set(x, y, x, y);
		}
		m_canvas.clipRect(m_clip);
	}

	public int getClipX() {
		return m_clip.left;
	}

	public int getClipY() {
		return m_clip.top;
	}

	public int getClipWidth() {
		return m_clip.width();
	}

	public int getClipHeight() {
		return m_clip.height();
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/**
	 * Draws part of an image. transform: 0 none, 1 vertical flip (MIRROR_ROT180), 2 horizontal
	 * flip (MIRROR), 3 turned half round (ROT180).
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
		if ((anchor & HCENTER) != 0) {
			xDest -= w >> 1;
		} else if ((anchor & RIGHT) != 0) {
			xDest -= w;
		}
		if ((anchor & VCENTER) != 0) {
			yDest -= h >> 1;
		} else if ((anchor & BOTTOM) != 0) {
			yDest -= h;
		}
		m_canvas.save();
		m_canvas.translate(xDest, yDest);
		if (transform != 0) {
			boolean flipX = transform == 2 || transform == 3;
			boolean flipY = transform == 1 || transform == 3;
			m_canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, w / 2f, h / 2f);
		}
		m_canvas.drawBitmap(src.getBitmap(), new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(0, 0, w, h), m_paint);
		m_canvas.restore();
	}
}
