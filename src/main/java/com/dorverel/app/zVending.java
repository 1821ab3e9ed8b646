/*
 * Caches one instance per vending id in a static Hashtable that Get creates lazily. On a miss, Get
 * loads section VND of /vnd<id>.ini through zIni, caches the new instance and takes Items from the
 * table entry under Integer 0. Remove drops a cached id. The message and display methods are empty
 * stubs.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

public class zVending extends zObject {
	public	static	Hashtable Vendings;
	private static	boolean Inited;
	private zVending()
	{
		
	}
	private int[] Items;
	private int	VenderID;
	public	static	final	int IDX_ID = 0;
	public	static	final	int IDX_PRICE = 1;
	public	static	final	int IDX_MAX = 2;
	public final void DoModal()
	{
		
	}
	public final void Close()
	{
		
	}
	public	void Paint()
	{
		
	}
	
	public boolean ProcessMsg(zMsg msg)
	{
		return false;
	}

	private boolean ProcessMsg_Update(zMsg msg) {
		return false;
	}

	private boolean ProcessMsg_KeyDown(zMsg msg) {
		return false;
	}

	private boolean ProcessMsg_KeyUp(zMsg msg) {
		return false;
	}
	public	static	zVending Get( int vendID )
	{
		if( !Inited )
			Init();
		Integer key = new Integer(vendID);
		zVending retV = null;
		retV = (zVending)Vendings.get( key );
		if( retV == null )
		{
			Hashtable table = zIni.LoadAndPickSection("/vnd"+vendID+".ini", 0, 0, "VND", "UTF-8");
			retV = new zVending();
			Vendings.put( key, retV );
			retV.Items = (int[])table.get(new Integer(0));
					
		}
		return retV;
	}
	public	int[]	 GetItems()
	{
		return Items;
	}
	/**
	 * Does nothing before the first Get, since Vendings is created there.
	 */
	public	static	void Remove( int vendID )
	{
		if( Inited == true )
		{
			Vendings.remove(new Integer(vendID));		
		}
	}
	private static void Init() {
		Vendings = new Hashtable();
		Inited = true;
	}
	
}
