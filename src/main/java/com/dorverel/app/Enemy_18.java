/*
 * Sets the animation, module and frame counts to zero; no indices follow.
 */
package com.dorverel.app;

interface Enemy_18
{
        static public final int NUM_ANIMS = 0;
        static public final int NUM_MODULES = 0;
        static public final int NUM_FRAMES = 0;

}
