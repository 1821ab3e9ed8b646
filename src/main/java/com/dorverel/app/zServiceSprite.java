/*
 * Keeps one loaded zSprite per id in two static tables that must stay in step: s_sprites finds the
 * sprite by id, and s_users counts its holders, keyed by the sprite object itself. Get loads
 * through zSprite.Load on a miss. Put lowers the count and evicts the sprite when its last holder
 * hands it back. Every clearing path empties both tables together.
 */
package com.dorverel.app;

import java.util.Hashtable;

import com.dorverel.lib.zSprite;
import com.dorverel.lib.zgUtil;

/**
 * Sprites by id, loaded once and shared while in use.
 * <p>
 * Sprite id N is the sprite file "/sprN.spr" (format in zSprite), e.g. sprite 4 is "/spr4.spr" with
 * its image "/spr4.png". Get hands out the cached sprite and counts the user; Put hands it back, and
 * the sprite leaves the cache when its last user has handed it back. ForceClear and ClearCache drop
 * sprites from the cache whoever still uses them: their users keep what they hold, and the next Get
 * loads the file again. A missing file gives null (logged) and is tried again on the next Get.
 */
public class zServiceSprite {
	/** Cached sprite by id (Integer). */
	private static Hashtable s_sprites = new Hashtable();
	/** Number of users (Integer) by cached sprite. */
	private static Hashtable s_users = new Hashtable();

	public static void Init() {
		// Init empties both tables, so sprites handed out before it are no longer counted and
		// their Put calls are ignored.
		ClearCache();
	}

	public static String GetName(int id) {
		return "/spr" + id + ".spr";
	}

	/**
	 * Sprite id, or null when its file is missing or can't be read.
	 */
	public static zSprite Get(int id) {
		Integer key = new Integer(id);
		zSprite spr = (zSprite) s_sprites.get(key);
		if (spr == null) {
			spr = zSprite.Load(GetName(id));
			if (spr == null) {
				zgUtil.Err("sprite " + id + " missing: " + GetName(id));
				return null;
			}
			s_sprites.put(key, spr);
			// A fresh entry starts at zero users; the increment just below makes it 1, the same
			// step a cache hit takes.
			s_users.put(spr, new Integer(0));
		}
		s_users.put(spr, new Integer(((Integer) s_users.get(spr)).intValue() + 1));
		return spr;
	}

	/**
	 * Hands back a sprite from Get; null and sprites no longer cached are ignored.
	 */
	public static void Put(zSprite spr) {
		Integer users = spr == null ? null : (Integer) s_users.get(spr);
		if (users == null) {
			return;
		}
		if (users.intValue() > 1) {
			s_users.put(spr, new Integer(users.intValue() - 1));
		} else {
			// A count of 1 here means this is the last holder: after Get twice and Put twice, the
			// count goes from 2 to 1, then the entry is dropped.
			ForceClear(spr);
		}
	}

	/**
	 * Drops a sprite from the cache, however many users it still has.
	 */
	public static void ForceClear(zSprite spr) {
		if (spr == null || s_users.remove(spr) == null) {
			return;
		}
		// The id is not known here, so the entry is found by its value in s_sprites.
		s_sprites.values().remove(spr);
	}

	public static void ClearCache() {
		s_sprites.clear();
		s_users.clear();
	}
}
