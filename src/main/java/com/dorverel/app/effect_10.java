/*
 * Names animation 0; counts are one animation, seventeen frames, seventeen modules.
 */
package com.dorverel.app;

interface effect_10 {
    public final static int ANIM_0       = 0;
    public final static int NUM_ANIMS    = 1;
    
    public final static int NUM_FRAMES    = 17;
    
    public final static int NUM_MODULES   = 17;
}
