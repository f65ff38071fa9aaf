/*
 * Wraps a libGDX Animation of sprites as a BaseAnimation. Each frame, isFinished advances the
 * clock and the inherited move, and render draws the key frame for that time centred on x, y.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Plays a frame animation centred on its position, tinted by its colour; once, or in a loop for
 * its loop time.
 */
public class SimpleAnimation extends BaseAnimation {
    private final Animation<Sprite> animation;
    private float time;

    public SimpleAnimation(Animation<Sprite> animation) {
        this.animation = animation;
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        // Frame sprites belong to the Animation and may be shared by other users of it, so
        // position and colour are set again just before each draw.
        Sprite frame = animation.getKeyFrame(time, loop);
        Tool.center(frame, x, y);
        frame.setColor(color);
        frame.draw(spriteBatch);
    }

    @Override
    public boolean isFinished(float delta) {
        time += delta;
        updateMove(delta);
        // A looping animation ends when elapsed time reaches loopTime; a one-shot animation ends
        // once its last frame has played.
        return loop ? time >= loopTime : animation.isAnimationFinished(time);
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing time restarts the animation at its first frame when it is reused.
        time = 0;
    }
}
