/*
 * Provides counts and animation indices for a skill sprite resource of 13 animations, 25 frames
 * and 15 modules; its animation labels and indices match skill_13 entry for entry, while its frame
 * count is 25 rather than 23.
 */
package com.dorverel.app;

interface skill_14
{
            public static final int NUM_ANIMS         = 13;
            public static final int NUM_FRAMES        = 25;
            public static final int NUM_MODULES       = 15;
            /**
             * Odd labels SKILL141 to SKILL151 take 0 to 5 and even labels SKILL142 to SKILL150
             * take 6 to 10, so an odd label k sits at (k - 141) / 2 and an even one at 6 + (k -
             * 142) / 2; SKILL146 gives 6 + 2 = 8.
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
            /**
             * SKILL123 and SKILL124 fall outside both runs and are appended at 11 and 12.
             */
            public static final int ANIM_11           = 11;    // SKILL123                     
            public static final int ANIM_12           = 12;    // SKILL124                     
}
