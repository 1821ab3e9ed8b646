/*
 * Caches chest item lists by vendor id. The first Get for an id loads them from a /chs<id>.ini
 * file and keeps the result in a shared static table until Remove drops that id. Get creates the
 * table lazily, so a Remove before any Get does nothing. When the file has no gold entry, the gold
 * list falls back to the normal list.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

/**
 * 记录所有的宝箱类型。从相应的 /chs*.ini 文件中读取。
 */
public class zChests extends zObject
{
	public static final int		NORMAL_CHESTS	= 0;
	public static final int		GOLD_CHESTS		= 1;

	public static Hashtable		Chests;
	private static boolean		Inited			= false;

	private int[]				m_normalChestsItems;
	private int[]				m_goldChestsItems;

	public zChests()
	{}

	public boolean ProcessMsg(zMsg msg)
	{
		return false;
	}

	public static zChests Get(int vendID)
	{
		if (!Inited)
		{
			Init();
		}

		Integer key = new Integer(vendID);
		zChests retV = (zChests) Chests.get(key);

		if (retV == null)
		{
			// Section "CHS" of the file is keyed by Integer row id. Rows NORMAL_CHESTS and
			// GOLD_CHESTS hold the two int[] item lists.
			Hashtable table = zIni.LoadAndPickSection("/chs" + vendID + ".ini", 0, 0, "CHS", "UTF-8");

			retV = new zChests();
			// The entry is cached before its lists are filled. Both lists come from the same
			// loaded section.
			Chests.put(key, retV);

			retV.m_normalChestsItems = (int[]) table.get(new Integer(NORMAL_CHESTS));
			retV.m_goldChestsItems = (int[]) table.get(new Integer(GOLD_CHESTS));
			if(retV.m_goldChestsItems == null)retV.m_goldChestsItems = retV.m_normalChestsItems;
			
		}

		return retV;
	}
	
	
	public int[] GetNormalChestsItems()
	{
		return m_normalChestsItems;
	}
	
	public int[] GetGoldChestsItems()
	{
		return m_goldChestsItems;
	}

	
	public static void Remove(int vendID)
	{
		if (Inited)
			Chests.remove(new Integer(vendID));
	}

	private static void Init()
	{
		Chests = new Hashtable();

		Inited = true;
	}
}
