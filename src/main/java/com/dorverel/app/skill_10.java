/*
 * Holds counts and animation indices for a skill sprite resource with 13 animations, 26 frames and
 * 13 modules.
 */
package com.dorverel.app;

interface skill_10
{
            public static final int NUM_ANIMS         = 13;
            public static final int NUM_FRAMES        = 26;
            public static final int NUM_MODULES       = 13;
            /**
             * Label numbers do not equal indices here: the list starts at SKILL98 and SKILL99, and
             * SKILL00 sits at index 2, so SKILLnn for nn from 00 to 10 is at nn + 2; for example,
             * SKILL07 is ANIM_9.
             */
            public static final int ANIM_0            = 0;     // SKILL98                    
            public static final int ANIM_1            = 1;     // SKILL99                    
            public static final int ANIM_2            = 2;     // SKILL00                    
            public static final int ANIM_3            = 3;     // SKILL01                    
            public static final int ANIM_4            = 4;     // SKILL02                    
            public static final int ANIM_5            = 5;     // SKILL03                    
            public static final int ANIM_6            = 6;     // SKILL04                    
            public static final int ANIM_7            = 7;     // SKILL05                    
            public static final int ANIM_8            = 8;     // SKILL06                    
            public static final int ANIM_9            = 9;     // SKILL07                    
            public static final int ANIM_10           = 10;    // SKILL08                    
            public static final int ANIM_11           = 11;    // SKILL09                    
            public static final int ANIM_12           = 12;    // SKILL10                    
}
