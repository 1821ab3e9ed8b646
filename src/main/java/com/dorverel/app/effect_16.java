/*
 * Holds only the animation, frame and module counts, each zero.
 */
package com.dorverel.app;

interface effect_16 {
    public final static int NUM_ANIMS    = 0;
    
    public final static int NUM_FRAMES    = 0;
    
    public final static int NUM_MODULES   = 0;
}
