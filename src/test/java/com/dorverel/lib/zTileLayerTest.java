/*
 * Loads a 4 by 2 tile layer from text through zTileLayer. It checks the layer's size in tiles and
 * pixels and looks up single tiles by column and row.
 */
package com.dorverel.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zTileLayerTest {
	@Test
	public void collisionLookups() {
		zTileLayer l = new zTileLayer();
		l.Tileset_Init(1, 800, 480, 16, 16);
		// The size text gives 4 columns by 2 rows; tile rows may be separated by spaces or by
		// commas.
		l.Tileset_LoadLayer(0, "4 2".getBytes(), "0 0 3 255\n0,2,255,255".getBytes(), null, null, 0, 16, 2, 2);
		assertEquals(4, l.Tileset_GetLayerTileCountWidth(0));
		assertEquals(2, l.Tileset_GetLayerTileCountHeight(0));
		// 4 tiles of 16 px give 64 px wide, and 2 rows give 32 px high.
		assertEquals(64, l.Tileset_GetLayerWidth(0));
		assertEquals(32, l.Tileset_GetLayerHeight(0));
		assertEquals(16, l.Tileset_GetTileW());
		// Masking with 0xFF reads the tile as 0..255. The arguments are layer, column, row, and
		// row 0 is the first text line.
		assertEquals(3, l.Tileset_GetTile(0, 2, 0) & 0xFF);
		assertEquals(255, l.Tileset_GetTile(0, 3, 0) & 0xFF);
		assertEquals(2, l.Tileset_GetTile(0, 1, 1) & 0xFF);
		assertEquals(0, l.Tileset_GetTile(0, 0, 1) & 0xFF);
	}
}
