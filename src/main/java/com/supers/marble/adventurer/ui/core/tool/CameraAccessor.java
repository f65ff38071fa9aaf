/*
 * Lets the Tween Engine animate an OrthographicCamera; every tween type reads and writes the
 * single zoom value.
 */
package com.supers.marble.adventurer.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Tweens a camera; type 1 is its zoom.
 */
public class CameraAccessor implements TweenAccessor<OrthographicCamera> {
    public static final int ZOOM = 1;

    @Override
    public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
        returnValues[0] = target.zoom;
        return 1;
    }

    @Override
    public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
        target.zoom = newValues[0];
        // Refreshes the camera's matrices so the new zoom takes effect.
        target.update();
    }
}
