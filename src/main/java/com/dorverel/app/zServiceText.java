/*
 * Holds display strings in two integer-keyed tables, common and special, filled from "/txt<n>.ini"
 * files through zIni. Init must run before any lookup or Load, because every method indexes the
 * static Texts array it creates, and Final discards that array. The special table holds one pack
 * at a time, and LastPack records which pack it was last filled for.
 */
package com.dorverel.app;

import com.dorverel.lib.IntHashMap;
import com.dorverel.lib.zIni;

import java.util.Enumeration;
import java.util.Hashtable;

public class zServiceText {
	public static final int IDX_COMMON		= 0;
	public static final int IDX_SPECIAL		= 1;
	public static final int IDX_MAX			= 2;

	private static IntHashMap[]		Texts			= null;

	private static int		LastPack		= -1;
	
	public static void			Init() {
		Texts		= new IntHashMap[IDX_MAX];
		for (int i=0; i<IDX_MAX; ++i) {
			Texts[i]	= new IntHashMap();
		}
	}
	
	public static void			Final() {
		for (int i=0; i<IDX_MAX; ++i) {
			Texts[i].clear();
			Texts[i]	= null;
		}
		Texts	= null;
	}

	public static String		GetString(int idx) {
		// Integer division picks the table: ids 0–9999 read the common table and 10000–19999 read
		// the special one. A missing id is cached as "", so later misses return "" straight from
		// the table.
		int		tableidx	= (idx/10000);
		String	retV		= (String)Texts[tableidx].get(idx);
		if(retV == null)
		{
			Texts[tableidx].put(idx, "");
			retV	= "";
		}
		return retV;
	}
	private static String		GetSplitString(int idx) {
		String retV = null;
			
		if(idx < 0)
			return retV;
		
		// Ids are grouped by thousands. For 6250, packIndex is 6, GetPack maps it to pack 62, and
		// /txt62.ini then replaces the special table's contents.
		int packIndex	= idx/1000;
		if(packIndex == 0)
		{
			if(Texts[0].size() == 0)
				Load(packIndex,0);
			retV	= (String)Texts[0].get(idx);
		}
		else
		{
			int pack = GetPack(packIndex,idx);
			
			// reload the special table when the pack changes or the table is empty
			if(pack < 0 || pack == LastPack)
			{
				if(Texts[1]==null || Texts[1].size()==0){
					LastPack	= pack;
					if(Texts[1]!=null){
						Texts[1].clear();
					}
					if(LastPack>0){
						Load(LastPack, 1);
						System.out.println("加载特殊文本。。：" + idx + " 内容：" + (String)Texts[1].get(idx));
					}
				}
			}
			else
			{
				LastPack	= pack;
				if(Texts[1]!=null){
					Texts[1].clear();
				}
				if(LastPack>0){
					Load(LastPack, 1);
					System.out.println("加载特殊文本。。：" + idx + " 内容：" + (String)Texts[1].get(idx));
				}
			}
			retV	= (String)Texts[1].get(idx);
			if(retV==null){
				System.out.println("文本为空！！！！！！！" + idx);
			}
		} 
		
		return retV;
	}

	private static int GetPack(int packIndex,int idx){
		int pack = packIndex;
		// Only the position within the thousand matters, for example 1520 gives 520, which maps to
		// pack 15. Any packIndex other than 1, 5 and 6 is returned as its own file number.
		idx	= idx%1000;
		switch(packIndex)
		{
		case 1:
			if(idx >= 500)
				pack = 15;
			else
				pack = 11;
			break;
		case 6:
			if(idx < 119)
				pack = 61;
			else if(idx < 200)
				pack = 612;
			else if(idx < 300)
				pack = 62;//哈希表中的包ID
			else
				pack = 63;//哈希表中的包ID
			break;
		case 5:
			if(idx < 350)
				pack = 51;
			else if(idx < 400)
				pack = 53;
			else if(idx < 500)
				pack = 54;
			else if(idx < 601)
				pack = 55;
			else if(idx < 700)
				pack = 56;
			else
				pack = 57;
			break;
		}
		return pack;
	}
	
	public static void Load(int packIndex, int idx)
	{
		String Name = "/txt"+packIndex+".ini";
	    Hashtable Context = zIni.LoadAndPickSection(Name, 0, 3, "TXT", "UTF-8");
   
		if (null != Context)
		{
			Enumeration	Enums	= Context.keys();
			Integer		tempKey;
			int			key;
			String[]	tempValue;
			while ( Enums.hasMoreElements() ) {
				tempKey		= (Integer)Enums.nextElement();
				key			= ((Integer)tempKey).intValue();
				tempValue	= (String[])Context.get(tempKey);
				// The value for each key is a String array, and only its first element is stored.
				// The target table is not cleared here, so callers clear it before reloading.
				Context.remove(tempKey);
				String str = tempValue[0];
				Texts[idx].put(key, str);
			}
			Context.clear();
			Context = null;
		}
	}
	
	public static void	  Unload( int group ) {
		// A group outside 0..IDX_MAX-1 is ignored.
		if ( IDX_COMMON<=group && IDX_MAX>group ) {
			Texts[group].clear();
		}
	}
}
