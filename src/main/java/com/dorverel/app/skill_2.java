/*
 * Holds counts and animation indices for a skill sprite resource of nine animations, seven frames
 * and six modules.
 */
package com.dorverel.app;

interface skill_2
{
            public static final int NUM_ANIMS         = 9;
            public static final int NUM_FRAMES        = 7;
            public static final int NUM_MODULES       = 6;
            /**
             * SKILL11 to SKILL16 occupy 0 to 5; only the first three have _STUDY versions, each at
             * its base index plus 6, so SKILL12 at 1 pairs with SKILL12_STUDY at 7.
             */
            public static final int ANIM_0            = 0;     // SKILL11             
            public static final int ANIM_1            = 1;     // SKILL12             
            public static final int ANIM_2            = 2;     // SKILL13             
            public static final int ANIM_3            = 3;     // SKILL14             
            public static final int ANIM_4            = 4;     // SKILL15             
            public static final int ANIM_5            = 5;     // SKILL16             
            public static final int ANIM_6            = 6;     // SKILL11_STUDY       
            public static final int ANIM_7            = 7;     // SKILL12_STUDY       
            public static final int ANIM_8            = 8;     // SKILL13_STUDY       
}
