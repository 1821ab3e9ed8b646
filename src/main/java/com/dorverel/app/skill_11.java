/*
 * Gives counts and animation indices for a skill sprite resource of six animations, seven frames
 * and six modules.
 */
package com.dorverel.app;

interface skill_11
{
            public static final int NUM_ANIMS         = 6;
            public static final int NUM_FRAMES        = 7;
            public static final int NUM_MODULES       = 6;
            /**
             * SKILL99 comes first, so SKILLnn from 00 to 04 sits at nn + 1.
             */
            public static final int ANIM_0            = 0;     // SKILL99                    
            public static final int ANIM_1            = 1;     // SKILL00                    
            public static final int ANIM_2            = 2;     // SKILL01                    
            public static final int ANIM_3            = 3;     // SKILL02                    
            public static final int ANIM_4            = 4;     // SKILL03                       
            public static final int ANIM_5            = 5;     // SKILL04                    
}
