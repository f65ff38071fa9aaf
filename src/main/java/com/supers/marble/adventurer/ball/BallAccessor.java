package com.supers.marble.adventurer.ball;

import aurelienribon.tweenengine.TweenAccessor;

// SKELETON
public class BallAccessor implements TweenAccessor<Ball> {
    @Override
    public int getValues(Ball target, int tweenType, float[] returnValues) {
        return 0;
    }

    @Override
    public void setValues(Ball target, int tweenType, float[] newValues) {
    }
}
