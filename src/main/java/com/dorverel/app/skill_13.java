/*
 * Provides counts and animation indices for a skill sprite resource of 13 animations, 23 frames
 * and 15 modules; skill_14 uses the same 13 animation labels at the same indices but declares 25
 * frames.
 */
package com.dorverel.app;

interface skill_13
{
            public static final int NUM_ANIMS         = 13;
            public static final int NUM_FRAMES        = 23;
            public static final int NUM_MODULES       = 15;
            /**
             * Labels are not in numeric order: odd SKILL141 to SKILL151 fill 0 to 5, even SKILL142
             * to SKILL150 fill 6 to 10, and SKILL123 and SKILL124 close the list at 11 and 12, so
             * SKILL147 is ANIM_3 while SKILL148 is ANIM_9.
             */
            public static final int ANIM_0            = 0;     // SKILL141                     
            public static final int ANIM_1            = 1;     // SKILL143                     
            public static final int ANIM_2            = 2;     // SKILL145                     
            public static final int ANIM_3            = 3;     // SKILL147                     
            public static final int ANIM_4            = 4;     // SKILL149                     
            public static final int ANIM_5            = 5;     // SKILL151                     
            public static final int ANIM_6            = 6;     // SKILL142                     
            public static final int ANIM_7            = 7;     // SKILL144                     
            public static final int ANIM_8            = 8;     // SKILL146                     
            public static final int ANIM_9            = 9;     // SKILL148                     
            public static final int ANIM_10           = 10;    // SKILL150                     
            public static final int ANIM_11           = 11;    // SKILL123                     
            public static final int ANIM_12           = 12;    // SKILL124                     
}
