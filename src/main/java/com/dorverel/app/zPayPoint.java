/*
 * Tracks payment points: a static table with one zPayPoint per pay ID, starting at 1, each
 * counting how often its purchase was processed, persisted as one byte per point in a record
 * store. SetPorcesser must be called first, since it stores the handler, builds the table and
 * loads the saved counts. StartPaying marks a payment pending. ProcessPay then takes the current
 * pay index from PayWrapper, increments and saves that point's count, passes the ID to the
 * zPayPointProcess handler and resets the index. Success is held in one static flag and, for
 * points zGame does not treat as repeatable, also as a boolean in the "point" shared preferences.
 */
package com.dorverel.app;

import android.content.SharedPreferences;

import javax.microedition.rms.RecordStore;

public class zPayPoint
 {

    /**
     * Nine codes, each at the same index as its entry in s_codeName.
     */
    public static String s_codeIndex[] = {
        "000", "001", "002", "003", "004", "005", "006", "007", "008"
    };
    public static String s_codeName[] = {
        "\u6b63\u7248\u6fc0\u6d3b\u6e38\u620f", "\u6fc0\u6d3b\u65b0\u89d2\u8272", "\u5f00\u542f\u88c5\u5907\u4e2d\u8f6c\u7ad9", "\u539f\u5730\u590d\u6d3b", "\u8fc7\u5173\u4e09\u500d\u7bb1\u5b50", "\u6253\u602a\u4e09\u500d\u7ecf\u9a8c", "\u5408\u6210\u88c5\u5907", "\u8d2d\u4e70\u7ea2\u7eeb\u6676\u94bb", "\u91cd\u7f6e\u6280\u80fd\u70b9"
    };
    public static boolean s_isRunning;
    private static final int PP_RMS_SENT_COUNT = 0;
    private static final int PP_RMS_TOTAL = 1;
    private static zPayPoint s_points[];
    private static zPayPointProcess s_ppp;
    private static String s_rmsName;

    /**
     * One flag shared by all pay IDs; IsSuccess ignores its argument and returns the last value
     * given to setSuccess.
     */
    private static boolean s_suc = false;
    /**
     * Saved through a byte cast, so only counts from -128 to 127 survive a save and reload; a
     * count of 128 reloads as -128.
     */
    private int m_sendCount;

    /**
     * Pay IDs 1..pp_size map to table indices 0..pp_size-1. The table is filled before RMSLoadAll
     * because loading writes into its entries.
     */
    static void SetPorcesser(zPayPointProcess ppp, int pp_size, String rmsMethed) {
        s_ppp = ppp;
        s_rmsName = (new StringBuilder(String.valueOf(PayWrapper.GetRMSName()))).append(rmsMethed).toString();
        s_points = new zPayPoint[pp_size];
        for (int i = 0; i < pp_size; i++) {
            s_points[i] = new zPayPoint();
        }

        RMSLoadAll();
    }

    /**
     * payID is ignored; only the running flag is set, and ProcessPay consumes it.
     */
    static void StartPaying(int payID) {
        s_isRunning = true;
    }

    static boolean IsRunning() {
        return s_isRunning;
    }

    /**
     * The preference is written only when suc is true and the point is not repeatable; a later
     * failure never clears a stored true. commit writes it before returning.
     */
    static void setSuccess(int payID, boolean suc) {		
    	s_suc = suc;
    	boolean repeat = zGame.CheckRepeatPayPoint(payID);
    	if (!repeat && suc) {
    	    SharedPreferences sharedPre = zGlobal.self.getSharedPreferences("point", 0);
    	    SharedPreferences.Editor editor = sharedPre.edit();
    	    editor.putBoolean("" + payID, true);
    	    editor.commit(); 
    	}
    }

    static boolean IsSuccess(int payID) {    	
        return s_suc;
    }

    static void ProcessPay() {
        // The flag is cleared before the handler runs, so each StartPaying leads to at most one
        // ProcessPay call. A pay ID of 0 or less skips the count and the handler, but the index is
        // still reset. The count is saved before the handler is called.
        if (s_isRunning) {
            int payID = PayWrapper.GetCurrentPayIndex();
            s_isRunning = false;
            if (payID > 0) {
                zPayPoint zpp = s_points[payID - 1];
                zpp.m_sendCount++;
                RMSSaveAll();
                s_ppp.ProcessPay(payID);
            }
            PayWrapper.ResetPayIndex();
        }
    }

    /**
     * Returns true for every ID up to 8, including zero and negative IDs.
     */
    static boolean CheckSwitch(int payID) {
        if (payID > 8) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Repeatable points always report unpaid so they can be bought again; other points read the
     * stored flag, which defaults to false.
     */
    static boolean CheckPayed(int payID) {
    	boolean repeat = zGame.CheckRepeatPayPoint(payID);
    	if (repeat) {
            return false;
    	} else {
        	SharedPreferences sharedPre = zGlobal.self.getSharedPreferences("point", 0);
            return sharedPre.getBoolean("" + payID, false);
    	}
    }

    static int GetPayCount(int payID) {
        // payID is 1-based; 0 or a value above the table size throws
        // ArrayIndexOutOfBoundsException.
        zPayPoint zpp = s_points[payID - 1];
        return zpp.m_sendCount;
    }

    /**
     * Record 1 holds every count. A failure to open or read is printed and leaves all counts at
     * zero. Data whose length differs from the table size is ignored entirely.
     */
    private static void RMSLoadAll() {
        int ppNum = s_points.length;
        byte data[] = null;
        try {
            RecordStore rs = RecordStore.openRecordStore(s_rmsName, true);
            if (rs.getNumRecords() > 0)
            {
                data = rs.getRecord(1);
            }
            rs.closeRecordStore();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.length != ppNum * 1) {
            return;
        }
        for (int i = 0; i < ppNum; i++) {
            zPayPoint zpp = s_points[i];
            zpp.m_sendCount = data[i * 1 + 0];
        }
    }

    /**
     * Overwrites record 1 when the store has a record and otherwise adds it as the first one.
     * Failures are printed and swallowed, so the counts in memory can differ from the stored ones.
     */
    private static void RMSSaveAll() {
        int ppNum = s_points.length;
        byte data[] = new byte[ppNum * 1];
        for (int i = 0; i < ppNum; i++) {
            zPayPoint zpp = s_points[i];
            data[i * 1 + 0] = (byte) zpp.m_sendCount;
        }

        try {
            RecordStore rs = RecordStore.openRecordStore(s_rmsName, true);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
}
