/*
 * Declares constant indexes for two animations and two frames, plus the counts of animations,
 * frames and modules.
 */
package com.dorverel.app;

interface SHOP {
    public final static int ANIM_0       = 0;
    public final static int ANIM_1       = 1;
    public final static int NUM_ANIMS    = 2;
    
    public final static int FRAME_0       = 0;
    public final static int FRAME_1       = 1;
    public final static int NUM_FRAMES    = 2;
    
    public final static int NUM_MODULES   = 2;
}
