/*
 * Lists counts and animation indices for a skill sprite resource holding nine animations, 30
 * frames and 27 modules.
 */
package com.dorverel.app;

interface skill_12
{
            public static final int NUM_ANIMS         = 9;
            public static final int NUM_FRAMES        = 30;
            public static final int NUM_MODULES       = 27;
            /**
             * SKILL99 takes index 0, and SKILLnn for nn from 00 to 07 follows at nn + 1, ending
             * with SKILL07 at ANIM_8, the last index allowed by NUM_ANIMS = 9.
             */
            public static final int ANIM_0            = 0;     // SKILL99.   
            public static final int ANIM_1            = 1;     // SKILL00                 
            public static final int ANIM_2            = 2;     // SKILL01                 
            public static final int ANIM_3            = 3;     // SKILL02                 
            public static final int ANIM_4            = 4;     // SKILL03                 
            public static final int ANIM_5            = 5;     // SKILL04                 
            public static final int ANIM_6            = 6;     // SKILL05                 
            public static final int ANIM_7            = 7;     // SKILL06                 
            public static final int ANIM_8            = 8;     // SKILL07                 
}
