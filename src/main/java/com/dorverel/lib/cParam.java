/*
 * Both arrays are set from outside and read by index without checks, so an index out of range, or
 * an array never set, throws.
 */
package com.dorverel.lib;

/**
 * A row of mixed fields addressed by position: field k has an int (GetInt(k)) and a string
 * (GetStr(k)), kept in two parallel arrays. A zIni value of type 4 fills both arrays from the same
 * fields (see zIni); bag slots set them apart, six ints and one string.
 * SetIntArray and SetStrArray copy the given array, so callers may reuse or change theirs.
 */
public class cParam {

	private int[]    m_ints;
	private String[] m_strs;

	public static cParam Create() {
		return new cParam();
	}

	public int[] GetDataInt() {
		// Returns the array itself, not a copy: writing into it changes this cParam, unlike the
		// setters.
		return m_ints;
	}

	public String[] GetDataStr() {
		return m_strs;
	}

	public int GetInt(int idx) {
		return m_ints[idx];
	}

	public String GetStr(int idx) {
		return m_strs[idx];
	}

	public void SetInt(int idx, int value) {
		// Writes into the held array, which after SetIntArray is this object's own copy.
		m_ints[idx] = value;
	}

	public void SetIntArray(int[] ints) {
		m_ints = ints == null ? null : ints.clone();
	}

	public void SetStrArray(String[] strs) {
		m_strs = strs == null ? null : strs.clone();
	}
}
