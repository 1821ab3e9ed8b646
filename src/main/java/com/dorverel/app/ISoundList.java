/*
 * Names one ogg file per sound ID in SOUND_CFG, at the index equal to that ID. IDs 0 to 38 serve
 * both as the constant values and as the array positions, and each file name starts with its own
 * two-digit ID, so ID n selects SOUND_CFG[n]. Two negative values are reserved outside that range
 * and name no file.
 */
package com.dorverel.app;

interface ISoundList
{
	public static final int s_00_menu = 0;
	public static final int s_01_mc_dead_1 = 1;
	public static final int s_02_mc_dead_2 = 2;
	public static final int s_03_mc_hurt = 3;
	public static final int s_04_enemy_hurt_skill = 4;
	public static final int s_05_enemy_hurt_normal_1 = 5;
	public static final int s_06_enemy_hurt_normal_2 = 6;
	public static final int s_07_cri_1 = 7;
	public static final int s_08_cri_2 = 8;
	public static final int s_09_getItem = 9;
	public static final int s_10_levelup = 10;
	public static final int s_11_rush = 11;
	public static final int s_12_Itemselect = 12;
	public static final int s_13_TaskComplete = 13;

	/**
	 * IDs 14 and 33 share the suffix skill_attack1_1 but point to different files, 14_ and 33_, so
	 * the number, not the suffix, picks the sound.
	 */
	public static final int s_14_skill_attack1_1 = 14;
	public static final int s_15_skill_attack1_2 = 15;
	public static final int s_16_skill_attack2_1 = 16;

	public static final int s_17_skill_jianqi = 17;
	public static final int s_18_skill_bo = 18;
	public static final int s_19_skill_chongzhuang = 19;
	public static final int s_20_skill_leidian = 20;
	public static final int s_21_skill_luanwu = 21;
	public static final int s_22_skill_wanjianjue = 22;
	public static final int s_23_skill_wudizhan = 23;
	public static final int s_24_skill_baofeng = 24;
	public static final int s_25_skill_bingjian = 25;
	public static final int s_26_skill_hanbinglingdi = 26;
	public static final int s_27_skill_huoqiu = 27;
	public static final int s_28_skill_huoyan = 28;
	public static final int s_29_skill_yunshi = 29;
	public static final int s_30_skill_attack1_3 = 30;
	public static final int s_31_skill_hetifengbao = 31;
	public static final int s_32_skill_hetiwanjian = 32;

	public static final int s_33_skill_attack1_1 = 33;
	public static final int s_34_skill_attack2_1 = 34;

	/**
	 * The names of 35–36 and of 37–38 repeat in pairs; each ID still has its own file.
	 */
	public static final int s_35_enemy_hurt_normal_1 = 35;
	public static final int s_36_enemy_hurt_normal_1 = 36;
	public static final int s_37_enemy_hurt_normal_2 = 37;
	public static final int s_38_enemy_hurt_normal_2 = 38;
	
	/**
	 * Both sentinels lie outside 0..COUNT−1, so a caller has to test for them before indexing
	 * SOUND_CFG, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static final int s_invalidSound = -1;
	public static final int s_stopSound = -99;

	/**
	 * Equals SOUND_CFG.length, 39; adding a sound takes a new constant, a new array entry at that
	 * index and a larger COUNT.
	 */
	public static final int COUNT = 39;

	/**
	 * Entry n is the file for ID n, so entries cannot be reordered; Java allows the trailing comma
	 * after the last entry.
	 */
	public static final String [] SOUND_CFG = new String[]
	{
		"00_menu.ogg",	
		"01_mc_dead_1.ogg",	
		"02_mc_dead_2.ogg",	
		"03_mc_hurt.ogg",	
		"04_enemy_hurt_skill.ogg",	
		"05_enemy_hurt_normal_1.ogg",	
		"06_enemy_hurt_normal_2.ogg",	
		"07_cri_1.ogg",	
		"08_cri_2.ogg",	
		"09_getItem.ogg",	
		"10_levelup.ogg",	
		"11_rush.ogg",	
		"12_Itemselect.ogg",	
		"13_TaskComplete.ogg",	

		"14_skill_attack1_1.ogg",	
		"15_skill_attack1_2.ogg",	
		"16_skill_attack2_1.ogg",	

		"17_skill_jianqi.ogg",	
		"18_skill_bo.ogg",	
		"19_skill_chongzhuang.ogg",	
		"20_skill_leidian.ogg",	
		"21_skill_luanwu.ogg",	
		"22_skill_wanjianjue.ogg",	
		"23_skill_wudizhan.ogg",	
		"24_skill_baofeng.ogg",	
		"25_skill_bingjian.ogg",	
		"26_skill_hanbinglingdi.ogg",	
		"27_skill_huoqiu.ogg",	
		"28_skill_huoyan.ogg",	
		"29_skill_yunshi.ogg",	

		"30_skill_attack1_3.ogg",	
		"31_skill_hetifengbao.ogg",	
		"32_skill_hetiwanjian.ogg",	

		"33_skill_attack1_1.ogg",	
		"34_skill_attack2_1.ogg",	

		"35_enemy_hurt_normal_1.ogg",	
		"36_enemy_hurt_normal_1.ogg",	
		"37_enemy_hurt_normal_2.ogg",	
		"38_enemy_hurt_normal_2.ogg",	
		
	};
	


}
