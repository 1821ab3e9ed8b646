/*
 * Gives counts and animation indices for a skill sprite resource of eight animations, 29 frames
 * and six modules.
 */
package com.dorverel.app;

interface skill_9
{
            public static final int NUM_ANIMS         = 8;
            public static final int NUM_FRAMES        = 29;
            public static final int NUM_MODULES       = 6;
            /**
             * SKILL13 to SKILL18 sit at 0 to 5, and only the first and last of these have _Study
             * entries, at 6 and 7.
             */
            public static final int ANIM_0            = 0;     // SKILL13          
            public static final int ANIM_1            = 1;     // SKILL14          
            public static final int ANIM_2            = 2;     // SKILL15          
            public static final int ANIM_3            = 3;     // SKILL16          
            public static final int ANIM_4            = 4;     // SKILL17          
            public static final int ANIM_5            = 5;     // SKILL18          
            public static final int ANIM_6            = 6;     // SKILL13_Study    
            public static final int ANIM_7            = 7;     // SKILL18_Study    
}
