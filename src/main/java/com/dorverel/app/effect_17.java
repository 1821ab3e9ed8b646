/*
 * Names animation ids 0 to 4 and records counts of animations, frames and modules; NUM_ANIMS, 5,
 * is one past the highest id.
 */
package com.dorverel.app;

interface effect_17 {

    public final static int ANIM_SPIDER_SHADOW = 0;
    public final static int ANIM_MC_SHADOW = 1;
    public final static int ANIM_ENEMY1_SHADOW = 2;
    public final static int ANIM_ENEMY2_SHADOW = 3;
    public final static int ANIM_ITEM_SHADOW = 4;

    public final static int NUM_ANIMS = 5;
    public final static int NUM_FRAMES = 5;
    public final static int NUM_MODULES = 3;
}
