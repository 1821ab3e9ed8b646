/*
 * Draws into a mutable 20 by 20 Image and reads its bitmap back. It checks that fillRect paints
 * only inside the current clip and blends by the paint's alpha.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	@Test
	public void drawsColourInsideTheClipAndWithAlpha() {
		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		g.setColor(0xFF0000);
		g.setClip(0, 0, 10, 20);
		g.fillRect(0, 0, 20, 20);
		// setClip replaces the earlier clip rather than narrowing it, so (15, 15), outside the
		// first clip, gets painted.
		g.setClip(0, 10, 20, 10);
		g.setColor(0x0000FF);
		g.getPaint().setAlpha(128);
		g.fillRect(0, 0, 20, 20);
		Bitmap b = img.getBitmap();
		assertEquals(0xFFFF0000, b.getPixel(5, 5));
		// Outside the first clip the new image keeps its starting white.
		assertEquals(0xFFFFFFFF, b.getPixel(15, 5));
		// Blue at alpha 128 over white leaves red near 255 × 127 / 255 = 127, allowing 1 for
		// rounding, while blue stays full.
		assertEquals(0x7F, b.getPixel(15, 15) >> 16 & 0xFF, 1);
		assertEquals(0xFF, b.getPixel(15, 15) & 0xFF);
	}
}
