/*
 * Simulates falling snow as a fixed pool of particles kept entirely in static state, each particle
 * being a row of 12 ints addressed by the IDX_ constants. The area form of InitParticle allocates
 * the pool once and scatters every particle over the area. StartParticle then enables the
 * per-frame UpdataParticle and PaintParticle calls. EndParticle drops the pool and sprite so the
 * next InitParticle rebuilds them. Load copies particle count, sprite ID and wind direction from a
 * stream into the statics, so it must run before InitParticle for those values to be used. Wind
 * shifts every particle sideways by s_windDir times s_windSpeed on each update.
 */
package com.dorverel.app;

import com.dorverel.lib.zByteArrayStream;
import com.dorverel.lib.zSprite;

import java.lang.reflect.Array;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class zParticleSnow {
    public static final int DEF_PARTICLE_SPRITE = 13;
    public static final int DEF_WIND_SPEED = 0;
    public static final int IDX_ACC = 6;
    public static final int IDX_DECAY = 8;
    public static final int IDX_FRAME = 9;
    public static final int IDX_FRAME_COUNT = 11;
    public static final int IDX_LIFE = 7;
    public static final int IDX_NUM = 12;
    public static final int IDX_SPEED_X = 4;
    public static final int IDX_SPEED_Y = 5;
    public static final int IDX_START_FRAME = 10;
    public static final int IDX_START_X = 2;
    public static final int IDX_START_Y = 3;
    public static final int IDX_X = 0;
    public static final int IDX_Y = 1;
    public static final int PARTICLE_MAX = 100;
    public static final int WIND_DIR_EAST = 1;
    public static final int WIND_DIR_WEST = -1;
    public static int s_areaH;
    public static int s_areaW;
    public static int s_areaX;
    public static int s_areaY;
    public static boolean s_fillArea;
    public static int s_particleCount;
    public static int s_particleFrame;
    public static boolean s_particleInit;
    public static boolean s_particleRunning;
    public static zSprite s_particleSprite;
    public static Random rnd = new Random();
    public static int[][] s_particle = ((int[][]) null);
    public static int s_windDir = 1;
    public static int s_windSpeed = 1;
    public static int s_particleSpriteID = DEF_PARTICLE_SPRITE;

    /**
     * Returns a value in [min, max], both ends included: the remainder of nextInt by the span
     * max-min+1 lies between -(span-1) and span-1, and abs folds it into 0..span-1. For example,
     * GetRnd(2, 3) has span 2, so the remainder is -1, 0 or 1, abs gives 0 or 1, and the result is
     * 2 or 3.
     */
    public static final int GetRnd(int min, int max) {
        return Math.abs(rnd.nextInt() % ((max - min) + 1)) + min;
    }

    /**
     * Guarded by s_particleInit, so repeat calls do nothing until EndParticle clears the flag.
     * Every call that passes the guard resets the wind speed to 0.
     */
    public static void InitParticle(int startX, int startY, int areaX, int areaY, int areaW, int areaH) {
        if (!s_particleInit) {
            if (s_particle == null) {
                // A count of zero or less, including one read by Load, becomes 100 before
                // allocation.
                if (s_particleCount <= 0) {
                    s_particleCount = 100;
                }
                // The dimensions {s_particleCount, 12} give one 12-int row per particle, the same
                // as new int[s_particleCount][12].
                s_particle = (int[][]) Array.newInstance(Integer.TYPE, new int[]{s_particleCount, 12});
            }
            // The area must be stored before the loop, because placement with fillArea true reads
            // s_areaX..s_areaH and ignores startX and startY.
            s_areaX = areaX;
            s_areaY = areaY;
            s_areaW = areaW;
            s_areaH = areaH;
            for (int i = 0; i < s_particleCount; i++) {
                System.out.println("Count=" + s_particleCount + ",i = " + i);
                InitParticle(i, startX, startY, areaW, areaH, true);
            }
            s_particleInit = true;
            SetWindDir(s_windDir);
            SetWindSpeed(0);
            // The sprite is fetched only when none is held; EndParticle releases it.
            if (s_particleSprite == null) {
                s_particleSprite = zServiceSprite.Get(s_particleSpriteID);
            }
        }
    }

    /**
     * With fillArea the start point is random anywhere inside the stored area. Otherwise x is
     * random in [x, x+w] and y is 0 to 100 pixels above y, so respawned flakes enter from above at
     * staggered heights; with y = 0 the start y falls in -100..0. The current position and frame
     * are copied from the start values last, so a particle appears exactly where it was seeded.
     */
    public static void InitParticle(int i, int x, int y, int w, int h, boolean fillArea) {
        if (fillArea) {
            s_particle[i][2] = GetRnd(s_areaX, s_areaX + s_areaW);
            s_particle[i][3] = GetRnd(s_areaY, s_areaY + s_areaH);
        } else {
            s_particle[i][2] = GetRnd(x, x + w);
            s_particle[i][3] = y - GetRnd(0, 100);
        }
        // Horizontal drift of 0 or 1 and fall speed of 2 or 3 per update, with the frame picked
        // from 20 to 23.
        s_particle[i][4] = GetRnd(0, 1);
        s_particle[i][5] = GetRnd(2, 3);
        s_particle[i][6] = 0;
        s_particle[i][7] = 100;
        s_particle[i][8] = 1;
        s_particle[i][10] = GetRnd(20, 23);
        s_particle[i][11] = 1;
        s_particle[i][0] = s_particle[i][2];
        s_particle[i][1] = s_particle[i][3];
        s_particle[i][9] = s_particle[i][10];
    }

    /**
     * Only -1 (west) and 1 (east) are accepted; any other value leaves the direction unchanged.
     */
    public static void SetWindDir(int dir) {
        if (dir == -1 || dir == 1) {
            s_windDir = dir;
        }
    }

    /**
     * The speed is not range-checked; UpdataParticle multiplies it by the direction, so a negative
     * speed reverses the wind.
     */
    public static void SetWindSpeed(int speed) {
        s_windSpeed = speed;
    }

    /**
     * A particle above the bottom edge, y < s_areaY + s_areaH, moves; one at or below it is
     * re-seeded above the area top. For example, speedX 1 with direction -1 and speed 2 gives
     * moveX = -1. x is never wrapped, so a particle that drifts out sideways is only re-seeded
     * once it reaches the bottom.
     */
    public static void UpdataParticle() {
        if (s_particleRunning) {
            for (int i = 0; i < s_particleCount; i++) {
                int y = s_particle[i][1];
                int speedX = s_particle[i][4];
                int speedY = s_particle[i][5];
                if (y < s_areaY + s_areaH) {
                    int moveX = speedX + (s_windDir * s_windSpeed);
                    int[] iArr = s_particle[i];
                    iArr[0] = iArr[0] + moveX;
                    // y grows by the fall speed alone. Acceleration, life, decay and frame are not
                    // touched here, so each flake keeps its start frame.
                    s_particle[i][1] = s_particle[i][1] + speedY;
                } else {
                    InitParticle(i, s_areaX, s_areaY, s_areaW, s_areaH, false);
                }
            }
        }
    }

    /**
     * Draws each particle at its position with its frame, skipping all particles when no sprite is
     * held and any particle whose life is 0 or less.
     */
    public static void PaintParticle(Graphics g) {
        if (s_particleRunning) {
            for (int i = 0; i < s_particleCount; i++) {
                if (s_particleSprite != null && s_particle[i][7] > 0) {
                    s_particleSprite.PaintFrame(s_particle[i][9], s_particle[i][0], s_particle[i][1], 0);
                }
            }
        }
    }

    /**
     * Resets every particle's life to 100. The loop indexes s_particle, so InitParticle must have
     * allocated the pool first.
     */
    public static void StartParticle() {
        if (!s_particleRunning) {
            s_particleRunning = true;
            for (int i = 0; i < s_particleCount; i++) {
                s_particle[i][7] = 100;
            }
        }
    }

    /**
     * Acts only while running; stopping a pool that was never started leaves it allocated.
     * Clearing s_particleInit and the pool makes the next InitParticle reallocate with the current
     * s_particleCount.
     */
    public static void EndParticle() {
        if (s_particleRunning) {
            s_particleRunning = false;
            s_particleInit = false;
            if (s_particle != null) {
                s_particle = (int[][]) null;
            }
            if (s_particleSprite != null) {
                zServiceSprite.ForceClear(s_particleSprite);
                s_particleSprite = (zSprite) null;
            }
        }
    }

    /**
     * The reads must stay in this order to match the stream layout: a UInt16, then four shorts of
     * which the third is the sprite ID, then the count byte and the wind direction byte. src_off
     * is not used. The returned instance carries no state, since every value goes into the
     * statics.
     */
    public static zParticleSnow Load(zByteArrayStream bins, int src_off) {
        zParticleSnow snow = new zParticleSnow();
        bins.GetUInt16();
        bins.GetShort();
        bins.GetShort();
        int spriteID = bins.GetShort();
        bins.GetShort();
        int count = bins.GetByte();
        int windDir = bins.GetByte();
        s_particleSpriteID = spriteID;
        s_windDir = windDir;
        s_particleCount = count;
        return snow;
    }
}
