/*
 * Pay point IDs 0 to 12, plus two quantity constants, together with the callback the game
 * implements. zPayPoint.SetPorcesser registers the callback, and zPayPoint.ProcessPay invokes it
 * with the pay ID once the point's send count has been saved.
 */
package com.dorverel.app;

public interface zPayPointProcess
{

    public static final int PAY_POINT_STORY = 0;
    public static final int PAY_POINT_ACTIVATE_NEW_ROLE = 1;
    public static final int PAY_POINT_OPEN_STORAGE = 2;
    public static final int PAY_POINT_REBORN = 3;
    public static final int PAY_POINT_GET_ALL_CHESTS = 4;
    public static final int PAY_POINT_TREBLE_EXP = 5;
    public static final int PAY_POINT_BUY_COMBINE_ITEM = 6;
    public static final int PAY_POINT_BUY_JEWEL = 7;
    public static final int PAY_POINT_RESET_SKILL_POINT = 8;
    public static final int PAY_POINT_BUY_MONEY_IN_SHOP = 9;
    public static final int PAY_POINT_BUY_MONEY_NO_MONEY = 10;
    public static final int PAY_POINT_BREAK_LEVEL_LIMIT = 11;
    public static final int PAY_POINT_GET_ONE_MORE_GOLD_CHESTS = 12;
    /**
     * Each of these two holds the number in its name; the 5 equals PAY_POINT_TREBLE_EXP.
     */
    public static final int PAY_BUY_5_JEWEL = 5;
    public static final int PAY_BUY_10000_GOLD = 10000;
    /**
     * One past the highest ID, 12.
     */
    public static final int PAY_POINT_COUNT = 13;

    /**
     * zPayPoint.ProcessPay calls this only with IDs greater than 0.
     */
    public abstract void ProcessPay(int i);
}
