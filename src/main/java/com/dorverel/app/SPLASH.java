/*
 * Holds named int indexes for fourteen animations and for frames, along with the counts NUM_ANIMS,
 * NUM_FRAMES and NUM_MODULES. The interface has no methods and is package-private, so only code in
 * com.dorverel.app can read these values, by naming them or by implementing the interface. Frame
 * names do not always give their value, so look up the number rather than trusting the digits in a
 * name.
 */
package com.dorverel.app;

interface SPLASH {
    /**
     * Animation indexes run without gaps from 0 (ANIM_ENTER) to 13 (ANIM_CLOSE), so NUM_ANIMS at
     * 14 is exactly one past the last; to keep that, a new animation would take 14 and NUM_ANIMS
     * would become 15.
     */
    public final static int ANIM_ENTER    = 0;
    public final static int ANIM_SPLASH1  = 1;
    public final static int ANIM_SPLASH2  = 2;
    public final static int ANIM_LEAVE    = 3;
    public final static int ANIM_NONE    = 4;
    public final static int ANIM_5    = 5;
    public final static int ANIM_6    = 6;
    public final static int ANIM_7    = 7;
    public final static int ANIM_8    = 8;
    public final static int ANIM_9    = 9;
    public final static int ANIM_10    = 10;
    public final static int ANIM_11    = 11;
    public final static int ANIM_OPEN    = 12;
    public final static int ANIM_CLOSE    = 13;
    public final static int NUM_ANIMS     = 14;
    
    public final static int FRAME_0         = 0;
    public final static int FRAME_1        = 1;
    public final static int FRAME_2        = 2;
    public final static int FRAME_3        = 3;
    public final static int FRAME_4        = 4;
    public final static int FRAME_5        = 5;
    public final static int FRAME_6        = 6;
    public final static int FRAME_7        = 7;
    public final static int FRAME_8        = 8;
    public final static int FRAME_9        = 9;
    public final static int FRAME_10       = 10;
    public final static int FRAME_11       = 11;
    public final static int FRAME_12       = 12;
    public final static int FRAME_13       = 13;
    public final static int FRAME_14       = 14;
    public final static int FRAME_15       = 15;
    public final static int FRAME_16       = 16;
    public final static int FRAME_17       = 17;
    public final static int FRAME_18       = 18;
    public final static int FRAME_19       = 19;
    public final static int FRAME_20       = 20;
    public final static int FRAME_21       = 21;
    public final static int FRAME_22       = 22;
    public final static int FRAME_23       = 23;
    public final static int FRAME_24       = 24;
    public final static int FRAME_25       = 25;
    public final static int FRAME_26       = 26;
    public final static int FRAME_27       = 27;
    public final static int FRAME_28       = 28;
    public final static int FRAME_29       = 29;
    public final static int FRAME_30       = 30;
    public final static int FRAME_31       = 31;
    public final static int FRAME_32       = 32;
    public final static int FRAME_33       = 33;
    public final static int FRAME_34       = 34;
    public final static int FRAME_35       = 35;
    /**
     * FRAME_00 holds 40 and FRAME_01 holds 53, not 0 and 1, so both sit among the numbered frames
     * rather than before FRAME_0.
     */
    public final static int FRAME_00       = 40;
    public final static int FRAME_37       = 37;
    public final static int FRAME_38       = 38;
    public final static int FRAME_39       = 39;
    /**
     * FRAME_01 is 53, taking the value between FRAME_52 and FRAME_54.
     */
    public final static int FRAME_01       = 53;
    public final static int FRAME_41       = 41;
    public final static int FRAME_42       = 42;
    public final static int FRAME_43       = 43;
    public final static int FRAME_44       = 44;
    public final static int FRAME_45       = 45;
    public final static int FRAME_46       = 46;
    public final static int FRAME_47       = 47;
    public final static int FRAME_48       = 48;
    public final static int FRAME_49       = 49;
    public final static int FRAME_50       = 50;
    public final static int FRAME_51       = 51;
    public final static int FRAME_52       = 52;
    public final static int FRAME_54       = 54;
    public final static int FRAME_55       = 55;
    public final static int FRAME_56       = 56;
    public final static int FRAME_57       = 57;
    public final static int FRAME_64       = 64;
    public final static int FRAME_65       = 65;
    public final static int FRAME_66       = 66;
    public final static int FRAME_67       = 67;
    public final static int FRAME_68       = 68;
    public final static int FRAME_69       = 69;
    public final static int FRAME_70       = 70;
    public final static int FRAME_71       = 71;
    public final static int FRAME_72       = 72;
    public final static int FRAME_73       = 73;
    public final static int FRAME_74       = 74;
    /**
     * Values 75 to 80 form three _N/_P pairs in which each _P is its _N plus one, for example
     * FRAME_MG_N 75 and FRAME_MG_P 76.
     */
    public final static int FRAME_MG_N	= 75;
	public final static int FRAME_MG_P	= 76;
	public final static int FRAME_QUANQUAN_N	= 77;
	public final static int FRAME_QUANQUAN_P	= 78;
	public final static int FRAME_QQGAMECENTER_N	= 79;
	public final static int FRAME_QQGAMECENTER_P	= 80;
    /**
     * The option, about and help frames take 58 to 63, the run between FRAME_57 and FRAME_64, even
     * though they are declared after the 75 to 80 block.
     */
    public final static int FRAME_OPTION_ALL_CLOSE    = 58;
    public final static int FRAME_OPTION_ALL_OPEN    = 59;
    public final static int FRAME_OPTION_MUSIC_OPEN    = 60;
    public final static int FRAME_OPTION_SFX_OPEN    = 61;
    public final static int FRAME_ABOUT        = 62;
    public final static int FRAME_HELP        = 63;
    /**
     * Every frame value declared above is below 81; the largest is 80.
     */
    public final static int NUM_FRAMES            = 81;
    
    /**
     * NUM_MODULES is a separate count, 56, and no constant here names a module index.
     */
    public final static int NUM_MODULES           = 56;
}
