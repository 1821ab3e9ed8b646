package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorverel.lib.GLLib;

import java.io.IOException;
import java.io.InputStream;

/**
 * A J2ME image over an Android Bitmap: decoded from a shipped file (PNG), or made blank to draw
 * into.
 */
public class Image {
	private final Bitmap m_bitmap;

	private Image(Bitmap bitmap) {
		m_bitmap = bitmap;
	}

	/**
	 * Decodes the shipped file named path (e.g. "/spr2.png"); throws IOException when it is
	 * missing or not an image.
	 */
	public static Image createImage(String path) throws IOException {
		InputStream is = GLLib.GetResourceAsStream(path);
		if (is == null) {
			throw new IOException("missing image " + path);
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				throw new IOException("bad image " + path);
			}
			return new Image(bitmap);
		} finally {
			is.close();
		}
	}

	/**
	 * A white image of the given size, to draw into with getGraphics().
	 */
	public static Image createImage(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFFFFFFF);
		return new Image(bitmap);
	}

	public int getWidth() {
		return m_bitmap.getWidth();
	}

	public int getHeight() {
		return m_bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return m_bitmap;
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(m_bitmap));
	}
}
