/*
 * Names animation indexes 0 to 4 and gives counts of five animations, five frames and nine
 * modules, with no frame names.
 */
package com.dorverel.app;

interface effect_1 {
    public final static int ANIM_0       = 0;
    public final static int ANIM_1       = 1;
    public final static int ANIM_2       = 2;
    public final static int ANIM_3       = 3;
    public final static int ANIM_4       = 4;
    public final static int NUM_ANIMS    = 5;
    
    public final static int NUM_FRAMES    = 5;
    
    public final static int NUM_MODULES   = 9;
}
