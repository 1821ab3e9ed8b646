/*
 * Writes eight bytes through zByteArrayStream and reads them back. It checks big-endian order,
 * signed and unsigned reads, absolute and relative Seek, and the EOF flag.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class zByteArrayStreamTest {

	@Test
	public void roundTripBigEndianWithSeekAndEOF() {
		zByteArrayStream w = new zByteArrayStream(new byte[8]);
		w.SetByte(-3);
		// 0x8001 goes out high byte first as 0x80, 0x01, and SetInt(-2) then writes FF FF FF FE.
		w.SetShort(0x8001);
		w.SetInt(-2);
		w.SetByte(1);
		assertArrayEquals(new byte[] { -3, (byte) 0x80, 1, -1, -1, -1, -2, 1 }, w.GetData());

		zByteArrayStream r = new zByteArrayStream(w.GetData());
		assertEquals(-3, r.GetByte());
		r.Seek(0, 0);
		// Seek(0, 0) goes back to the start, and the byte -3 read unsigned is 256 - 3 = 253.
		assertEquals(253, r.GetUInt8());
		assertEquals(0x8001, r.GetUInt16());
		// Seek(-2, 1) steps back from offset 3 to 1, so the same two bytes read signed give
		// (short) 0x8001 = -32767.
		r.Seek(-2, 1);
		assertEquals((short) 0x8001, r.GetShort());
		assertEquals(-2, r.GetInt());
		// 1 + 2 + 4 bytes read leave the offset at 7, one byte before the end.
		assertEquals(7, r.GetOffset());
		assertFalse(r.EOF());
		assertTrue(r.GetBoolean());
		assertTrue(r.EOF());
		r.ResetData();
		assertTrue(r.EOF());
	}
}
