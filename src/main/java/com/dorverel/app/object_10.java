/*
 * Holds int counts and named indices for 174 frames and 174 animations, plus a module count. In
 * each group the values run from 0 to 173, with one name per value. Most names carry a numeric
 * suffix equal to the value. Three PROPERTY names, fire, water and wind, form a separate block in
 * each group, and the two blocks sit at different numbers.
 */
package com.dorverel.app;

/**
 * Package-private, so only code in com.dorverel.app can use these. Every field is a compile-time
 * constant, and the Java compiler copies its value into each class that reads it. A changed number
 * here takes effect only once those classes are recompiled too.
 */
interface object_10 {
	
	/**
	 * No MODULE_ constant exists, so a module index below 173 has no name here. The value 173 also
	 * equals FRAME_PROPERTY_WIND and ANIM_173, but nothing in this interface ties the count to
	 * either constant.
	 */
	public static final int NUM_MODULES = 173;
	/**
	 * One past the highest FRAME_ value: FRAME_PROPERTY_WIND = 173, and 173 + 1 = 174. A loop from
	 * 0 while below this count visits all 174 frame indices, 171 under numeric names and 3 under
	 * PROPERTY names.
	 */
	public static final int NUM_FRAMES = 174;
	/**
	 * Equal to NUM_FRAMES only in count, since ANIM_173 = 173 is the top animation index. Both
	 * groups start at 0, so FRAME_5 and ANIM_5 are the same int, and an int from either group fits
	 * any int parameter without the compiler telling them apart.
	 */
	public static final int NUM_ANIMS = 174;

	// Frames
	public static final int FRAME_0 = 0;
	/**
	 * Each numeric FRAME_ name equals its suffix, from FRAME_0 to FRAME_170, with no gaps and no
	 * repeats.
	 */
	public static final int FRAME_1 = 1;
	public static final int FRAME_2 = 2;
	public static final int FRAME_3 = 3;
	public static final int FRAME_4 = 4;
	public static final int FRAME_5 = 5;
	public static final int FRAME_6 = 6;
	public static final int FRAME_7 = 7;
	public static final int FRAME_8 = 8;
	public static final int FRAME_9 = 9;
	public static final int FRAME_10 = 10;
	public static final int FRAME_11 = 11;
	public static final int FRAME_12 = 12;
	public static final int FRAME_13 = 13;
	public static final int FRAME_14 = 14;
	public static final int FRAME_15 = 15;
	public static final int FRAME_16 = 16;
	public static final int FRAME_17 = 17;
	public static final int FRAME_18 = 18;
	public static final int FRAME_19 = 19;
	public static final int FRAME_20 = 20;
	public static final int FRAME_21 = 21;
	public static final int FRAME_22 = 22;
	public static final int FRAME_23 = 23;
	public static final int FRAME_24 = 24;
	public static final int FRAME_25 = 25;
	public static final int FRAME_26 = 26;
	public static final int FRAME_27 = 27;
	public static final int FRAME_28 = 28;
	public static final int FRAME_29 = 29;
	public static final int FRAME_30 = 30;
	public static final int FRAME_31 = 31;
	public static final int FRAME_32 = 32;
	public static final int FRAME_33 = 33;
	public static final int FRAME_34 = 34;
	public static final int FRAME_35 = 35;
	public static final int FRAME_36 = 36;
	public static final int FRAME_37 = 37;
	public static final int FRAME_38 = 38;
	public static final int FRAME_39 = 39;
	public static final int FRAME_40 = 40;
	public static final int FRAME_41 = 41;
	public static final int FRAME_42 = 42;
	public static final int FRAME_43 = 43;
	public static final int FRAME_44 = 44;
	public static final int FRAME_45 = 45;
	public static final int FRAME_46 = 46;
	public static final int FRAME_47 = 47;
	public static final int FRAME_48 = 48;
	public static final int FRAME_49 = 49;
	/**
	 * These are constant variables, so they can serve as switch case labels. A single switch that
	 * mixes FRAME_ and ANIM_ labels fails to compile on any shared value, for example FRAME_50 and
	 * ANIM_50, which are both 50.
	 */
	public static final int FRAME_50 = 50;
	public static final int FRAME_51 = 51;
	public static final int FRAME_52 = 52;
	public static final int FRAME_53 = 53;
	public static final int FRAME_54 = 54;
	public static final int FRAME_55 = 55;
	public static final int FRAME_56 = 56;
	public static final int FRAME_57 = 57;
	public static final int FRAME_58 = 58;
	public static final int FRAME_59 = 59;
	public static final int FRAME_60 = 60;
	public static final int FRAME_61 = 61;
	public static final int FRAME_62 = 62;
	public static final int FRAME_63 = 63;
	public static final int FRAME_64 = 64;
	public static final int FRAME_65 = 65;
	public static final int FRAME_66 = 66;
	public static final int FRAME_67 = 67;
	public static final int FRAME_68 = 68;
	public static final int FRAME_69 = 69;
	public static final int FRAME_70 = 70;
	public static final int FRAME_71 = 71;
	public static final int FRAME_72 = 72;
	public static final int FRAME_73 = 73;
	public static final int FRAME_74 = 74;
	public static final int FRAME_75 = 75;
	public static final int FRAME_76 = 76;
	public static final int FRAME_77 = 77;
	public static final int FRAME_78 = 78;
	public static final int FRAME_79 = 79;
	public static final int FRAME_80 = 80;
	public static final int FRAME_81 = 81;
	public static final int FRAME_82 = 82;
	public static final int FRAME_83 = 83;
	public static final int FRAME_84 = 84;
	public static final int FRAME_85 = 85;
	public static final int FRAME_86 = 86;
	public static final int FRAME_87 = 87;
	public static final int FRAME_88 = 88;
	public static final int FRAME_89 = 89;
	public static final int FRAME_90 = 90;
	public static final int FRAME_91 = 91;
	public static final int FRAME_92 = 92;
	public static final int FRAME_93 = 93;
	public static final int FRAME_94 = 94;
	public static final int FRAME_95 = 95;
	public static final int FRAME_96 = 96;
	public static final int FRAME_97 = 97;
	public static final int FRAME_98 = 98;
	public static final int FRAME_99 = 99;
	public static final int FRAME_100 = 100;
	public static final int FRAME_101 = 101;
	public static final int FRAME_102 = 102;
	public static final int FRAME_103 = 103;
	public static final int FRAME_104 = 104;
	public static final int FRAME_105 = 105;
	public static final int FRAME_106 = 106;
	public static final int FRAME_107 = 107;
	public static final int FRAME_108 = 108;
	public static final int FRAME_109 = 109;
	public static final int FRAME_110 = 110;
	public static final int FRAME_111 = 111;
	public static final int FRAME_112 = 112;
	public static final int FRAME_113 = 113;
	public static final int FRAME_114 = 114;
	public static final int FRAME_115 = 115;
	public static final int FRAME_116 = 116;
	public static final int FRAME_117 = 117;
	public static final int FRAME_118 = 118;
	public static final int FRAME_119 = 119;
	public static final int FRAME_120 = 120;
	public static final int FRAME_121 = 121;
	public static final int FRAME_122 = 122;
	public static final int FRAME_123 = 123;
	public static final int FRAME_124 = 124;
	public static final int FRAME_125 = 125;
	public static final int FRAME_126 = 126;
	public static final int FRAME_127 = 127;
	/**
	 * From FRAME_128 on, values pass 127, the largest Java byte. Stored in a byte, FRAME_128 would
	 * read back as -128 and FRAME_PROPERTY_WIND as 173 - 256 = -83, while as ints all of them stay
	 * exact.
	 */
	public static final int FRAME_128 = 128;
	public static final int FRAME_129 = 129;
	public static final int FRAME_130 = 130;
	public static final int FRAME_131 = 131;
	public static final int FRAME_132 = 132;
	public static final int FRAME_133 = 133;
	public static final int FRAME_134 = 134;
	public static final int FRAME_135 = 135;
	public static final int FRAME_136 = 136;
	public static final int FRAME_137 = 137;
	public static final int FRAME_138 = 138;
	public static final int FRAME_139 = 139;
	public static final int FRAME_140 = 140;
	public static final int FRAME_141 = 141;
	public static final int FRAME_142 = 142;
	public static final int FRAME_143 = 143;
	public static final int FRAME_144 = 144;
	public static final int FRAME_145 = 145;
	public static final int FRAME_146 = 146;
	public static final int FRAME_147 = 147;
	public static final int FRAME_148 = 148;
	public static final int FRAME_149 = 149;
	public static final int FRAME_150 = 150;
	public static final int FRAME_151 = 151;
	public static final int FRAME_152 = 152;
	public static final int FRAME_153 = 153;
	public static final int FRAME_154 = 154;
	public static final int FRAME_155 = 155;
	public static final int FRAME_156 = 156;
	public static final int FRAME_157 = 157;
	public static final int FRAME_158 = 158;
	public static final int FRAME_159 = 159;
	public static final int FRAME_160 = 160;
	public static final int FRAME_161 = 161;
	public static final int FRAME_162 = 162;
	public static final int FRAME_163 = 163;
	public static final int FRAME_164 = 164;
	public static final int FRAME_165 = 165;
	public static final int FRAME_166 = 166;
	public static final int FRAME_167 = 167;
	public static final int FRAME_168 = 168;
	public static final int FRAME_169 = 169;
	/**
	 * FRAME_170 is the last numeric frame name; the three PROPERTY names that follow continue the
	 * count at 171, 172 and 173.
	 */
	public static final int FRAME_170 = 170;
	/**
	 * FRAME_PROPERTY_FIRE is 171 while ANIM_PROPERTY_FIRE is 150, a gap of 21, so code that needs
	 * the fire frame and the fire animation must use each group's own constant rather than reuse
	 * one number.
	 */
	public static final int FRAME_PROPERTY_FIRE = 171;
	/**
	 * Water follows fire by one in both groups: 172 here and 151 among the animations.
	 */
	public static final int FRAME_PROPERTY_WATER = 172;
	/**
	 * This is the highest frame value, so NUM_FRAMES must stay 174 for as long as it is 173. A
	 * frame added after it takes 174 and raises NUM_FRAMES to 175.
	 */
	public static final int FRAME_PROPERTY_WIND = 173;

	// ANIMS
	public static final int ANIM_0 = 0;
	/**
	 * Numeric ANIM_ names equal their suffixes from ANIM_0 to ANIM_149 and again from ANIM_153 to
	 * ANIM_173. The three PROPERTY names fill 150 to 152, so the run has no gap.
	 */
	public static final int ANIM_1 = 1;
	public static final int ANIM_2 = 2;
	public static final int ANIM_3 = 3;
	public static final int ANIM_4 = 4;
	public static final int ANIM_5 = 5;
	public static final int ANIM_6 = 6;
	public static final int ANIM_7 = 7;
	public static final int ANIM_8 = 8;
	public static final int ANIM_9 = 9;
	public static final int ANIM_10 = 10;
	public static final int ANIM_11 = 11;
	public static final int ANIM_12 = 12;
	public static final int ANIM_13 = 13;
	public static final int ANIM_14 = 14;
	public static final int ANIM_15 = 15;
	public static final int ANIM_16 = 16;
	public static final int ANIM_17 = 17;
	public static final int ANIM_18 = 18;
	public static final int ANIM_19 = 19;
	public static final int ANIM_20 = 20;
	public static final int ANIM_21 = 21;
	public static final int ANIM_22 = 22;
	public static final int ANIM_23 = 23;
	public static final int ANIM_24 = 24;
	public static final int ANIM_25 = 25;
	public static final int ANIM_26 = 26;
	public static final int ANIM_27 = 27;
	public static final int ANIM_28 = 28;
	public static final int ANIM_29 = 29;
	public static final int ANIM_30 = 30;
	public static final int ANIM_31 = 31;
	public static final int ANIM_32 = 32;
	public static final int ANIM_33 = 33;
	public static final int ANIM_34 = 34;
	public static final int ANIM_35 = 35;
	public static final int ANIM_36 = 36;
	public static final int ANIM_37 = 37;
	public static final int ANIM_38 = 38;
	public static final int ANIM_39 = 39;
	public static final int ANIM_40 = 40;
	public static final int ANIM_41 = 41;
	public static final int ANIM_42 = 42;
	public static final int ANIM_43 = 43;
	public static final int ANIM_44 = 44;
	public static final int ANIM_45 = 45;
	public static final int ANIM_46 = 46;
	public static final int ANIM_47 = 47;
	public static final int ANIM_48 = 48;
	public static final int ANIM_49 = 49;
	public static final int ANIM_50 = 50;
	public static final int ANIM_51 = 51;
	public static final int ANIM_52 = 52;
	public static final int ANIM_53 = 53;
	public static final int ANIM_54 = 54;
	public static final int ANIM_55 = 55;
	public static final int ANIM_56 = 56;
	public static final int ANIM_57 = 57;
	public static final int ANIM_58 = 58;
	public static final int ANIM_59 = 59;
	public static final int ANIM_60 = 60;
	public static final int ANIM_61 = 61;
	public static final int ANIM_62 = 62;
	public static final int ANIM_63 = 63;
	public static final int ANIM_64 = 64;
	public static final int ANIM_65 = 65;
	public static final int ANIM_66 = 66;
	public static final int ANIM_67 = 67;
	public static final int ANIM_68 = 68;
	public static final int ANIM_69 = 69;
	public static final int ANIM_70 = 70;
	public static final int ANIM_71 = 71;
	public static final int ANIM_72 = 72;
	public static final int ANIM_73 = 73;
	public static final int ANIM_74 = 74;
	public static final int ANIM_75 = 75;
	public static final int ANIM_76 = 76;
	public static final int ANIM_77 = 77;
	public static final int ANIM_78 = 78;
	public static final int ANIM_79 = 79;
	public static final int ANIM_80 = 80;
	public static final int ANIM_81 = 81;
	public static final int ANIM_82 = 82;
	public static final int ANIM_83 = 83;
	public static final int ANIM_84 = 84;
	public static final int ANIM_85 = 85;
	public static final int ANIM_86 = 86;
	public static final int ANIM_87 = 87;
	public static final int ANIM_88 = 88;
	public static final int ANIM_89 = 89;
	public static final int ANIM_90 = 90;
	public static final int ANIM_91 = 91;
	public static final int ANIM_92 = 92;
	public static final int ANIM_93 = 93;
	public static final int ANIM_94 = 94;
	public static final int ANIM_95 = 95;
	public static final int ANIM_96 = 96;
	public static final int ANIM_97 = 97;
	public static final int ANIM_98 = 98;
	public static final int ANIM_99 = 99;
	public static final int ANIM_100 = 100;
	public static final int ANIM_101 = 101;
	public static final int ANIM_102 = 102;
	public static final int ANIM_103 = 103;
	public static final int ANIM_104 = 104;
	public static final int ANIM_105 = 105;
	public static final int ANIM_106 = 106;
	public static final int ANIM_107 = 107;
	public static final int ANIM_108 = 108;
	public static final int ANIM_109 = 109;
	public static final int ANIM_110 = 110;
	public static final int ANIM_111 = 111;
	public static final int ANIM_112 = 112;
	public static final int ANIM_113 = 113;
	public static final int ANIM_114 = 114;
	public static final int ANIM_115 = 115;
	public static final int ANIM_116 = 116;
	public static final int ANIM_117 = 117;
	public static final int ANIM_118 = 118;
	public static final int ANIM_119 = 119;
	public static final int ANIM_120 = 120;
	public static final int ANIM_121 = 121;
	public static final int ANIM_122 = 122;
	public static final int ANIM_123 = 123;
	public static final int ANIM_124 = 124;
	public static final int ANIM_125 = 125;
	public static final int ANIM_126 = 126;
	public static final int ANIM_127 = 127;
	/**
	 * As among the frames, ANIM_128 and above exceed a Java byte's top value of 127. Cast to a
	 * byte, ANIM_128 becomes -128 and ANIM_173 becomes -83.
	 */
	public static final int ANIM_128 = 128;
	public static final int ANIM_129 = 129;
	public static final int ANIM_130 = 130;
	public static final int ANIM_131 = 131;
	public static final int ANIM_132 = 132;
	public static final int ANIM_133 = 133;
	public static final int ANIM_134 = 134;
	public static final int ANIM_135 = 135;
	public static final int ANIM_136 = 136;
	public static final int ANIM_137 = 137;
	public static final int ANIM_138 = 138;
	public static final int ANIM_139 = 139;
	public static final int ANIM_140 = 140;
	public static final int ANIM_141 = 141;
	public static final int ANIM_142 = 142;
	public static final int ANIM_143 = 143;
	public static final int ANIM_144 = 144;
	public static final int ANIM_145 = 145;
	public static final int ANIM_146 = 146;
	public static final int ANIM_147 = 147;
	public static final int ANIM_148 = 148;
	public static final int ANIM_149 = 149;
	/**
	 * Here the PROPERTY block sits inside the numeric run, not at its end as it does among the
	 * frames: 150, 151 and 152, with numeric names resuming at 153.
	 */
	public static final int ANIM_PROPERTY_FIRE = 150;
	public static final int ANIM_PROPERTY_WATER = 151;
	/**
	 * Each of these names holds a literal value, so moving this block shifts none of ANIM_153 to
	 * ANIM_173. Any move must rewrite every affected literal by hand, and duplicate values would
	 * compile without error because nothing here checks them.
	 */
	public static final int ANIM_PROPERTY_WIND = 152;
	/**
	 * Numeric names resume at 153, so the suffix still equals the value. The 21 names from
	 * ANIM_153 to ANIM_173 bring the animation count to 150 + 3 + 21 = 174.
	 */
	public static final int ANIM_153 = 153;
	public static final int ANIM_154 = 154;
	public static final int ANIM_155 = 155;
	public static final int ANIM_156 = 156;
	public static final int ANIM_157 = 157;
	public static final int ANIM_158 = 158;
	public static final int ANIM_159 = 159;
	public static final int ANIM_160 = 160;
	public static final int ANIM_161 = 161;
	public static final int ANIM_162 = 162;
	public static final int ANIM_163 = 163;
	public static final int ANIM_164 = 164;
	public static final int ANIM_165 = 165;
	public static final int ANIM_166 = 166;
	public static final int ANIM_167 = 167;
	public static final int ANIM_168 = 168;
	public static final int ANIM_169 = 169;
	public static final int ANIM_170 = 170;
	public static final int ANIM_171 = 171;
	public static final int ANIM_172 = 172;
	/**
	 * ANIM_173 is the top animation index, NUM_ANIMS - 1 = 173. A new animation would take 174 and
	 * raise NUM_ANIMS to 175.
	 */
	public static final int ANIM_173 = 173;
}
