/*
 * Reads one section of a text table into a Hashtable. LoadAndPickSection fetches the file's bytes
 * through zgUtil.GetBin and hands them to Parse. Parse walks the decoded text line by line and,
 * for each row inside the section, splits the part after '=' with the four-argument Split. That
 * Split gets the raw fields from the three-argument Split and converts them by valueType. Any
 * RuntimeException while reading a row ends the whole read with null, so one bad row loses the
 * section.
 */
package com.dorverel.lib;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Text tables. A table file holds sections; LoadAndPickSection reads one section into a Hashtable.
 *
 * File format, for writing tables by hand:
 * <pre>
 * # a comment line (first non-blank character '#'); blank lines are skipped
 * [SECTION]
 * key=field,field,field
 * </pre>
 * - The file is decoded with the charset the caller names (all callers pass "UTF-8"); a UTF-8
 *   byte-order mark is skipped. Lines end with "\n" or "\r\n".
 * - "[NAME]" starts a section; its rows run up to the next "[...]" line. Names are matched exactly
 *   (case counts). Lines outside the section asked for are not looked at.
 * - A row is a key, '=', then the fields split on ','. Spaces around keys and fields are dropped.
 *   A field may be quoted: "a, b" keeps the commas and spaces inside; "" inside quotes is one '"'.
 *   Nothing else is escaped: a backslash, such as the font's \2 colour mark, stays as written.
 * - keyType 0, 1 and 2: the key is a decimal number, stored as an Integer (all three codes are
 *   looked up with Integer); keyType 3: the key is a String. A later row with the same key wins.
 * - valueType 0 int[], 1 short[], 2 byte[]: each field is a decimal number (e.g. -1,20,0) that
 *   fits the type (a short or byte keeps only the low bits);
 *   3 String[]: each field is a string; 4 cParam: field k gives GetStr(k), its text, and GetInt(k),
 *   its number when the text is a decimal number, else 0.
 * Results: null when the file is missing, the section is absent or a row of it can't be read (a
 * line is printed naming the bad row); an empty Hashtable for a section with no rows.
 */
public class zIni {

	public static Hashtable LoadAndPickSection(String file, int keyType, int valueType, String section, String charset) {
		byte[] data = zgUtil.GetBin(file);
		if (data == null) {
			return null;
		}
		return Parse(data, keyType, valueType, section, charset);
	}

	/**
	 * The section's table read from a file's bytes, as LoadAndPickSection gives it.
	 */
	static Hashtable Parse(byte[] data, int keyType, int valueType, String section, String charset) {
		String text;
		try {
			text = new String(data, charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name gives null, the same result as a missing file.
			return null;
		}
		// The mark decodes to U+FEFF as the first character; left in, a header on the first line
		// would not start with '['.
		if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
			text = text.substring(1);
		}
		// Stays null until the wanted header is met, so it also tells the loop whether it is
		// inside the section.
		Hashtable table = null;
		String head = "[" + section + "]";
		int pos = 0;
		int len = text.length();
		while (pos < len) {
			// Cuts at '\n' only: the '\r' of a "\r\n" ending is removed by the trim below, and the
			// last line may have no ending at all.
			int end = text.indexOf('\n', pos);
			if (end < 0) {
				end = len;
			}
			String line = text.substring(pos, end).trim();
			pos = end + 1;
			// Comment and blank lines are skipped everywhere, inside the section too.
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			if (line.charAt(0) == '[') {
				// Any header after the wanted one ends the read, so a second copy of the same
				// header further down is never looked at.
				if (table != null) {
					break;
				}
				if (line.equals(head)) {
					table = new Hashtable();
				}
				continue;
			}
			if (table == null) {
				continue;
			}
			// A row without '=' gives -1 here; substring(0, -1) then throws and the row counts as
			// bad.
			int eq = line.indexOf('=');
			try {
				String key = line.substring(0, eq).trim();
				Object value = Split(line, eq + 1, ",", valueType);
				// Example: "3=10, -1 ,7" with keyType 0 and valueType 0 stores Integer 3 -> {10,
				// -1, 7}. A key such as "a" under keyType 0 makes valueOf throw. put replaces any
				// earlier entry with the same key.
				table.put(keyType == 3 ? (Object) key : Integer.valueOf(key), value);
			} catch (RuntimeException e) {
				System.out.println("zIni: bad row in [" + section + "]: " + line);
				return null;
			}
		}
		return table;
	}

	/**
	 * The fields of s from index start on, split on sep, spaces around them dropped; a field in
	 * double quotes keeps sep and spaces ("" inside is one '"').
	 */
	public static String[] Split(String s, int start, String sep) {
		Vector fields = new Vector();
		int pos = start;
		while (true) {
			// Skips leading spaces and every control character (all chars up to ' ').
			while (pos < s.length() && s.charAt(pos) <= ' ') {
				pos++;
			}
			String field;
			int next;
			if (pos < s.length() && s.charAt(pos) == '"') {
				StringBuffer sb = new StringBuffer();
				pos++;
				while (true) {
					// An unclosed quote gives -1 here, so substring throws and Parse reports the
					// row as bad.
					int q = s.indexOf('"', pos);
					sb.append(s.substring(pos, q));
					pos = q + 1;
					// Two quotes in a row stand for one kept quote, and the scan goes on: "a""b"
					// gives a"b.
					if (pos < s.length() && s.charAt(pos) == '"') {
						sb.append('"');
						pos++;
					} else {
						break;
					}
				}
				field = sb.toString();
				// Anything between the closing quote and the next sep is dropped.
				next = s.indexOf(sep, pos);
			} else {
				next = s.indexOf(sep, pos);
				// The last field runs to the end of s, and an empty tail still makes a field: "k="
				// gives {""} and "1,,2" gives {"1", "", "2"}.
				field = s.substring(pos, next < 0 ? s.length() : next).trim();
			}
			fields.addElement(field);
			if (next < 0) {
				break;
			}
			pos = next + sep.length();
		}
		String[] result = new String[fields.size()];
		fields.copyInto(result);
		return result;
	}

	/**
	 * The fields of s (as Split) turned into valueType: 0 int[], 1 short[], 2 byte[], 3 String[],
	 * 4 cParam.
	 */
	public static Object Split(String s, int start, String sep, int valueType) {
		String[] f = Split(s, start, sep);
		int n = f.length;
		switch (valueType) {
		case 0: {
			int[] v = new int[n];
			for (int i = 0; i < n; i++) {
				// parseInt rejects an empty or non-number field with NumberFormatException, which
				// Parse catches as a bad row.
				v[i] = Integer.parseInt(f[i]);
			}
			return v;
		}
		case 1: {
			short[] v = new short[n];
			for (int i = 0; i < n; i++) {
				// The cast keeps the low 16 bits: 70000 becomes 4464.
				v[i] = (short) Integer.parseInt(f[i]);
			}
			return v;
		}
		case 2: {
			byte[] v = new byte[n];
			for (int i = 0; i < n; i++) {
				// Only the low 8 bits are kept: 200 becomes -56 and 255 becomes -1.
				v[i] = (byte) Integer.parseInt(f[i]);
			}
			return v;
		}
		case 3:
			return f;
		// Every valueType other than 0 to 3, not only 4, builds a cParam.
		default: {
			int[] v = new int[n];
			for (int i = 0; i < n; i++) {
				try {
					v[i] = Integer.parseInt(f[i]);
				} catch (NumberFormatException e) {
					// Fields that are not numbers give 0 here while keeping their text: "5,abc"
					// gives ints {5, 0} and strings {"5", "abc"}.
					v[i] = 0;
				}
			}
			cParam p = cParam.Create();
			p.SetIntArray(v);
			p.SetStrArray(f);
			return p;
		}
		}
	}
}
