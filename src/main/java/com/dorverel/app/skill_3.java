/*
 * Lists counts and animation indices for a skill sprite resource of 22 animations, 52 frames and
 * 27 modules; only the animations are named.
 */
package com.dorverel.app;

interface skill_3
{
            public static final int NUM_ANIMS         = 22;
            public static final int NUM_FRAMES        = 52;
            public static final int NUM_MODULES       = 27;
            /**
             * SKILL01 to SKILL09 sit at 0 to 8, with SKILLnn at nn - 1.
             */
            public static final int ANIM_0            = 0;     // SKILL01          
            public static final int ANIM_1            = 1;     // SKILL02          
            public static final int ANIM_2            = 2;     // SKILL03          
            public static final int ANIM_3            = 3;     // SKILL04          
            public static final int ANIM_4            = 4;     // SKILL05          
            public static final int ANIM_5            = 5;     // SKILL06          
            public static final int ANIM_6            = 6;     // SKILL07          
            public static final int ANIM_7            = 7;     // SKILL08          
            public static final int ANIM_8            = 8;     // SKILL09          
            /**
             * Their study versions follow in the same order at base + 9, so SKILL05 at 4 has
             * SKILL05study at 13.
             */
            public static final int ANIM_9            = 9;     // SKILL01study     
            public static final int ANIM_10           = 10;    // SKILL02study     
            public static final int ANIM_11           = 11;    // SKILL03study     
            public static final int ANIM_12           = 12;    // SKILL04study     
            public static final int ANIM_13           = 13;    // SKILL05study     
            public static final int ANIM_14           = 14;    // SKILL06study     
            public static final int ANIM_15           = 15;    // SKILL07study     
            public static final int ANIM_16           = 16;    // SKILL08study     
            public static final int ANIM_17           = 17;    // SKILL09study     
            /**
             * SKILL10 to SKILL12 are appended after the study run at 18 to 20, and SKILL10Study
             * comes last at 21, so the base + 9 rule does not hold for them: SKILL10 is at 18
             * while its study entry is at 21.
             */
            public static final int ANIM_18           = 18;    // SKILL10          
            public static final int ANIM_19           = 19;    // SKILL11          
            public static final int ANIM_20           = 20;    // SKILL12          
            public static final int ANIM_21           = 21;    // SKILL10Study            
}
