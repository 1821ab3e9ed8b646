/*
 * A timed message: a message ID, a target ID and optional parameters, plus next-tick, interval and
 * life values. Instances come from a pool of up to 20. Create reuses a pooled object or makes a
 * new one. Destroy resets an object and returns it to the pool while room remains; otherwise it is
 * left for the garbage collector.
 */
package com.dorverel.app;

/**
 * <p>Title: </p>
 * <p>Description: 定時訊息類別</p>
 */


public class zCallback  {

	/**
	 * IData is indexed by the I_ constants and LData by the L_ constants, three slots each to
	 * match I_MAX and L_MAX.
	 */
	int  IData[] = new int[3];
	long LData[] = new long[3];

	int  param[] = null;

    public static final int I_TIMER_ID   = 0;
    public static final int I_MSG_ID     = 1;
    public static final int I_TARGET_ID = 2;


    public static final int L_NEXTTICK = 0;
    public static final int L_INTERVAL = 1;
    public static final int L_LIFE = 2;


    public static final int I_MAX = 3;
    public static final int L_MAX = 3;


//////////////////////////////////////////////////////
/////////// POOL Functiond  ////////////////////////////
/////////////////////////////////////////////////////

	private static zCallback[] __zcallback_pool = new zCallback[20];
	private static int __zcallback_pool_count = 0;


  // Create by pool
  public static final zCallback Create() {
    zCallback retV;
    // Pops from the top of the stack and clears that slot, so the pool keeps no second reference
    // to an object now in use.
    if ( __zcallback_pool_count > 0 ) {
      __zcallback_pool_count--;
      retV = __zcallback_pool[ __zcallback_pool_count ];
      __zcallback_pool[ __zcallback_pool_count ] = null;
    }
    else
      retV = new zCallback();

    return retV;
  }

  public static final zCallback Create( long tick, long interval,
                                        long life, int msg, int[] Param, int targ_id )
	{
    // The timer ID slot is not set here, so it keeps the 0 left by construction or Destroy.
    zCallback retV = Create();
		int [] IData = retV.IData;
		long [] LData = retV.LData;
                IData[I_MSG_ID] = msg ;
                IData[I_TARGET_ID] = targ_id ;
                LData[L_INTERVAL] = interval ;
                LData[L_NEXTTICK] = tick ;
		LData[L_LIFE] = life;
		retV.param = Param;

    return retV;
  }

  public static final void Destroy( zCallback cb )
  {
    if ( __zcallback_pool_count < 20 ) {
			// Fresh zeroed arrays replace the old ones, so a recycled callback starts with every
			// field at 0. Call Destroy at most once per object, or the pool would hold it twice.
			cb.IData = new int[3];
			cb.LData = new long[3];
			cb.param = null;
      __zcallback_pool[__zcallback_pool_count] = cb;

      __zcallback_pool_count++;
    }
  }

  private zCallback() { }


}
