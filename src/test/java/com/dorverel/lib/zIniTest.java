/*
 * Tests zIni.Parse, LoadAndPickSection and Split. A helper wraps each snippet in a fuller file, so
 * every case also checks that only section T is read. The key type and value type choose the
 * table's key class and the array type (int, short, byte, String or cParam) made from each comma
 * list.
 */
package com.dorverel.lib;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dorverel.J2meRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorverel.app.Utils;

@RunWith(J2meRunner.class)
public class zIniTest {

	static Hashtable parse(String text, int keyType, int valueType) throws Exception {
		// Puts a BOM, a comment line, a section before and one after, and a CRLF after [T] around
		// the snippet, so that header handling and section bounds are exercised by every test.
		return zIni.Parse(("\uFEFF# comment\n[OTHER]\n1=9\n[T]\r\n" + text + "\n[NEXT]\n2=8\n").getBytes("UTF-8"),
				keyType, valueType, "T", "UTF-8");
	}

	@Test
	public void readsEachValueType() throws Exception {
		// Value type 0 gives int[] and keeps 70000, which a short could not hold. Spaces around =
		// and after the comma are dropped.
		assertArrayEquals(new int[] { -1, 70000 }, (int[]) parse("5 = -1, 70000", 0, 0).get(Integer.valueOf(5)));
		// Value type 1 gives short[]; key type 2 still keys by Integer.
		assertArrayEquals(new short[] { 3, -2 }, (short[]) parse("2050=3,-2", 2, 1).get(Integer.valueOf(2050)));
		assertArrayEquals(new byte[] { 10 }, (byte[]) parse("79=10", 0, 2).get(Integer.valueOf(79)));
		// Value type 3 gives String[]: a quoted field keeps its comma, "" inside quotes becomes
		// one quote, the backslash escape stays as plain text, and " x " is trimmed to "x".
		Hashtable txt = parse("7=\u4F60\u597D\\2,\"a, \"\"b\"\"\"\n8= x ", 0, 3);
		assertArrayEquals(new String[] { "\u4F60\u597D\\2", "a, \"b\"" }, (String[]) txt.get(Integer.valueOf(7)));
		assertEquals("x", ((String[]) txt.get(Integer.valueOf(8)))[0]);
		// Keys 1 and 2 belong to OTHER and NEXT, so they are absent from T's table.
		assertNull(txt.get(Integer.valueOf(1)));
		assertNull(txt.get(Integer.valueOf(2)));
		// Key type 3 keys by String, and value type 4 gives a cParam whose fields read as int or
		// string. GetInt on the non-numeric tile1 gives 0.
		cParam p = (cParam) parse("LAYOUT=lay,cin\nL00=4,0,0,1,0,tile1", 3, 4).get("L00");
		assertEquals(4, p.GetInt(0));
		assertEquals(1, p.GetInt(3));
		assertEquals("tile1", p.GetStr(5));
		assertEquals(0, p.GetInt(5));
		assertEquals(2, ((cParam) parse("LAYOUT=lay,cin", 3, 4).get("LAYOUT")).GetDataStr().length);
	}

	@Test
	public void emptyAbsentBadAndMissing() throws Exception {
		// An empty section gives an empty table, but a missing section, a non-numeric value for an
		// int type, or a file that can't be found gives null.
		assertEquals(0, parse("", 0, 1).size());
		assertNull(zIni.Parse("[X]\n1=2\n".getBytes("UTF-8"), 0, 0, "T", "UTF-8"));
		assertNull(parse("1=a", 0, 0));
		Utils.setContext(RuntimeEnvironment.getApplication());
		assertNull(zIni.LoadAndPickSection("/no_such_table.ini", 0, 1, "T", "UTF-8"));
	}

	@Test
	public void splitsValueStrings() {
		// With a value type, Split returns a typed array; the three-argument form returns the
		// pieces as strings.
		assertArrayEquals(new int[] { 3, 7 }, (int[]) zIni.Split("3,7", 0, ",", 0));
		assertArrayEquals(new String[] { "1", "2", "5" }, zIni.Split("1-2-5", 0, "-"));
	}
}
