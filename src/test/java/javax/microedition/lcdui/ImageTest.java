/*
 * Loads /spr2.png through Image.createImage with the app context set, under native graphics so the
 * PNG is really decoded. It checks the size and the opaque colour at the centre.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import com.dorverel.app.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {
	@Test
	public void decodesAShippedPng() throws Exception {
		Utils.setContext(RuntimeEnvironment.getApplication());
		Image img = Image.createImage("/spr2.png");
		assertEquals(32, img.getWidth());
		assertEquals(32, img.getHeight());
		// Alpha FF at the centre shows the pixel is opaque.
		assertEquals(0xFFE09020, img.getBitmap().getPixel(16, 16));
	}
}
