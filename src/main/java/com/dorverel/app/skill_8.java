/*
 * Lists counts and animation indices for a skill sprite resource of 25 animations, 33 frames and
 * 25 modules.
 */
package com.dorverel.app;

interface skill_8
{
            public static final int NUM_ANIMS         = 25;
            public static final int NUM_FRAMES        = 33;
            public static final int NUM_MODULES       = 25;
            /**
             * SKILL01 to SKILL08 occupy 0 to 7, each at nn - 1.
             */
            public static final int ANIM_0            = 0;     // SKILL01          
            public static final int ANIM_1            = 1;     // SKILL02          
            public static final int ANIM_2            = 2;     // SKILL03          
            public static final int ANIM_3            = 3;     // SKILL04          
            public static final int ANIM_4            = 4;     // SKILL05          
            public static final int ANIM_5            = 5;     // SKILL06          
            public static final int ANIM_6            = 6;     // SKILL07          
            public static final int ANIM_7            = 7;     // SKILL08          
            /**
             * Their study versions follow at base + 8, so SKILL06 at 5 pairs with SKILL06study at
             * 13.
             */
            public static final int ANIM_8            = 8;     // SKILL01study     
            public static final int ANIM_9            = 9;     // SKILL02study     
            public static final int ANIM_10           = 10;    // SKILL03study     
            public static final int ANIM_11           = 11;    // SKILL04study     
            public static final int ANIM_12           = 12;    // SKILL05study     
            public static final int ANIM_13           = 13;    // SKILL06study     
            public static final int ANIM_14           = 14;    // SKILL07study     
            public static final int ANIM_15           = 15;    // SKILL08study     
            /**
             * SKILL09 to SKILL13 continue after the study run at 16 to 20, so for them the index
             * is nn + 7 rather than nn - 1.
             */
            public static final int ANIM_16           = 16;    // SKILL09          
            public static final int ANIM_17           = 17;    // SKILL10          
            public static final int ANIM_18           = 18;    // SKILL11          
            public static final int ANIM_19           = 19;    // SKILL12          
            public static final int ANIM_20           = 20;    // SKILL13          
            /**
             * The last four labels use single-digit names, SKILL1study to SKILL4study at 21 to 24;
             * they are separate indices from the SKILL01study run at 8 to 11.
             */
            public static final int ANIM_21           = 21;    // SKILL1study      
            public static final int ANIM_22           = 22;    // SKILL2study      
            public static final int ANIM_23           = 23;    // SKILL3study      
            public static final int ANIM_24           = 24;    // SKILL4study  
}
