/*
 * Defines action ids and parameter slot indices for an actor state, along with two hooks that
 * inspect an incoming message and return whether an action was taken.
 */
package com.dorverel.app;

import java.util.Hashtable;

public class zState {
	public static final int IDX_ACT_ID   = 0;
	public static final int ACT_IDLE   = 0;
	public static final int ACT_MOVE   = 1;
	public static final int ACT_RUN    = 2;
	public static final int ACT_CAST   = 3;
	public static final int ACT_HURT   = 4;
	public static final int ACT_TALK   = 5;
	public static final int ACT_ESCAPE = 6;
	public static final int ACT_SOS    = 7;
	public static final int ACT_DEAD   = 8;
	public static final int ACT_PICK   = 9;
	public static final int ACT_DROP   = 10;
	public boolean ActionAttemptByKeyPress(zMsg msg ) {
		int msdCode = msg.getMsgCode();
		switch(msdCode) {
			case 2:
				// For message code 2, the first int acts as a flag and the second selects the
				// case.
				int[] keydown = msg.getInts();
				if (keydown[0] != 0) {
					switch(keydown[1]) {
					default:
						break;
					}
				}
				break;
			default:
				break;
		}
		
		return false;
	}
	public boolean ActionAttempt(int[] msg) {
		int idx = 0;
		// msg must have at least one element, or this read throws.
		int actionCode = msg[idx];
			
		
		return false;
	}

	
	
	private static Hashtable ActionDefines;

	
	/**
	 * Slots 0 to 4 hold the id and four variables, so an array sized by this constant fits all of
	 * them.
	 */
	public static final int PARAM_IDX_MAX  = 5;
	public static final int PARAM_IDX_ID   = 0;
	public static final int PARAM_IDX_VAR1 = 1;
	public static final int PARAM_IDX_VAR2 = 2;
	public static final int PARAM_IDX_VAR3 = 3;
	public static final int PARAM_IDX_VAR4 = 4;
}
