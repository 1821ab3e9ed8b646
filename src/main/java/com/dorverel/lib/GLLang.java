package com.dorverel.lib;

public interface GLLang {
	// Available languages
	public static final int EN = 0; // English 英语
	/**
	 * Each code is one more than the previous, so the codes run from 0 to 14 with no gaps.
	 */
	public static final int DE = EN + 1; // German 德语
	public static final int FR = DE + 1; // French 法语
	public static final int IT = FR + 1; // Italian 意大利语
	public static final int ES = IT + 1; // Spanish 西班牙
	public static final int BR = ES + 1; // Portuguese (Brazil) 葡萄牙

	/**
	 * PT is Portugal's Portuguese, kept apart from BR.
	 */
	public static final int PT = BR + 1; // Portuguese (Portugal)
	public static final int JP = PT + 1; // Japanese
	public static final int CN = JP + 1; // Chinese
	public static final int KR = CN + 1; // Korean
	public static final int RU = KR + 1; // Russian

	public static final int TR = RU + 1; // Turkish
	public static final int PL = TR + 1; // Polish
	public static final int CZ = PL + 1; // Czech
	/**
	 * NL is the last code, 14; a new language should follow it as NL + 1.
	 */
	public static final int NL = CZ + 1; // Dutch
}
