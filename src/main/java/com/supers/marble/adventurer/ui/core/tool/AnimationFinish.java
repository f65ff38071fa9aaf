/*
 * AnimationManager calls it once, before the animation returns to its pool.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * Told when an animation it was handed to has finished.
 */
public interface AnimationFinish {
    void animationFinish(BaseAnimation animation);
}
