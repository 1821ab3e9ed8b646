/*
 * Holds per-sub-layer arrays indexed by layer number and draws all sub-layers in one pass. One of
 * the two init methods sizes every array and drops whatever was loaded before; the load methods
 * then fill one layer each. Tileset_SetLayerPos and Tileset_SetCamera set the positions that
 * Tileset_Draw turns into a screen origin per layer through Scroll. Tile maps draw through the
 * layer's zSprite with PaintModule, one module per tile. Only the tiles and image copies that
 * reach into the camera window are drawn.
 */
package com.dorverel.lib;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scene layer made of sub-layers drawn in order (sub-layer 0 first): tile maps that draw the
 * modules of a tileset sprite (Tileset_Init, Tileset_LoadLayer), or images (Tileset_InitImageLayer,
 * Tileset_LoadImageLayer). The collision map of a scene is read from a tile map with
 * Tileset_GetTile.
 * <p>
 * A tile map comes in three files (the scene's "L&lt;i&gt;&lt;j&gt;" data name plus the suffixes
 * of suffix.ini entries 0, 1 and 2), each plain text of whole numbers separated by spaces, commas
 * or line breaks:
 * <pre>
 * suffix 0 (size):   W H          the map's width and height in tiles
 * suffix 1 (tiles):  W*H numbers  tile values 0..255, row by row from the top left; a tile draws
 *                                 the sprite's module of that number (none: nothing drawn). In a
 *                                 collision layer 255 is solid, 3 crouch, 2 top layer, others free.
 * suffix 2 (flips):  W*H numbers  flip of each tile (0 none, 1 left-right, 2 upside down, 3 both);
 *                                 may be empty, or hold fewer numbers: the rest are 0.
 * </pre>
 * Example of a 4 x 2 map: size "4 2", tiles "0 0 1 255  0 1 1 255", flips "" (empty file).
 * <p>
 * Scrolling: the group sits at its layer position (Tileset_SetLayerPos) in the scene. A
 * sub-layer with distance d (Tileset_SetLayerDistance) moves by 100 / (100 + d) of the camera's
 * movement: 0 moves with the scene, 100 at half speed (far), -50 at twice the speed (near).
 * Image sub-layers repeat their image over the layer's width and height.
 */
public class zTileLayer {
	private int m_tileW, m_tileH;
	private int m_camW, m_camH;
	private int m_camX, m_camY;
	private int m_posX, m_posY;
	/** Image layers: the layer's size in pixels. */
	private int m_imgW, m_imgH;

	/**
	 * Per layer: the size in tiles and the scroll distance on each axis.
	 */
	private int[] m_w, m_h, m_distX, m_distY;
	/**
	 * Tile values and flips, one byte each, row by row (index y * width + x).
	 */
	private byte[][] m_tiles, m_flips;
	private zSprite[] m_sprites;
	private Image[] m_images;

	/**
	 * Replaces every per-layer array, so layers loaded before are dropped; distances start at 0.
	 */
	private void InitLayers(int n, int camW, int camH) {
		m_camW = camW;
		m_camH = camH;
		m_w = new int[n];
		m_h = new int[n];
		m_distX = new int[n];
		m_distY = new int[n];
		m_tiles = new byte[n][];
		m_flips = new byte[n][];
		m_sprites = new zSprite[n];
		m_images = new Image[n];
	}

	/** n tile maps, drawn in a camera window camW x camH, tiles tileW x tileH pixels. */
	public void Tileset_Init(int n, int camW, int camH, int tileW, int tileH) {
		InitLayers(n, camW, camH);
		m_tileW = tileW;
		m_tileH = tileH;
	}

	/** n image layers of w x h pixels. */
	public void Tileset_InitImageLayer(int n, int w, int h, int camW, int camH) {
		InitLayers(n, camW, camH);
		m_imgW = w;
		m_imgH = h;
	}

	/**
	 * Sub-layer from its size, tile and flip files (class comment) drawn with the modules of spr.
	 * The cache flag and the last three arguments (16, 2, 2 at the only call) are not used: every
	 * tile is drawn each frame.
	 */
	public void Tileset_LoadLayer(int layer, byte[] size, byte[] tiles, byte[] flips, zSprite spr, int cache, int a, int b, int c) {
		// Example: size "4 2" gives w = 4 and h = 2, so 8 tiles and 8 flips are read; extra
		// numbers are ignored and missing ones are 0.
		int[] wh = Numbers(size, 2);
		int w = wh[0], h = wh[1];
		m_w[layer] = w;
		m_h[layer] = h;
		m_tiles[layer] = ToBytes(Numbers(tiles, w * h));
		m_flips[layer] = ToBytes(Numbers(flips, w * h));
		m_sprites[layer] = spr;
	}

	/** The first n numbers of a text file (0 where there are fewer). */
	static int[] Numbers(byte[] data, int n) {
		int[] v = new int[n];
		// Decodes with the platform's default charset; a null or blank file gives all zeros.
		String s = data == null ? "" : new String(data).trim();
		if (s.length() > 0) {
			// Words are split on any run of spaces, line breaks and commas; a word that is not a
			// whole number throws NumberFormatException to the caller.
			String[] t = s.split("[\\s,]+");
			for (int i = 0; i < n && i < t.length; i++) {
				v[i] = Integer.parseInt(t[i]);
			}
		}
		return v;
	}

	private static byte[] ToBytes(int[] v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			// Keeps the low 8 bits: tile 255 is stored as -1 and read back as 255 through & 0xFF.
			b[i] = (byte) v[i];
		}
		return b;
	}

	public void Tileset_LoadImageLayer(int layer, Image img, int distX, int distY) {
		m_images[layer] = img;
		Tileset_SetLayerDistance(layer, distX, distY);
	}

	public void Tileset_SetLayerDistance(int layer, int distX, int distY) {
		m_distX[layer] = distX;
		m_distY[layer] = distY;
	}

	public void Tileset_SetLayerPos(int x, int y) {
		m_posX = x;
		m_posY = y;
	}

	public void Tileset_SetCamera(int x, int y) {
		m_camX = x;
		m_camY = y;
	}

	/** Nothing moves by itself: the camera set before drawing places every sub-layer. */
	public void Tileset_Update() {
	}

	public int Tileset_GetTileW() {
		return m_tileW;
	}

	public int Tileset_GetLayerTileCountWidth(int layer) {
		return m_w[layer];
	}

	public int Tileset_GetLayerTileCountHeight(int layer) {
		return m_h[layer];
	}

	public int Tileset_GetLayerWidth(int layer) {
		return m_w[layer] * m_tileW;
	}

	public int Tileset_GetLayerHeight(int layer) {
		return m_h[layer] * m_tileH;
	}

	/** The tile value at column x, row y (a signed byte: callers mask it with 0xFF). */
	public int Tileset_GetTile(int layer, int x, int y) {
		// There is no bounds check: x must stay below the layer's width, since a larger x reads
		// into the next row, and a row outside the map throws ArrayIndexOutOfBoundsException.
		return m_tiles[layer][y * m_w[layer] + x];
	}

	/** Drops sub-layer layer's tiles, sprite and image. */
	public void Tileset_Destroy(int layer) {
		m_tiles[layer] = m_flips[layer] = null;
		m_w[layer] = m_h[layer] = 0;
		m_sprites[layer] = null;
		m_images[layer] = null;
	}

	/** Drops every sub-layer (the only callers pass true). */
	public void Tileset_DestroyAll(boolean all) {
		// The argument is not read; every sub-layer is dropped either way.
		for (int i = m_w.length - 1; i >= 0; i--) {
			Tileset_Destroy(i);
		}
	}

	/** Where the scene's point 0 of sub-layer layer is on the screen, for camera position cam. */
	private static int Scroll(int pos, int cam, int dist) {
		// Example with pos 0 and cam 200: dist 0 gives -200, dist 100 gives -100, dist -50 gives
		// -400. The division truncates toward zero, and dist must stay above -100, where the
		// divisor reaches zero.
		return pos - cam * 100 / (100 + dist);
	}

	public void Tileset_Draw(Graphics g) {
		for (int l = 0; l < m_w.length; l++) {
			// Each axis has its own distance, so a layer may scroll at one speed across and at
			// another up and down.
			int ox = Scroll(m_posX, m_camX, m_distX[l]);
			int oy = Scroll(m_posY, m_camY, m_distY[l]);
			Image img = m_images[l];
			// A layer's image draws before that layer's tiles, so a layer holding both shows its
			// tiles on top.
			if (img != null) {
				int iw = img.getWidth(), ih = img.getHeight();
				// Starts at the first whole image copy that reaches the screen: with oy = -70 and
				// ih = 64, y starts at 64 and the copy draws at -6. Copies stop at the layer's
				// height or at the camera's bottom edge.
				for (int y = Math.max(0, -oy / ih * ih); y < m_imgH && oy + y < m_camH; y += ih) {
					for (int x = Math.max(0, -ox / iw * iw); x < m_imgW && ox + x < m_camW; x += iw) {
						g.drawImage(img, ox + x, oy + y, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			zSprite spr = m_sprites[l];
			if (spr != null && m_tiles[l] != null) {
				int w = m_w[l];
				// The same clipping in tiles: with ox = -70 and 32-pixel tiles, tx starts at 2 and
				// that tile draws at x = -6. A positive origin starts at tile 0.
				for (int ty = Math.max(0, -oy / m_tileH); ty < m_h[l] && oy + ty * m_tileH < m_camH; ty++) {
					for (int tx = Math.max(0, -ox / m_tileW); tx < w && ox + tx * m_tileW < m_camW; tx++) {
						int i = ty * w + tx;
						// Tile values are masked back to 0..255 for the module id, and the flip
						// byte is passed in as PaintModule's flip.
						spr.PaintModule(g, m_tiles[l][i] & 0xFF, ox + tx * m_tileW, oy + ty * m_tileH, m_flips[l][i]);
					}
				}
			}
		}
	}
}
