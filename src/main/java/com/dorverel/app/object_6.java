/*
 * Declares compile-time index constants for one sprite resource: how many animations, frames and
 * modules it holds, and a name for each animation and frame index, with the exported label kept as
 * a trailing comment. Code that implements or references this interface uses these ints to pick an
 * animation or frame instead of writing the raw number. Because the values are constant
 * expressions, Java inlines them into every class that reads them, so a change here only takes
 * effect once those classes are recompiled too.
 */
package com.dorverel.app;

interface object_6
{
            /**
             * Animation indices run from 0 to NUM_ANIMS - 1; ANIM_0 through ANIM_14 cover all 15
             * with no gaps, so the highest valid animation is 14.
             */
            public static final int NUM_ANIMS         = 15;
            /**
             * FRAME_0 through FRAME_41 fill the full range of 42 frame indices, one constant per
             * index.
             */
            public static final int NUM_FRAMES        = 42;
            /**
             * No per-module constants are declared, so the 34 modules can only be reached by raw
             * index.
             */
            public static final int NUM_MODULES       = 34;
            /**
             * Animation and frame ids are separate index spaces: ANIM_5 and FRAME_5 share the
             * value 5 but name different entries, and passing one where the other is expected
             * still compiles.
             */
            public static final int ANIM_0            = 0;     // STAND_L     ( LEFT AND RIGHT )
            public static final int ANIM_1            = 1;     // STAND_TL-OUT , UP ANIME -> STAND_TL-IN
            public static final int ANIM_2            = 2;     // STAND_TL-IN
            public static final int ANIM_3            = 3;     // STAND_TR-OUT
            public static final int ANIM_4            = 4;     // STAND_TR-IN
            public static final int ANIM_5            = 5;     // MOVE_REPEAT
            public static final int ANIM_6            = 6;     // MOVE_LEFT
            public static final int ANIM_7            = 7;     // MOVE_RIGHT
            public static final int ANIM_8            = 8;     // FALLDOWN_READY
            public static final int ANIM_9            = 9;     // FALLDOWN_DOWN
            public static final int ANIM_10           = 10;    // JUMP_JUMP
            public static final int ANIM_11           = 11;    // JUMP_UP
            public static final int ANIM_12           = 12;    // JUMP_DOWN        
            public static final int ANIM_13           = 13;    // BANG            
            public static final int ANIM_14           = 14;    // DEAD             
            public static final int FRAME_0           = 0;     // STAND_L_OUTSIDE					
            public static final int FRAME_1           = 1;     // STAND_L_INSIDE					
            public static final int FRAME_2           = 2;     // STAND_TL_OUT2					
            public static final int FRAME_3           = 3;     // STAND_TL_IN2						
            public static final int FRAME_4           = 4;     // STAND_TR_IN2					
            public static final int FRAME_5           = 5;     // STAND_TR_OUT2					
            public static final int FRAME_6           = 6;     // MOVE_REPEAT_OUTSIDE				
            public static final int FRAME_7           = 7;     // MOVE_REPEAT_INSIDE				
            public static final int FRAME_8           = 8;     // Box Boat J L1					
            public static final int FRAME_9           = 9;     // Box Boat L L					
            public static final int FRAME_10          = 10;    // Box Boat I L1					
            public static final int FRAME_11          = 11;    // HALO_L						
            public static final int FRAME_12          = 12;    // HALO_LC						
            public static final int FRAME_13          = 13;    // HALO_C						
            public static final int FRAME_14          = 14;    // HALO_RC						
            public static final int FRAME_15          = 15;    // HALO_R						
            public static final int FRAME_16          = 16;    // MOVE_LEFT_LOWER					
            public static final int FRAME_17          = 17;    // MOVE_RIGHT_LOWER					
            public static final int FRAME_18          = 18;    // JUMP_JUMP_AIR					
            public static final int FRAME_19          = 19;    // JUMP_UP_AIR						
            public static final int FRAME_20          = 20;    // JUMP_DOWN_AIR					
            public static final int FRAME_21          = 21;    // JUMP_DOWN_GROUD					
            /**
             * FRAME_22 to FRAME_32 are eleven consecutive indices labelled BANG1 to BANG11, so
             * BANGn sits at 21 + n; BANG11 is 21 + 11 = 32.
             */
            public static final int FRAME_22          = 22;    // BANG1                   
            public static final int FRAME_23          = 23;    // BANG2                   
            public static final int FRAME_24          = 24;    // BANG3                   
            public static final int FRAME_25          = 25;    // BANG4                   
            public static final int FRAME_26          = 26;    // BANG5                   
            public static final int FRAME_27          = 27;    // BANG6                   
            public static final int FRAME_28          = 28;    // BANG7                   
            public static final int FRAME_29          = 29;    // BANG8                   
            public static final int FRAME_30          = 30;    // BANG9                   
            public static final int FRAME_31          = 31;    // BANG10                  
            public static final int FRAME_32          = 32;    // BANG11  
            /**
             * The DEAD labels continue directly after the BANG run, with DEADn at index 32 + n.
             */
            public static final int FRAME_33          = 33;    // DEAD1                   
            public static final int FRAME_34          = 34;    // DEAD2                   
            public static final int FRAME_35          = 35;    // DEAD3          
            /**
             * The last six frames form two runs of three, the L group at 36 to 38 and the R group
             * at 39 to 41, ending at 41 = NUM_FRAMES - 1.
             */
            public static final int FRAME_36          = 36;    // SECRET_JUETI_L_L1		
            public static final int FRAME_37          = 37;    // SECRET_JUETI_L_L2		
            public static final int FRAME_38          = 38;    // SECRET_JUETI_L_L3		
            public static final int FRAME_39          = 39;    // SECRET_JUETI_R_L1		
            public static final int FRAME_40          = 40;    // SECRET_JUETI_R_L2		
            public static final int FRAME_41          = 41;    // SECRET_JUETI_R_L3		
}
