/*
 * Parses a small text sprite with zSprite.Parse and checks the rectangles it derives. GetFrameRect
 * returns the union of a frame's modules as left, top, right, bottom edges. GetAFrameRect returns
 * one of a frame's listed rects as x, y, width, height, with the anim frame's offset and mirroring
 * applied.
 */
package com.dorverel.lib;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zSpriteTest {
	/**
	 * Frame lines place modules by their top-left offset from the anchor, then list rects by
	 * index. A trailing # comment is allowed. Anim 1 shows frame 1 with offset 5, 0 and a mirror
	 * flag.
	 */
	static final String SPR = "module 0 0 0 32 48  module 1 0 0 10 10 1\n"
			+ "frame 0 m 0 -16 -48 m 1 20 -10 # body and a hand\n"
			+ "  rect 0 0 0 0  rect -12 -44 24 44\n"
			+ "frame 1 m 0 -16 -48 rect 10 -30 20 8\n"
			+ "anim 0 f 0 2\n"
			+ "anim 1 f 1 1 5 0 1\n";

	@Test
	public void frameRects() {
		zSprite s = zSprite.Parse(SPR);
		int[] rc = new int[4];
		s.GetFrameRect(rc, 0, 100, 200, 0);
		// Module 0 spans -16..16 by -48..0 and module 1 spans 20..30 by -10..0. Their union,
		// -16..30 by -48..0, moved to (100, 200) gives 84, 152, 130, 200.
		assertArrayEquals(new int[] { 84, 152, 130, 200 }, rc);
		s.GetFrameRect(rc, 0, 0, 0, 1);
		// Flag 1 mirrors x, turning -16..30 into -30..16.
		assertArrayEquals(new int[] { -30, -48, 16, 0 }, rc);
		assertArrayEquals(new int[] { 46, 48 }, new int[] { s.GetFrameWidth(0), s.GetFrameHeight(0) });
		s.GetFrameRect(rc, 7, 5, 5, 0);
		// A frame index with no frame collapses the rect to the given point.
		assertArrayEquals(new int[] { 5, 5, 5, 5 }, rc);
	}

	@Test
	public void animFrameRects() {
		zSprite s = zSprite.Parse(SPR);
		int[] q = new int[4];
		s.GetAFrameRect(0, 0, 1, q, 0); // hurt box
		assertArrayEquals(new int[] { -12, -44, 24, 44 }, q);
		s.GetAFrameRect(0, 0, 0, q, 0); // no attack box
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, q);
		s.GetAFrameRect(1, 0, 0, q, 0); // offset 5, mirrored by the anim frame
		// Mirroring x from 10..30 gives -30..-10, and the anim's offset 5 then moves the left edge
		// to -25; width and height stay.
		assertArrayEquals(new int[] { -25, -30, 20, 8 }, q);
		s.GetAFrameRect(1, 0, 1, q, 0);
		// Frame 1 lists only one rect, so index 1 gives all zeros.
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, q);
	}
}
