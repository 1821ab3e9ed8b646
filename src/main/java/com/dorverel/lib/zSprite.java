/*
 * Turns the text of a sprite file into id-indexed int tables and draws from them. Load reads the
 * resource, Parse builds the tables, and Load then fills the sprite's own image slots. PaintFrame
 * and PaintAFrame look frames and anims up with Get and place each module through PaintModule,
 * which picks its image through GetImage. Flips combine by XOR (an anim entry's flip, a module's
 * flip and the caller's flags), so the same mirroring applied twice cancels. The rect methods use
 * the paint methods' offset and flip arithmetic without drawing.
 */
package com.dorverel.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite: modules cut from images, frames built of modules (with their rectangles and "JY
 * module" markers), and animations built of timed frames. zAnimPlayer plays the animations.
 * <p>
 * File format (a sprite file such as "/spr4.spr", UTF-8 text). The file is a stream of words
 * separated by spaces or line breaks; '#' starts a comment that runs to the end of the line. Each
 * keyword takes the numbers written after it; numbers in [brackets] may be left out (they are 0
 * unless said otherwise):
 * <pre>
 * image NAME                  an image of the sprite, e.g. "image /spr4.png". Images are numbered
 *                             0, 1, ... in the order written. With no image line, the sprite has
 *                             one image: the file's name with ".png" in place of ".spr".
 * module ID X Y W H [IMG]     module ID is the W x H region at X,Y of image IMG.
 * frame ID                    starts frame ID; the m, rect and jy words that follow belong to it:
 *   m MODULE DX DY [FLIP]     draws MODULE with its top-left corner at DX,DY from the origin.
 *   rect X Y W H              the frame's next rectangle (rect 0, rect 1, ... in the order
 *                             written), relative to the origin. Rect 0 is the attack box (W = H = 0
 *                             for none), rect 1 the hurt box (read from anim 0, frame 0).
 *   jy TYPE [P1 P2 P3 P4]     a JY module marker, reported by zAnimPlayer when the frame is shown
 *                             (types in zAnimPlayerListener: 1 skill release, 2 speed start with
 *                             the speed in P4, 3 speed end, 4 filter start, 5 filter end).
 * anim ID                     starts anim ID; the f words that follow are its frames, in order:
 *   f FRAME [TIME [DX DY [FLIP]]]  shows FRAME for TIME ticks (1/20 s each; default 1), moved by
 *                             DX,DY and flipped by FLIP.
 * </pre>
 * FLIP is 0 none, 1 mirrored left-right, 2 upside down, 3 both (Graphics.drawRegion transforms
 * 0, 2, 1 and 3). The flags argument of the paint and rect methods flips the same way. Ids may
 * have gaps: a module, frame or anim never written draws nothing and has empty rectangles.
 * <p>
 * Modules of image IMG draw with image IMG of the array given to SetImages when that slot is set
 * (a character's 8 part images), otherwise with the sprite's own image IMG; a missing image
 * draws nothing. Example, a 32 x 48 figure standing on its origin, with a hurt box:
 * <pre>
 * module 0 0 0 32 48
 * frame 0  m 0 -16 -48  rect 0 0 0 0  rect -12 -44 24 44
 * anim 0   f 0 5
 * </pre>
 */
public class zSprite {
	/**
	 * Bits of the flags and FLIP values; FLIP_X mirrors left-right about the origin, FLIP_Y upside
	 * down.
	 */
	static final int FLIP_X = 1;
	static final int FLIP_Y = 2;
	/** Graphics.drawRegion transform of each FLIP value. */
	private static final int[] TRANSFORM = { 0, 2, 1, 3 };

	/** {x, y, w, h, image} per module id. */
	int[][] m_modules;
	/** Per frame: groups of 4 {module, dx, dy, flip}. */
	int[][] m_frameModules;
	/** Per frame: groups of 4 {x, y, w, h}. */
	int[][] m_frameRects;
	/** Per frame: groups of 5 {p1, p2, p3, p4, type}. */
	int[][] m_frameJY;
	/** Per anim: groups of 5 {frame, time, dx, dy, flip}. */
	int[][] m_anims;
	/** Image names as written in the file. */
	String[] m_imageNames;

	/**
	 * Filled by Load, one slot per image name; a slot stays null when its image fails to load.
	 */
	private Image[] m_ownImages;
	/**
	 * The per-slot override set by SetImages; its null slots fall back to m_ownImages.
	 */
	private Image[] m_images;

	/**
	 * Loads a sprite file and its images; null when the file is missing.
	 */
	public static zSprite Load(String path) {
		InputStream in = GLLib.GetResourceAsStream(path);
		if (in == null) {
			return null;
		}
		zSprite spr;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end; a return of 0 also stops the copy.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			spr = Parse(new String(out.toByteArray(), "UTF-8"));
		} catch (IOException e) {
			return null;
		}
		String[] names = spr.m_imageNames;
		if (names.length == 0) {
			// Example: "/spr4.spr" gives "/spr4.png", while a path without ".spr" gets ".png"
			// appended.
			names = new String[] { (path.endsWith(".spr") ? path.substring(0, path.length() - 4) : path) + ".png" };
		}
		spr.m_ownImages = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			try {
				spr.m_ownImages[i] = Image.createImage(names[i]);
			} catch (IOException e) {
				// a missing image leaves its slot empty: its modules draw nothing
			}
		}
		return spr;
	}

	/**
	 * Reads the text of a sprite file (format in the class comment); images are not loaded.
	 */
	static zSprite Parse(String text) {
		Vector names = new Vector(), modules = new Vector(), fMods = new Vector(), fRects = new Vector(),
				fJY = new Vector(), anims = new Vector();
		// Comments become spaces before the split, so "m 0 # note" keeps its m. An empty text
		// gives the single token "", which matches no keyword.
		String[] tok = text.replaceAll("#[^\n]*", " ").trim().split("\\s+");
		// Words written before any frame or anim line belong to frame 0 or anim 0.
		int frame = 0, anim = 0;
		int i = 0;
		while (i < tok.length) {
			String key = tok[i++];
			if (key.equals("image")) {
				names.addElement(tok[i++]);
				continue;
			}
			// Collects every number after the keyword. Only the first six are kept, missing ones
			// stay 0, and n counts all of them. The numbers of an unknown keyword are consumed and
			// dropped.
			int[] v = new int[6];
			int n = 0;
			for (; i < tok.length && tok[i].matches("-?\\d+"); i++, n++) {
				if (n < v.length) {
					v[n] = Integer.parseInt(tok[i]);
				}
			}
			if (key.equals("module")) {
				// Example: "module 3 10 20 16 16" stores id 3 as {10, 20, 16, 16, 0}, using image
				// 0 when IMG is left out. A second module line with the same id replaces the
				// first.
				Put(modules, v[0], new int[] { v[1], v[2], v[3], v[4], v[5] });
			} else if (key.equals("frame")) {
				frame = v[0];
				// Appending nothing still creates the frame's entry, so a frame with no m words
				// exists. Writing the same frame id again adds to it rather than replacing it.
				Add(fMods, frame, new int[0]);
			} else if (key.equals("m")) {
				Add(fMods, frame, new int[] { v[0], v[1], v[2], v[3] });
			} else if (key.equals("rect")) {
				Add(fRects, frame, new int[] { v[0], v[1], v[2], v[3] });
			} else if (key.equals("jy")) {
				// The type moves last: "jy 2 0 0 0 8" stores {0, 0, 0, 8, 2}.
				Add(fJY, frame, new int[] { v[1], v[2], v[3], v[4], v[0] });
			} else if (key.equals("anim")) {
				anim = v[0];
				Add(anims, anim, new int[0]);
			} else if (key.equals("f")) {
				// TIME defaults to 1 only when it is left out: "f 4" stores {4, 1, 0, 0, 0}, while
				// "f 4 0" keeps the 0.
				Add(anims, anim, new int[] { v[0], n < 2 ? 1 : v[1], v[2], v[3], v[4] });
			}
		}
		zSprite spr = new zSprite();
		spr.m_imageNames = new String[names.size()];
		names.copyInto(spr.m_imageNames);
		spr.m_modules = ToArray(modules);
		spr.m_frameModules = ToArray(fMods);
		spr.m_frameRects = ToArray(fRects);
		spr.m_frameJY = ToArray(fJY);
		spr.m_anims = ToArray(anims);
		return spr;
	}

	/**
	 * Grows the vector with null gaps up to id. Those nulls carry into the arrays, where Get
	 * reports them as never written.
	 */
	private static void Put(Vector v, int id, int[] rec) {
		if (v.size() <= id) {
			v.setSize(id + 1);
		}
		v.setElementAt(rec, id);
	}

	/**
	 * Appends rec to entry id by building a new array each time; a gap or a new id starts from
	 * empty.
	 */
	private static void Add(Vector v, int id, int[] rec) {
		int[] old = id < v.size() && v.elementAt(id) != null ? (int[]) v.elementAt(id) : new int[0];
		int[] all = new int[old.length + rec.length];
		System.arraycopy(old, 0, all, 0, old.length);
		System.arraycopy(rec, 0, all, old.length, rec.length);
		Put(v, id, all);
	}

	private static int[][] ToArray(Vector v) {
		int[][] a = new int[v.size()][];
		v.copyInto(a);
		return a;
	}

	/** Entry id of a table, or null when it was never written. */
	static int[] Get(int[][] table, int id) {
		// Negative ids and ids past the end also give null, so callers test for null only.
		return id >= 0 && id < table.length ? table[id] : null;
	}

	public Image[] GetImages() {
		// The override array whenever SetImages set one, even if some of its slots are null;
		// otherwise the sprite's own images.
		return m_images != null ? m_images : m_ownImages;
	}

	/**
	 * Draws image slot k of the modules with images[k] where it is set; null goes back to the
	 * sprite's own images.
	 */
	public void SetImages(Image[] images) {
		m_images = images;
	}

	private Image GetImage(int k) {
		// Decides per slot: an override image wins, then the own image, else null.
		if (m_images != null && k < m_images.length && m_images[k] != null) {
			return m_images[k];
		}
		return m_ownImages != null && k < m_ownImages.length ? m_ownImages[k] : null;
	}

	/** Draws module id with its top-left corner at x,y, flipped by flip. */
	void PaintModule(Graphics g, int id, int x, int y, int flip) {
		int[] m = Get(m_modules, id);
		Image img = m == null ? null : GetImage(m[4]);
		// A module with zero width or height draws nothing, and flip & 3 keeps the index inside
		// TRANSFORM.
		if (img != null && m[2] > 0 && m[3] > 0) {
			g.drawRegion(img, m[0], m[1], m[2], m[3], TRANSFORM[flip & 3], x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void PaintFrame(int frame, int x, int y, int flags) {
		PaintFrame(GLLib.g, frame, x, y, flags);
	}

	public void PaintFrame(Graphics g, int frame, int x, int y, int flags) {
		int[] f = Get(m_frameModules, frame);
		for (int i = 0; f != null && i < f.length; i += 4) {
			int[] m = Get(m_modules, f[i]);
			if (m != null) {
				// Flipping mirrors the module's rectangle about the origin: with dx = 0 and width
				// 10 at x = 100, the module covers 100..110 unflipped and 90..100 flipped.
				int px = (flags & FLIP_X) != 0 ? x - f[i + 1] - m[2] : x + f[i + 1];
				int py = (flags & FLIP_Y) != 0 ? y - f[i + 2] - m[3] : y + f[i + 2];
				// The caller's flips are XORed with the module's own, so a mirrored module in a
				// mirrored frame draws unmirrored.
				PaintModule(g, f[i], px, py, flags ^ f[i + 3]);
			}
		}
	}

	/** Draws frame aframe of anim at x,y (with the frame's own offset and flip), using GLLib.g. */
	public void PaintAFrame(int anim, int aframe, int x, int y, int flags) {
		int[] a = Get(m_anims, anim);
		// Each anim entry takes 5 ints, so entry k starts at k * 5; an aframe past the end draws
		// nothing.
		int i = aframe * 5;
		if (a != null && i >= 0 && i < a.length) {
			// The entry's offset is mirrored by the caller's flags alone, while the entry's flip
			// joins those flags for the frame.
			PaintFrame(GLLib.g, a[i], x + OffX(a, i, flags), y + OffY(a, i, flags), flags ^ a[i + 4]);
		}
	}

	/**
	 * Negates the entry's dx when the caller mirrors left-right; the entry's own FLIP is never
	 * applied to its offset.
	 */
	static int OffX(int[] a, int i, int flags) {
		return (flags & FLIP_X) != 0 ? -a[i + 2] : a[i + 2];
	}

	static int OffY(int[] a, int i, int flags) {
		return (flags & FLIP_Y) != 0 ? -a[i + 3] : a[i + 3];
	}

	/**
	 * rc gets left, top, right, bottom of the modules of frame drawn at x,y with flags (all 0
	 * for an empty frame).
	 */
	public void GetFrameRect(int[] rc, int frame, int x, int y, int flags) {
		int l = 0, t = 0, r = 0, b = 0;
		int[] f = Get(m_frameModules, frame);
		// The first module found sets all four edges, so the box does not stretch to include the
		// origin.
		boolean first = true;
		for (int i = 0; f != null && i < f.length; i += 4) {
			int[] m = Get(m_modules, f[i]);
			if (m != null) {
				int ml = f[i + 1], mt = f[i + 2];
				if (first || ml < l) l = ml;
				if (first || mt < t) t = mt;
				// A module's own flip draws inside the same rectangle, so it leaves the box
				// unchanged; modules whose image is missing still count.
				if (first || ml + m[2] > r) r = ml + m[2];
				if (first || mt + m[3] > b) b = mt + m[3];
				first = false;
			}
		}
		if ((flags & FLIP_X) != 0) {
			int tmp = l;
			// Mirroring swaps and negates the edges: l = -16, r = 16 stays as it is, while l = 0,
			// r = 10 becomes -10, 0.
			l = -r;
			r = -tmp;
		}
		if ((flags & FLIP_Y) != 0) {
			int tmp = t;
			t = -b;
			b = -tmp;
		}
		rc[0] = x + l;
		rc[1] = y + t;
		rc[2] = x + r;
		rc[3] = y + b;
	}

	public int GetFrameWidth(int frame) {
		int[] rc = new int[4];
		// Measured at the origin without flips: a 32 x 48 module at -16, -48 gives a width of 32.
		GetFrameRect(rc, frame, 0, 0, 0);
		return rc[2] - rc[0];
	}

	public int GetFrameHeight(int frame) {
		int[] rc = new int[4];
		GetFrameRect(rc, frame, 0, 0, 0);
		return rc[3] - rc[1];
	}

	/**
	 * out gets x, y, w, h of rect idx of frame aframe of anim, relative to the origin (with the
	 * frame's offset and flip, then flipped by flags); all 0 when the frame has no such rect.
	 */
	public void GetAFrameRect(int anim, int aframe, int idx, int[] out, int flags) {
		int[] a = Get(m_anims, anim);
		int i = aframe * 5;
		int x = 0, y = 0, w = 0, h = 0;
		if (a != null && i >= 0 && i < a.length) {
			int[] r = Get(m_frameRects, a[i]);
			if (r != null && idx >= 0 && idx * 4 < r.length) {
				// The rect is mirrored by the combined flip but offset by flags alone, matching
				// where PaintAFrame places the frame.
				int f = flags ^ a[i + 4];
				w = r[idx * 4 + 2];
				h = r[idx * 4 + 3];
				// Example: rect 0 0 20 10 under FLIP_X becomes x = -20, covering -20..0; w and h
				// stay as written.
				x = ((f & FLIP_X) != 0 ? -r[idx * 4] - w : r[idx * 4]) + OffX(a, i, flags);
				y = ((f & FLIP_Y) != 0 ? -r[idx * 4 + 1] - h : r[idx * 4 + 1]) + OffY(a, i, flags);
			}
		}
		out[0] = x;
		out[1] = y;
		out[2] = w;
		out[3] = h;
	}
}
