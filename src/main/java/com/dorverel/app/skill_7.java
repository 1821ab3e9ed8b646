/*
 * Supplies counts and animation indices for a skill sprite resource of 16 animations, 67 frames
 * and 23 modules; only the animations have named constants, so frames are addressed by raw index
 * from 0 to 66.
 */
package com.dorverel.app;

interface skill_7
{
            public static final int NUM_ANIMS         = 16;
            public static final int NUM_FRAMES        = 67;
            public static final int NUM_MODULES       = 23;
            /**
             * Labels run from SKILL01 to SKILL16 with no study variants, so SKILLnn is at nn - 1,
             * and ANIM_15 is the last valid index for NUM_ANIMS = 16.
             */
            public static final int ANIM_0            = 0;     // SKILL01          
            public static final int ANIM_1            = 1;     // SKILL02          
            public static final int ANIM_2            = 2;     // SKILL03          
            public static final int ANIM_3            = 3;     // SKILL04          
            public static final int ANIM_4            = 4;     // SKILL05          
            public static final int ANIM_5            = 5;     // SKILL06          
            public static final int ANIM_6            = 6;     // SKILL07          
            public static final int ANIM_7            = 7;     // SKILL08          
            public static final int ANIM_8            = 8;     // SKILL09          
            public static final int ANIM_9            = 9;     // SKILL10          
            public static final int ANIM_10           = 10;    // SKILL11          
            public static final int ANIM_11           = 11;    // SKILL12          
            public static final int ANIM_12           = 12;    // SKILL13          
            public static final int ANIM_13           = 13;    // SKILL14          
            public static final int ANIM_14           = 14;    // SKILL15          
            public static final int ANIM_15           = 15;    // SKILL16          
}
