/*
 * Gives counts and animation indices for a skill sprite resource of six animations, 11 frames and
 * 20 modules.
 */
package com.dorverel.app;

interface skill_4
{
            public static final int NUM_ANIMS         = 6;
            public static final int NUM_FRAMES        = 11;
            public static final int NUM_MODULES       = 20;
            /**
             * SKILL17 to SKILL19 are at 0 to 2, and their Study versions are at base + 3.
             */
            public static final int ANIM_0            = 0;     // SKILL17                  
            public static final int ANIM_1            = 1;     // SKILL18                  
            public static final int ANIM_2            = 2;     // SKILL19                  
            public static final int ANIM_3            = 3;     // SKILL17Study             
            public static final int ANIM_4            = 4;     // SKILL18Study             
            public static final int ANIM_5            = 5;     // SKILL19Study             
}
