/*
 * Names animation indices for a sprite resource with 45 animations, 17 frames and no modules. The
 * named entries come in blocks of four: a named head at 9, 13, 17, 21, 25, 29, 33 and 37, followed
 * by three numbered entries that share its label, for example ANIM_LAOSHU at 17 with ANIM_18 to
 * ANIM_20.
 */
package com.dorverel.app;

interface skill_20
{
            public static final int NUM_ANIMS             = 45;
            public static final int NUM_FRAMES            = 17;
            public static final int NUM_MODULES           = 0;
            /**
             * ANIM_0 and ANIM__ take 0 and 1; indices 2 to 8 and 41 to 44 have no constant here
             * and must be used by raw number, still below NUM_ANIMS = 45.
             */
            public static final int ANIM_0                = 0;
            public static final int ANIM_CIWEI_1          = 9;
            public static final int ANIM_CIWEI_2          = 13;
            public static final int ANIM__                = 1;
            public static final int ANIM_LAOSHU           = 17;
            public static final int ANIM_SHITOURENCAIDI   = 25;
            public static final int ANIM_XIONG            = 21;
            public static final int ANIM_XUERENWANGCHUIDI = 29;
            public static final int ANIM_YEZHUWANGCHONGZHUANG = 37;
            public static final int ANIM_YEZHUWANGFEIPU       = 33;
            /**
             * Each head's followers are head + 1 to head + 3, so ANIM_CIWEI_1 at 9 owns 10 to 12,
             * and ANIM_XUERENWANGCHUIDI at 29 owns 30 to 32.
             */
            public static final int ANIM_10               = 10; // ciwei1
            public static final int ANIM_11               = 11; // ciwei1
            public static final int ANIM_12               = 12; // ciwei1
            public static final int ANIM_14               = 14; // ciwei2
            public static final int ANIM_15               = 15; // ciwei2
            public static final int ANIM_16               = 16; // ciwei2
            public static final int ANIM_18               = 18; // laoshu 
            public static final int ANIM_19               = 19; // laoshu 
            public static final int ANIM_20               = 20; // laoshu 
            public static final int ANIM_27               = 27; // shitourencaidi
            public static final int ANIM_28               = 28; // shitourencaidi
            public static final int ANIM_22               = 22; // xiong
            public static final int ANIM_23               = 23; // xiong
            public static final int ANIM_24               = 24; // xiong
            public static final int ANIM_30               = 30; // xuerenwangchuidi
            public static final int ANIM_31               = 31; // xuerenwangchuidi
            public static final int ANIM_32               = 32; // xuerenwangchuidi
            public static final int ANIM_34               = 34; // yezhuwangfeipu
            public static final int ANIM_35               = 35; // yezhuwangfeipu
            public static final int ANIM_36               = 36; // yezhuwangfeipu
            /**
             * The block labelled chongzhuang belongs to ANIM_YEZHUWANGCHONGZHUANG at 37, and
             * ANIM_34 to ANIM_36 belong to ANIM_YEZHUWANGFEIPU at 33, even though the two heads
             * are declared in the opposite order.
             */
            public static final int ANIM_38               = 38; // chongzhuang
            public static final int ANIM_39               = 39; // chongzhuang
            public static final int ANIM_40               = 40; // chongzhuang
            /**
             * ANIM_26 is declared last but belongs to the ANIM_SHITOURENCAIDI block at 25, beside
             * ANIM_27 and ANIM_28.
             */
            public static final int ANIM_26               = 26; // shitourencaidi
}
