/*
 * Pooled marble whose public fields carry its chain state: arc place s, the grow factor used while
 * being inserted, the gap, pending and link flags, combo depth and hold. Static tables map its
 * colour and prop type to sprites. setBallSprites and setBallResmanager fill those tables once for
 * every ball, draw centres the sprites on x, y, and reset returns a pooled ball to a plain normal
 * one.
 */
package com.supers.marble.adventurer.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.AnimationFinish;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.Tool;

/** A 32 px marble (in a chain or flying): colour index, prop type, arc place s on its rail, centre x, y. */
public class Ball implements Pool.Poolable {
    /**
     * Number of colours in play; draw cycles a UniversalProp through colours 0 to this value minus
     * one.
     */
    public static int CURRENT_LEV_BALLS_NUMBER = 4;
    public static GameSound mGameSound;
    public static final float SIZE = 32;
    /**
     * getColor wraps the index modulo 6, so colour 6 maps back to red.
     */
    private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.PURPLE, Color.ORANGE};
    /**
     * Indexed by PROP_TYPE ordinal, so the order must match the enum's twelve values; a null entry
     * means no overlay icon.
     */
    private static final String[] ICONS = {null, "back", "pause", "arrow", "aim", "bomb", "clear", "light", "slow", null, "arrow", "light"};
    private static final Sprite[] icons = new Sprite[ICONS.length];
    private static Sprite[][] sprites;

    public enum PROP_TYPE {
        NormalBall, BackProp, PauseProp, ArrowProp, AimProp, BombProp, ClearAllColorProp, LightBombProp, SlowProp,
        UniversalProp, ArrowBall, LightBall
    }

    public int color, combo;
    public PROP_TYPE type = PROP_TYPE.NormalBall;
    /**
     * fromX, fromY are where an inserted shot started; place moves it from there onto its rail
     * point as grow runs from 0 to 1.
     */
    public float s, x, y, vx, vy, fromX, fromY, grow = 1;
    /**
     * gap marks a shot that crossed the rail inside a gap, pending means its match check waits
     * until it has grown, and linked means it touches the ball behind it.
     */
    public boolean gap, pending, linked = true;
    /** The blast whose animation must finish before this ball closes the gap in front of it, or null. */
    public AnimationFinish hold;

    public Ball() {
    }

    public Ball(int color, PROP_TYPE type) {
        this.color = color;
        this.type = type;
    }

    public static void setBallSprites(Sprite[][] s) {
        sprites = s;
    }

    public static void setBallResmanager(SimpleAssetManager manager) {
        for (int i = 0; i < ICONS.length; i++) {
            if (ICONS[i] != null) {
                icons[i] = manager.getRegion("HomeScreen", ICONS[i]);
            }
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * x, y already hold the centre, so the centre getters return the same values as getX and getY.
     */
    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public Color getColor() {
        return COLORS[color % COLORS.length];
    }

    public boolean isBomb() {
        return type == PROP_TYPE.BombProp;
    }

    public boolean throughGap() {
        return gap;
    }

    public PROP_TYPE getPropType() {
        return type;
    }

    /** A prop that acts when it blasts in the chain (the eight the prop animation knows). */
    public boolean isChainProp() {
        // Ordinals 1 to 8 run from BackProp to SlowProp; NormalBall, UniversalProp, ArrowBall and
        // LightBall are excluded.
        return type.ordinal() >= 1 && type.ordinal() <= 8;
    }

    public void draw(SpriteBatch batch, float scale) {
        // A UniversalProp changes its shown colour every 200 ms; every other ball uses its own
        // colour index.
        int c = type == PROP_TYPE.UniversalProp ? (int) (System.currentTimeMillis() / 200 % CURRENT_LEV_BALLS_NUMBER) : color;
        // No body sprite is drawn when the sprites are unset or this colour's row is empty.
        Sprite sp = sprites == null || sprites[c].length == 0 ? null : sprites[c][0];
        Sprite ic = icons[type.ordinal()];
        for (Sprite d : new Sprite[]{sp, ic}) {
            if (d == null) {
                continue;
            }
            // The prop icon is drawn over the body at 60% of the body's scale.
            d.setScale(d == ic ? scale * 0.6f : scale);
            Tool.center(d, x, y);
            d.draw(batch);
        }
    }

    @Override
    public void reset() {
        // Clears every field the engine sets, so a ball reused from the pool starts as a plain,
        // linked normal ball with no hold.
        color = combo = 0;
        type = PROP_TYPE.NormalBall;
        s = x = y = vx = vy = 0;
        grow = 1;
        gap = pending = false;
        linked = true;
        hold = null;
    }
}
