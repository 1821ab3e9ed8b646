/*
 * Every read and write goes straight into the one array passed in and shares a single offset. A
 * record is therefore read back by the same calls, in the same order, that wrote it. No call
 * checks bounds: going past the end throws ArrayIndexOutOfBoundsException.
 */
package com.dorverel.lib;

/**
 * Reads and writes numbers in place in a byte array, with a current offset that each read or
 * write moves forward. It reads the layout and cinematic binaries and the save records, and it
 * writes save records into a buffer of the right size, which GetData then hands to zRMS.
 *
 * Binary format, for writing data by hand:
 * - byte order is big-endian (as J2ME's DataInputStream), for reading and writing alike;
 * - byte, UInt8 and boolean take 1 byte (a boolean is false for 0, true otherwise), short and
 *   UInt16 take 2 bytes, int takes 4 bytes; GetByte and GetShort are signed.
 * - The stream has no string reads or writes: the layout and cinematic binaries hold no strings.
 *   The bag and storage save records put their strings after the part written here, with
 *   DataOutputStream.writeUTF (a 2-byte big-endian length, then Java's modified UTF-8).
 */
public class zByteArrayStream {

	private byte[] m_data;
	private int    m_offset;

	public zByteArrayStream(byte[] data) {
		m_data = data;
		m_offset = 0;
	}

	/**
	 * Moves the offset: mode 0 sets it to off, mode 1 moves it by off.
	 */
	public void Seek(int off, int mode) {
		if (mode == 0) {
			m_offset = off;
		} else {
			m_offset += off;
		}
	}

	public int GetOffset() {
		return m_offset;
	}

	/**
	 * True once the offset has reached the end of the data (or there is no data).
	 */
	public boolean EOF() {
		// A stream whose offset was moved past the end also reads as ended.
		return m_data == null || m_offset >= m_data.length;
	}

	/**
	 * The array read and written in place.
	 */
	public byte[] GetData() {
		return m_data;
	}

	/**
	 * Drops the data and rewinds; the stream reads as ended afterwards.
	 */
	public void ResetData() {
		m_data = null;
		m_offset = 0;
	}

	public byte GetByte() {
		return m_data[m_offset++];
	}

	public int GetUInt8() {
		return m_data[m_offset++] & 0xFF;
	}

	public boolean GetBoolean() {
		return m_data[m_offset++] != 0;
	}

	public short GetShort() {
		return (short) GetUInt16();
	}

	public int GetUInt16() {
		// The & 0xFF stops sign extension: bytes 0xFF 0xFE give 65534, which GetShort turns into
		// -2.
		int v = ((m_data[m_offset] & 0xFF) << 8) | (m_data[m_offset + 1] & 0xFF);
		m_offset += 2;
		return v;
	}

	public int GetInt() {
		// The high half is read first, as big-endian requires: bytes 00 01 00 02 give 65538.
		return (GetUInt16() << 16) | GetUInt16();
	}

	/**
	 * Writes the low 8 bits of v.
	 */
	public void SetByte(int v) {
		// For example, SetByte(300) stores 44.
		m_data[m_offset++] = (byte) v;
	}

	/**
	 * Writes the low 16 bits of v.
	 */
	public void SetShort(int v) {
		m_data[m_offset] = (byte) (v >> 8);
		m_data[m_offset + 1] = (byte) v;
		m_offset += 2;
	}

	public void SetInt(int v) {
		// The high half is written first: SetInt(65538) writes 00 01 00 02, matching GetInt.
		SetShort(v >> 16);
		SetShort(v);
	}
}
