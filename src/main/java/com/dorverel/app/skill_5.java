/*
 * Holds counts and animation indices for a skill sprite resource of nine animations, 22 frames and
 * 18 modules.
 */
package com.dorverel.app;

interface skill_5
{
            public static final int NUM_ANIMS         = 9;
            public static final int NUM_FRAMES        = 22;
            public static final int NUM_MODULES       = 18;
            /**
             * Entries come in pairs, with the base at an even index and its STUDY version at the
             * next odd one (SKILL20 at 2, SKILL20STUDY at 3); SKILLALL stands alone at 8.
             */
            public static final int ANIM_0            = 0;     // SKILL25             
            public static final int ANIM_1            = 1;     // SKILL25STUDY       
            public static final int ANIM_2            = 2;     // SKILL20            
            public static final int ANIM_3            = 3;     // SKILL20STUDY       
            public static final int ANIM_4            = 4;     // SKILL21            
            public static final int ANIM_5            = 5;     // SKILL21STUDY       
            public static final int ANIM_6            = 6;     // SKILL24            
            public static final int ANIM_7            = 7;     // SKILL24STUDY       
            public static final int ANIM_8            = 8;     // SKILLALL     
}
