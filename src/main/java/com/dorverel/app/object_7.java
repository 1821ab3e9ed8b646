/*
 * Holds the count and index constants for a small sprite resource with seven animations, seven
 * frames and six modules; the animation constants carry no labels, while each frame constant keeps
 * its exported label.
 */
package com.dorverel.app;

interface object_7
{
            public static final int NUM_ANIMS         = 7;
            public static final int NUM_FRAMES        = 7;
            public static final int NUM_MODULES       = 6;
            public static final int ANIM_0            = 0;
            public static final int ANIM_1            = 1;
            public static final int ANIM_2            = 2;
            public static final int ANIM_3            = 3;
            public static final int ANIM_4            = 4;
            public static final int ANIM_5            = 5;
            public static final int ANIM_6            = 6;
            /**
             * Frame indices follow storage order, not label numbering: dirt_2_2 sits at index 5,
             * after dirt_3_2 at index 4.
             */
            public static final int FRAME_0           = 0;     // dirt_1_1                 
            public static final int FRAME_1           = 1;     // dirt_1_2                 
            public static final int FRAME_2           = 2;     // dirt_2_1                 
            public static final int FRAME_3           = 3;     // dirt_3_1                 
            public static final int FRAME_4           = 4;     // dirt_3_2				
            public static final int FRAME_5           = 5;     // dirt_2_2                 
            public static final int FRAME_6           = 6;     // dirt_4_1                 
}
