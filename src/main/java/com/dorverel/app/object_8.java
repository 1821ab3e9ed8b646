/*
 * Lists index constants for a sprite resource of 19 animations, 39 frames and 33 modules, and
 * gives some of them descriptive names instead of numbers. zAppConfig repeats several of these
 * values under its own names: PASS_VALUATION_TOTAL_A and PASS_VALUATION_LEVEL_A equal ANIM_TOTAL_A
 * (1) and ANIM_LEVEL_A (7), PASS_VALUATION_HAND equals ANIM_5 (5), and PASS_VALUATION_CLOSE
 * through PASS_VALUATION_OPEN_GOLD equal ANIM_CLOSE through ANIM_OPENING_GOLD (12 to 15). Changing
 * an index here therefore requires the matching zAppConfig constant to change as well.
 */
package com.dorverel.app;

interface object_8
{
            public static final int NUM_ANIMS         = 19;
            public static final int NUM_FRAMES        = 39;
            public static final int NUM_MODULES       = 33;
            /**
             * Animation constants ANIM_0 to ANIM_SHOW_GOLD cover 0 to 18 without gaps, matching
             * NUM_ANIMS = 19.
             */
            public static final int ANIM_0            = 0;     // totalscore           
            public static final int ANIM_TOTAL_A      = 1;     // totalscore_A         
            public static final int ANIM_2            = 2;     // ShowCount            
            public static final int ANIM_3            = 3;     // lv_C_efect1          
            public static final int ANIM_4            = 4;     // lv_C_efect2          
            public static final int ANIM_5            = 5;     // hand                 
            public static final int ANIM_6            = 6;
            public static final int ANIM_LEVEL_A      = 7;
            public static final int ANIM_8            = 8;
            public static final int ANIM_9            = 9;
            public static final int ANIM_10           = 10;
            public static final int ANIM_11           = 11;
            /**
             * The animations from 12 to 15 form plain and GOLD pairs, each GOLD variant two
             * indices after its plain partner: CLOSE 12 with CLOSE_GOLD 14, and OPENING 13 with
             * OPENING_GOLD 15.
             */
            public static final int ANIM_CLOSE        = 12;
            public static final int ANIM_OPENING      = 13;
            public static final int ANIM_CLOSE_GOLD   = 14;
            public static final int ANIM_OPENING_GOLD = 15;
            public static final int ANIM_STAR         = 16;
            public static final int ANIM_SHOW         = 17;
            public static final int ANIM_SHOW_GOLD    = 18;
            /**
             * TOTAL frames A, B, C, D and S occupy 0 to 4, and the LEVEL frames with the same
             * letters occupy 6 to 10, so each LEVEL frame is its TOTAL frame plus 6; for example
             * FRAME_TOTAL_C is 2 and FRAME_LEVEL_C is 8.
             */
            public static final int FRAME_TOTAL_A     = 0;
            public static final int FRAME_TOTAL_B     = 1;
            public static final int FRAME_TOTAL_C     = 2;
            public static final int FRAME_TOTAL_D     = 3;
            public static final int FRAME_TOTAL_S     = 4;
            public static final int FRAME_HAND        = 5;
            public static final int FRAME_LEVEL_A     = 6;
            public static final int FRAME_LEVEL_B     = 7;
            public static final int FRAME_LEVEL_C     = 8;
            public static final int FRAME_LEVEL_D     = 9;
            public static final int FRAME_LEVEL_S     = 10;
            public static final int FRAME_11          = 11;
            public static final int FRAME_12          = 12;
            public static final int FRAME_13          = 13;
            public static final int FRAME_14          = 14;
            public static final int FRAME_15          = 15;
            public static final int FRAME_16          = 16;
            public static final int FRAME_17          = 17;
            public static final int FRAME_18          = 18;
            public static final int FRAME_19          = 19;
            public static final int FRAME_20          = 20;
            public static final int FRAME_21          = 21;
            public static final int FRAME_22          = 22;
            public static final int FRAME_23          = 23;
            public static final int FRAME_24          = 24;
            public static final int FRAME_25          = 25;
            public static final int FRAME_26          = 26;
            public static final int FRAME_27          = 27;
            public static final int FRAME_28          = 28;
            public static final int FRAME_29          = 29;
            public static final int FRAME_30          = 30;
            public static final int FRAME_31          = 31;
            public static final int FRAME_32          = 32;
            /**
             * FRAME_TOTAL and FRAME_INFO_ALL are declared out of numeric order (34 before 33);
             * together with 35 to 38 they complete the frame range 0 to 38 for NUM_FRAMES = 39.
             */
            public static final int FRAME_TOTAL       = 34;
            public static final int FRAME_INFO_ALL    = 33;
            public static final int FRAME_START_SMALL = 35;
            public static final int FRAME_START_BIG   = 36;
            public static final int FRAME_OPEN        = 37;
            public static final int FRAME_OPEN_GOLD   = 38;
}
