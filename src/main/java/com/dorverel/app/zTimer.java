/*
 * Keeps one static queue of zCallback timers sorted ascending by due tick LData[0], driven by a
 * clock that StartTime sets and Update advances by a delta. AddTimer stamps an id into IData[0]
 * and binary-inserts the entry. Update pops due entries from the front and messages the object
 * whose id is in IData[2]. It then either reinserts the entry or sends a close message (code 5,
 * param[0] = 2) and destroys it. Update and the delete methods do nothing until Init runs.
 */
package com.dorverel.app;

import com.dorverel.lib.zProfile;

import java.util.Vector;

public class zTimer
{

	/**
	 * Ids count up from 1.
	 */
	private static final int NewID()
	{
		return ++maxTimerID;
	}
	
	public static void Init()
	{
		Timer = new Vector( 25 );
		Inited = true;
	}
	
	public static void Final()
	{
		if( Inited )
		{
			Timer.removeAllElements();
			Timer = null;
			Inited = false;
		}
	}
	
	
	public static void StartTime( long curTick )
	{
		m_CurrentTimeMillis = curTick;
	}
	
	public static long getCurrentTimeMillis()
	{
		return m_CurrentTimeMillis;
	}
	
	public static void Update( long curTick )
	{
		if( !Inited )
		{
			return;
		}
		
		m_CurrentTimeMillis += curTick;
		
		long curTime = m_CurrentTimeMillis;

		// A reinserted entry that is still due fires again within this same call. The first head
		// that is not yet due ends the pass.
		while( Timer.size() > 0 )
		{
			zCallback cb = (zCallback)Timer.elementAt(0);
			
			if( cb == null ||
				cb.LData[0] > curTime )
			{
				break;
			}
			
			int[] IData = cb.IData;
			long[] LData = cb.LData;
				
			Timer.removeElementAt(0);
			//remove first
			
			ziMsgHandler object = zGlobal.GetObjById( IData[2] ); 
			
			long delay = 0;
			
			zProfile.Start("Timer_process");
			//do method.
			if( LData[2] != 0 && object != null )
			{
				zMsg msg = zMsg.Create(IData[1], cb.param, null, 0, IData[2] );
				zMsg.SendMsg(msg);
			}
			zProfile.End("Timer_process", 1);
			
		 
			// Repeating case: LData[1] is the period and LData[2] a budget cut by each period,
			// with -1 meaning endless. With period 100 and budget 250, the entry fires and the
			// budget drops to 150, fires and drops to 50, then fires and closes.
			if( LData[1] > 0 && object != null )
			{
				
				boolean restart = true;
				
				delay = LData[1];
				
				if( LData[2] > delay )
				{
					LData[2] -= delay;
				}
				else if( LData[2] != -1 )
				{
					restart = false;
				}
					
				if( restart )
				{
					LData[0] += delay;
					InsertTimer(cb);
					continue;
				}
				else
				{
					zProfile.Start("Timer_close");
					cb.param[0] = 2;
					
					zMsg msg = zMsg.Create(5, cb.param, null, 0, IData[2] );
					zMsg.SendMsg(msg);
					
					//call on close.
					zCallback.Destroy(cb);
					zProfile.End("Timer_close", 1);
				}
			}
			else
			{
				// One-shot case, also taken when the target object is gone. A positive LData[2]
				// shifts the due tick once and is then zeroed, so the second pass sends only the
				// close. With due 1000 and LData[2] 300, the message goes at 1000 and the close at
				// 1300.
				if( LData[2] > 0 )
				{
					 
					LData[0] += LData[2];
					LData[2] = 0;
					InsertTimer(cb);
					continue;
				}
				else
				{
					zProfile.Start("Timer_close");
					cb.param[0] = 2;
					
					zMsg msg = zMsg.Create(5, cb.param, null, 0, IData[2] );
					zMsg.SendMsg(msg);
					
					//call on close.
					zCallback.Destroy(cb);
					zProfile.End("Timer_close", 1);
				}
			}
			
		}//while( Timer.size() > 0 )
	}//public static void Update()
	
	
	/**
	 * Removes only the first match found from the end, and sends no close message.
	 */
	public static void DelTimer( int timer_id )
	{
		if( !Inited )
		{
			return;
		}
		
		for( int i=Timer.size()-1; i >= 0; i-- )
		{
			zCallback cb = (zCallback)Timer.elementAt(i);
			if( cb.IData[0] == timer_id )
			{
				Timer.removeElementAt(i);
				zCallback.Destroy(cb);
				break;
			}
		}
		
	}
	
	/**
	 * Removes every entry bound to key, and ignores key 0. Walking backward keeps the remaining
	 * indexes valid after each removal.
	 */
	public static void DelTimerOfObject( int key )
	{
		if( !Inited ||
			key == 0 )
		{
			return;
		}
		
		for( int i=Timer.size()-1; i >= 0; i-- )
		{
			zCallback cb = (zCallback)Timer.elementAt(i);
			if( cb.IData[2] == key)
			{
				Timer.removeElementAt(i);
				zCallback.Destroy(cb);
			}
		}
	}
	
	public static int AddTimer( zCallback cb )
	{
		if( Timer == null )
		{
			Init();
		}
		cb.IData[0] = NewID();
		InsertTimer( cb );
		
		return cb.IData[0];
		
	}
	
	/**
	 * Needs Timer to be non-null. A tick past the last entry is appended and one before the first
	 * is put at 0; otherwise a binary search finds the slot. For ticks [10,20,30] and new tick 25,
	 * mid 1 (20) moves left to 1, mid stays 1, and 20 < 25, so the entry goes in at 2. An equal
	 * tick lands ahead of the matching entry found.
	 */
	public static void InsertTimer( zCallback cb )
	{
		zProfile.Start("Timer_insert");
		//sort by time.
		boolean index_offset= false;
		int timercount = Timer.size();
		int left = 0;
		int right = timercount-1;
		int mid = (left + right) >> 1;
		
		long[] left_LData;
		long[] right_LData;
		long[] mid_LData;
		long left_val;
		long right_val;
		long mid_val;
		long cb_m_nextTick = cb.LData[0];
		
		if( timercount  > 0 )
		{
			left_LData = ((zCallback)Timer.elementAt(left)).LData;
			right_LData = ((zCallback)Timer.elementAt(right)).LData;
			mid_LData = ((zCallback)Timer.elementAt(mid)).LData;
			left_val = left_LData[0];
			right_val = right_LData[0];
			mid_val = mid_LData[0];
			if( cb_m_nextTick > right_val )
			{
				mid = right+1;
			}
			else  if( cb_m_nextTick >= left_val )
			{
				while( true )
				{
					if( cb_m_nextTick < mid_val )
					{
						right = mid;
					}
				    else if( cb_m_nextTick > mid_val )
					{
						left = mid;
					}
				    else
				    {
				    	break;
				    }
					
					mid = (left+right) >>1;
					mid_val = ((zCallback)Timer.elementAt(mid)).LData[0];
					if( mid == left || mid == right )
					{
						break;
					}
				}
				
				if( mid_val < cb_m_nextTick )
				{
					index_offset = true;
				}
			}
			else
			{
				mid = left;
			}
		}
		else
		{
			mid = 0;
		}
		
		if( index_offset )
		{
			Timer.insertElementAt(cb,mid+1);
		}
		else
		{
			Timer.insertElementAt(cb,mid);	
		}

		zProfile.End("Timer_insert",1);

	}
	
	
	
	public static boolean Inited;
	private static long m_CurrentTimeMillis;
	public static Vector Timer;
	public static int maxTimerID;
}
