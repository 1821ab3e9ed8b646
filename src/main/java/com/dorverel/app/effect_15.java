/*
 * Names animations 0 and 1; counts are two animations, one frame and zero modules.
 */
package com.dorverel.app;

interface effect_15 {
    public final static int ANIM_0       = 0;
    public final static int ANIM_1       = 1;
    public final static int NUM_ANIMS    = 2;
    
    public final static int NUM_FRAMES    = 1;
    
    public final static int NUM_MODULES   = 0;
}
