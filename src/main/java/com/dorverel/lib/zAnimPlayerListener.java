/*
 * Callback contract for animation events: an implementer receives a parameter array, indexed by
 * the IDX_ constants, and a TYPE_ event code, and returns a boolean.
 */
package com.dorverel.lib;

public interface zAnimPlayerListener {
	static final int IDX_PARAM1 = 0;
	static final int IDX_PARAM2 = 1;
	static final int IDX_PARAM3 = 2;
	static final int IDX_PARAM4 = 3;
	static final int IDX_TYPE   = 4;
	static final int TYPE_SKILL_START = 1;
	static final int TYPE_MOVE_START = 2;
	static final int TYPE_MOVE_END = 3;
	static final int TYPE_BG_START = 4;
	static final int TYPE_BG_END = 5;
	
	boolean onTouchedJYModule(int[] param, int type);
}
