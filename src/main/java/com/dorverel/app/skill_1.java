/*
 * Supplies the counts and animation indices for a skill sprite resource of 13 animations, 21
 * frames and 5 modules; frames and modules have no named constants.
 */
package com.dorverel.app;

interface skill_1
{
            public static final int NUM_ANIMS         = 13;
            public static final int NUM_FRAMES        = 21;
            public static final int NUM_MODULES       = 5;
            /**
             * Indices 0 to 6 hold the seven SKILL animations in label order, so SKILLnn is at nn -
             * 1.
             */
            public static final int ANIM_0            = 0;     // SKILL01                      
            public static final int ANIM_1            = 1;     // SKILL02                      
            public static final int ANIM_2            = 2;     // SKILL03                      
            public static final int ANIM_3            = 3;     // SKILL04                      
            public static final int ANIM_4            = 4;     // SKILL05                      
            public static final int ANIM_5            = 5;     // SKILL06                      
            public static final int ANIM_6            = 6;     // SKILL07                      
            /**
             * The Study variants follow at 7 to 12, each at its base index plus 7 (SKILL03 at 2,
             * SKILL03_Study at 9); the labels list only six of them, so SKILL07 at 6 has none.
             */
            public static final int ANIM_7            = 7;     // SKILL01_Study                
            public static final int ANIM_8            = 8;     // SKILL02_Study                
            public static final int ANIM_9            = 9;     // SKILL03_Study                
            public static final int ANIM_10           = 10;    // SKILL04_Study                
            public static final int ANIM_11           = 11;    // SKILL05_Study                
            public static final int ANIM_12           = 12;    // SKILL06_Study                
}
