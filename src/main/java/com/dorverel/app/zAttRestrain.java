/*
 * Looks up elemental damage modifiers in a table read once from /att_restrain.ini. Each attacker
 * element index owns a row of short values indexed by defender element. GetAtt goes through
 * GetDef, which loads the table on first use, so callers need no setup call.
 */
package com.dorverel.app;

import com.dorverel.lib.zIni;

import java.util.Hashtable;

/**
 * <p>
 * Title: zAttRestrain.java
 * </p>
 * <p>
 * Description:屬性相剋
 * </p>
 */
public class zAttRestrain {
    /**
     * Keyed by Integer attacker index, with short[] rows as values; it stays null until loadDef
     * runs.
     */
    private static Hashtable AttackAttDefine = null;
    public static final int IDX_DEFAULT = 0;
    public static final int IDX_GOLD = 1;
    public static final int IDX_WOOD = 2;
    public static final int IDX_WATER = 3;
    public static final int IDX_FIRE = 4;
    public static final int IDX_GROUND = 5;
    public static final int IDX_WIND = 6;
    public static final int IDX_LIGHTNING = 7;
    public static final int IDX_TOTAL = 8;
    private static boolean Inited = false;

    /**
	 * 载入属性相剋表的设定档
	 */
    public static void loadDef() {
        if (Inited == false) {
            AttackAttDefine = zIni.LoadAndPickSection(
			"/att_restrain.ini", 0, 1, "ATT", "UTF-8");
            // Set even when the load returns null, so a missing table is never retried and every
            // lookup then falls back to 100.
            Inited = true;
        }
    }

    

    /**
	 * 取得属性相剋
	 * 
	 * @param AttID
	 * @param DefID
	 */
    public static int GetAtt(int AttID, int DefID) {
        short[] data = GetDef(AttID);

        if (data != null) {
            // DefID must lie within the row's length, or Java throws
            // ArrayIndexOutOfBoundsException.
            return data[DefID];
        }
        return 100;
    }

    /**
	 * 取得属性相剋
	 * 
	 * @param index
	 */
    private static short[] GetDef(int index) {
        short[] temp = null;

        if (Inited == false) {
            loadDef();
        }

        if (null != AttackAttDefine) {
            temp = (short[]) AttackAttDefine.get(new Integer(index));
        }

        return temp;
    }
}
