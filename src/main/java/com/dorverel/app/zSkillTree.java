/*
 * Holds the skill tree table: one short row per skill ID, indexed by the SKT_ column constants. It
 * is loaded lazily from the skill_tree.ini resource on first lookup and kept for the rest of the
 * run.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

public class zSkillTree {
	public final static int SKT_JOB_ID = 0;
	public final static int SKT_MC_LVL_NEED = 1;
	public final static int SKT_SKILL_MAX_LEV = 2;
	public final static int SKT_PRE_SKILL1 = 3;
	public final static int SKT_PRE_SKILL1_LEV = 4;
	public final static int SKT_PRE_SKILL2 = 5;
	public final static int SKT_PRE_SKILL2_LEV = 6;
	public final static int SKT_PRE_SKILL3 = 7;
	public final static int SKT_PRE_SKILL3_LEV = 8;
	public final static int SKT_PARAM_NUM = 9;

	private static Hashtable s_skillTreeDef;

	public static void LoadSTDef() {
		if (s_skillTreeDef == null)
			s_skillTreeDef = zIni.LoadAndPickSection("/skill_tree.ini", 0, 1,
					"skillTree", "UTF-8");
	}

	public static short[] GetDef(int skillID) {
		if (s_skillTreeDef == null)
			LoadSTDef();
		return (short[]) s_skillTreeDef.get(new Integer(skillID));
	}

	/**
	 * An unknown skill ID makes the table lookup return null, so the array access throws a
	 * NullPointerException.
	 */
	public static short GetDefParam(int skillID, int param) {
		if (s_skillTreeDef == null)
			LoadSTDef();
		return ((short[]) s_skillTreeDef.get(new Integer(skillID)))[param];
	}
}
