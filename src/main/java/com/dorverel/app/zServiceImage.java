/*
 * A reference-counted image cache. s_images maps an id to its image, and s_users maps each image
 * to its number of users; the two maps must stay in step. Get loads the file on a miss and counts
 * one more user. Put counts one fewer, and when the last user hands the image back it removes the
 * image from both maps.
 */
package com.dorverel.app;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import com.dorverel.lib.zgUtil;

/**
 * Images by id, loaded once and shared while in use.
 * <p>
 * Image id N is the PNG file "/imgN.png", e.g. image 12 is "/img12.png". Get hands out the cached
 * image and counts the user; Put hands it back, and the image leaves the cache when its last user has
 * handed it back. ClearCache drops every image from the cache: their users keep what they hold, and
 * the next Get loads the file again. A negative id is no image (null); a missing file gives null
 * (logged) and is tried again on the next Get.
 */
public class zServiceImage {
	/** Cached image by id (Integer). */
	private static Hashtable s_images = new Hashtable();
	/** Number of users (Integer) by cached image. */
	private static Hashtable s_users = new Hashtable();

	/**
	 * Image id, or null when id is negative or its file is missing or can't be read.
	 */
	public static Image Get(int id) {
		if (id < 0) {
			return null;
		}
		Integer key = new Integer(id);
		Image img = (Image) s_images.get(key);
		if (img == null) {
			try {
				img = Image.createImage("/img" + id + ".png");
			} catch (IOException e) {
				zgUtil.Err("image " + id + " missing: /img" + id + ".png");
				return null;
			}
			s_images.put(key, img);
			// The count starts at 0 and the line below adds the first user, so a fresh load leaves
			// 1.
			s_users.put(img, new Integer(0));
		}
		s_users.put(img, new Integer(((Integer) s_users.get(img)).intValue() + 1));
		return img;
	}

	/**
	 * Hands back an image from Get; null and images no longer cached are ignored.
	 */
	public static void Put(Image img) {
		Integer users = img == null ? null : (Integer) s_users.get(img);
		if (users == null) {
			return;
		}
		// Example: after two Gets, one Put leaves 1, and the second Put removes the image.
		if (users.intValue() > 1) {
			s_users.put(img, new Integer(users.intValue() - 1));
		} else {
			s_users.remove(img);
			// Put has no id, so the image is removed from s_images by value through the values
			// view.
			s_images.values().remove(img);
		}
	}

	public static void ClearCache() {
		s_images.clear();
		// A Put after this finds no count and is ignored.
		s_users.clear();
	}
}
