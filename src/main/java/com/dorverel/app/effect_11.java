/*
 * Names animations 0 and 1; counts are two animations, seven frames, seven modules.
 */
package com.dorverel.app;

interface effect_11 {
    public final static int ANIM_0       = 0;
    public final static int ANIM_1       = 1;
    public final static int NUM_ANIMS    = 2;
    
    public final static int NUM_FRAMES    = 7;
    
    public final static int NUM_MODULES   = 7;
}
