/*
 * Lets the tween engine read and write a ball's centre as two values. tweenType is ignored, so
 * every tween on a ball moves both x and y.
 */
package com.supers.marble.adventurer.ball;

import aurelienribon.tweenengine.TweenAccessor;

/** Tweens a ball's centre (x, y). */
public class BallAccessor implements TweenAccessor<Ball> {
    @Override
    public int getValues(Ball target, int tweenType, float[] returnValues) {
        returnValues[0] = target.x;
        returnValues[1] = target.y;
        return 2;
    }

    @Override
    public void setValues(Ball target, int tweenType, float[] newValues) {
        target.setPosition(newValues[0], newValues[1]);
    }
}
