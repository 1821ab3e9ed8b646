/*
 * Wraps MIDP record stores so that each name holds one byte record, read and replaced as record 1.
 * Every call opens its store and shuts it through Close in finally, whether it succeeds or fails.
 */
package com.dorverel.lib;

import javax.microedition.rms.RecordStore;

/**
 * Named byte records for save data: each name is a record store holding one record (id 1).
 */
public class zRMS {

	/**
	 * The record saved under name, or null when there is none (or it is empty).
	 */
	public static byte[] Rms_Read(String name) {
		RecordStore rs = null;
		try {
			// false: a missing store throws, and the catch turns that into null.
			rs = RecordStore.openRecordStore(name, false);
			return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			Close(rs);
		}
	}

	/**
	 * Saves data under name, replacing what was there.
	 */
	public static void Rms_Write(String name, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				// A store with no records gets one through addRecord; otherwise setRecord replaces
				// record 1 in place. Failures are only logged through Err.
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			zgUtil.Err("Rms_Write " + name + ": " + e);
		} finally {
			Close(rs);
		}
	}

	/**
	 * Removes the record saved under name, if any.
	 */
	public static void Rms_Delete(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	private static void Close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
