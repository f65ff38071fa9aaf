package com.supers.marble.adventurer.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;

// SKELETON: signatures the first commit calls; the engine helper fills it in.
public class Ball {
    public static int CURRENT_LEV_BALLS_NUMBER = 4;
    public static GameSound mGameSound;

    public enum PROP_TYPE {
        NormalBall, BackProp, PauseProp, ArrowProp, AimProp, BombProp, ClearAllColorProp, LightBombProp, SlowProp,
        UniversalProp, ArrowBall, LightBall
    }

    public static void setBallSprites(Sprite[][] sprites) {
    }

    public static void setBallResmanager(SimpleAssetManager manager) {
    }

    public float getX() {
        return 0;
    }

    public float getY() {
        return 0;
    }

    public float getCenterX() {
        return 0;
    }

    public float getCenterY() {
        return 0;
    }

    public Color getColor() {
        return Color.WHITE;
    }

    public boolean isBomb() {
        return false;
    }

    public boolean throughGap() {
        return false;
    }

    public PROP_TYPE getPropType() {
        return PROP_TYPE.NormalBall;
    }
}
