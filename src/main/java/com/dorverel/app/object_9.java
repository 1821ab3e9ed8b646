/*
 * Gives index constants for a sprite resource of five animations, ten frames and ten modules.
 */
package com.dorverel.app;

interface object_9
{
            public static final int NUM_ANIMS         = 5;
            public static final int NUM_FRAMES        = 10;
            public static final int NUM_MODULES       = 10;
            /**
             * ANIM_0 through ANIM_W fill 0 to 4 with no gap, matching NUM_ANIMS = 5.
             */
            public static final int ANIM_0            = 0;     // ARTICLE_TG01            
            public static final int ANIM_N            = 1;     // ARTICLE_TG02            
            public static final int ANIM_E            = 2;     // ARTICLE_TG03            
            public static final int ANIM_S            = 3;     // ARTICLE_TG04            
            public static final int ANIM_W            = 4;     // ARTICLE_TG05            
            /**
             * According to the labels, frames are grouped by suffix: three N frames at 1 to 3,
             * four E frames at 4 to 7 and two SW frames at 8 and 9, with index 0 outside these
             * groups.
             */
            public static final int FRAME_0           = 0;     // ARTICLE_TG06					
            public static final int FRAME_1           = 1;     // ARTICLE_TG01N					
            public static final int FRAME_2           = 2;     // ARTICLE_TG02N					
            public static final int FRAME_3           = 3;     // ARTICLE_TG03N					
            public static final int FRAME_4           = 4;     // ARTICLE_TG01E					
            public static final int FRAME_5           = 5;     // ARTICLE_TG02E					
            public static final int FRAME_6           = 6;     // ARTICLE_TG03E					
            public static final int FRAME_7           = 7;     // ARTICLE_TG04E					
            public static final int FRAME_8           = 8;     // ARTICLE_TG02SW				
            public static final int FRAME_9           = 9;     // ARTICLE_TG03SW				
}
