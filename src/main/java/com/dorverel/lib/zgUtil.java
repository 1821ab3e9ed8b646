/*
 * Groups stateless helpers for the other library classes: whole-file reads for tables and data,
 * log output switched by zLibConfig flags, a box drawn with alpha through the Android canvas under
 * GLLib.g, and a stable index sort.
 */
package com.dorverel.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

import android.graphics.Paint;

/**
 * Small shared helpers: whole-file reads, logs, record names, a translucent box and an index sort.
 */
public class zgUtil {

	/**
	 * The whole content of a shipped data file ("/name" as given to GLLib.GetResourceAsStream), or
	 * null when the file is missing or can't be read.
	 */
	public static byte[] GetBin(String path) {
		InputStream in = GLLib.GetResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies until read reports the end (-1) or returns 0.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed in finally, after a full read and after a failed one alike.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A record name made of a name and a number, e.g. ("GZ2-MCBA", 1) gives "GZ2-MCBA1".
	 */
	public static String CombinStringInt(String s, int i) {
		return s + i;
	}

	/**
	 * Debug log line, printed only while zLibConfig.ENABLE_DBG_INFO is on.
	 */
	public static void Dbg(String s) {
		if (zLibConfig.ENABLE_DBG_INFO) {
			System.out.println(s);
		}
	}

	/**
	 * Debug log line with the stack of the caller, printed only while zLibConfig.ENABLE_DBG_INFO
	 * is on.
	 */
	public static void DBG_PrintStackTrace(String s) {
		if (zLibConfig.ENABLE_DBG_INFO) {
			new Throwable(s).printStackTrace(System.out);
		}
	}

	/**
	 * Error log line, printed only while zLibConfig.ENABLE_ERR_INFO is on.
	 */
	public static void Err(String s) {
		if (zLibConfig.ENABLE_ERR_INFO) {
			System.out.println("ERR: " + s);
		}
	}

	/**
	 * Draws a box in 0xAARRGGBB colour (alpha kept) on the current frame's graphics: filled when
	 * fill is set, else outlined; border adds an opaque outline of the same colour.
	 */
	public static void DrawBox(int x, int y, int w, int h, int argb, boolean fill, boolean border) {
		Graphics g = GLLib.g;
		Paint p = new Paint();
		p.setColor(argb);
		p.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		// Drawn on the Android canvas so that the alpha byte takes effect.
		g.getCanvas().drawRect(x, y, x + w, y + h, p);
		if (border) {
			// The outline goes through Graphics with the alpha byte removed.
			g.setColor(argb & 0xFFFFFF);
			g.drawRect(x, y, w, h);
		}
	}

	/**
	 * Indices of the values data[i * stride + field], for i from first up to (not including)
	 * last, in ascending value order; equal values keep their order (painter's order).
	 */
	public static int[] Math_QuickSortIndices(int[] data, int stride, int field, int first, int last) {
		// last must not be below first, and equal values of the two give an empty array. The
		// returned values are absolute indices (first + i), not offsets.
		int n = last - first;
		int[] idx = new int[n];
		// Each index is inserted into the sorted prefix, and the strict > stops at an equal value,
		// which keeps ties in order. Example: with stride 2, field 1, data {0,30, 1,10, 2,30},
		// first 0 and last 3, the result is {1, 0, 2}.
		for (int i = 0; i < n; i++) {
			int cur = first + i;
			int v = data[cur * stride + field];
			int j = i - 1;
			while (j >= 0 && data[idx[j] * stride + field] > v) {
				idx[j + 1] = idx[j];
				j--;
			}
			idx[j + 1] = cur;
		}
		return idx;
	}
}
