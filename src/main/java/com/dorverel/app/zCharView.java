/*
 * Holds character view definitions as short arrays in a static Hashtable keyed by Integer id. They
 * are loaded once, on first use, from the CHARVIEW section of /char_view.ini. The IDX constants
 * describe each array's layout.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

public class zCharView {

	public static final int IDX_HEAD_IMG = 0;
	
	public static final int IDX_NAME = 1;
	public static final int IDX_SPR_ID = 2;

	/** range of part indices */
	public static final int IDX_PART_FIRST = 3;
	public static final int IDX_PART_LAST = 10;
	
	public static final int IDX_NUM = 11;

	public static final int VIEW_PART_HAT = 0;
	public static final int VIEW_PART_HEAD = 1;
	public static final int VIEW_PART_BODY = 2;
	public static final int VIEW_PART_CLOAK = 3;
	public static final int VIEW_PART_HAND = 4;
	public static final int VIEW_PART_FOOT = 5;
	public static final int VIEW_PART_WEAPON = 6;
	public static final int VIEW_PART_GLOW = 7;
	public static final int VIEW_PART_NUM = 8;
	private static Hashtable Defines;
	private static boolean Inited;
	
	public static void Init () {
		if (! Inited) {
			Defines = zIni.LoadAndPickSection ("/char_view.ini", 1, 1, "CHARVIEW", "UTF-8");
			Inited = true;
		}
	}
	
	/**
	 * Loads the table on first call. Returns null for an id that is not present.
	 */
	public static short[] GetDef (int id) {
		if (! Inited) {
			Init ();
		}
		short[] theDefine = (short []) Defines.get(new Integer(id));
		return theDefine;
	}
	
	/**
	 * Uses Defines directly, so Init must already have run. Each value is narrowed by a (short)
	 * cast that keeps the low 16 bits (70000 becomes 4464), and any existing entry for the id is
	 * replaced.
	 */
	public static void SetDef(int id, int[] data)
	{
		Integer key = new Integer(id);
		short[] value = new short[data.length];
		for (int i = 0; i < data.length; i++) {
			value[i] = (short) data[i];
		}
		Defines.put(key, value);
	}
}
