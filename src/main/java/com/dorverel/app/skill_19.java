/*
 * All three counts are zero, so there is no valid animation or frame.
 */
package com.dorverel.app;

interface skill_19
{
            public static final int NUM_ANIMS         = 0;
            public static final int NUM_FRAMES        = 0;
            public static final int NUM_MODULES       = 0;
}
