/*
 * Keeps a static, growing list of channels, each with its own running list and optional pool.
 * Callers obtain an animation, set it up and add it. Every frame, allUpdate asks each animation
 * isFinished with the frame time; a finished one is removed, its listener is told, and then it is
 * freed. allRender draws the channels in index order, so a higher channel draws over a lower one.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

/**
 * Channels of running animations: inst() is channel 0, insts(n) channel n. A finished animation
 * tells its listener and goes back to the channel's pool.
 */
public class AnimationManager {
    private static final ArrayList<AnimationManager> channels = new ArrayList<AnimationManager>();
    private final ArrayList<BaseAnimation> running = new ArrayList<BaseAnimation>();
    /**
     * Optional; when null, finished animations are just dropped.
     */
    private Pool<BaseAnimation> pool;

    public static AnimationManager inst() {
        return insts(0);
    }

    public static AnimationManager insts(int n) {
        // insts(2) on an empty list creates channels 0, 1 and 2.
        while (channels.size() <= n) {
            channels.add(new AnimationManager());
        }
        return channels.get(n);
    }

    public void setPool(Pool<BaseAnimation> pool) {
        this.pool = pool;
    }

    public AnimationManager addSimpleAnimation(BaseAnimation animation) {
        // The animation is not taken from the pool here; the caller obtains it. Returning this
        // allows chaining.
        running.add(animation);
        return this;
    }

    /** Moves the animation to (x, y) over duration seconds; it ends when it arrives. */
    public AnimationManager MoveTo(BaseAnimation animation, float x, float y, float duration) {
        // Only sets the move up; it progresses through the animation's own updates while it is in
        // a running list.
        animation.moveTo(x, y, duration);
        return this;
    }

    /** The running animations, for the engine to find the coins a shot goes through. */
    public ArrayList<BaseAnimation> getRunning() {
        return running;
    }

    public void update(float delta) {
        // Walks backwards so that removing index i does not skip the next animation.
        for (int i = running.size() - 1; i >= 0; i--) {
            BaseAnimation animation = running.get(i);
            if (animation.isFinished(delta)) {
                running.remove(i);
                // The listener runs before free, while the animation's fields, including listen,
                // have not yet been reset by the pool.
                if (animation.getListen() != null) {
                    animation.getListen().animationFinish(animation);
                }
                free(animation);
            }
        }
    }

    public void render(SpriteBatch batch) {
        for (BaseAnimation animation : running) {
            animation.render(batch);
        }
    }

    private void free(BaseAnimation animation) {
        if (pool != null) {
            pool.free(animation);
        }
    }

    /** Drops this channel's running animations back into its pool. */
    public void clear() {
        // Listeners are not told here.
        for (BaseAnimation animation : running) {
            free(animation);
        }
        running.clear();
    }

    public static void allUpdate(float delta) {
        for (AnimationManager channel : channels) {
            channel.update(delta);
        }
    }

    public static void allRender(SpriteBatch batch) {
        for (AnimationManager channel : channels) {
            channel.render(batch);
        }
    }

    public static void allClear() {
        for (AnimationManager channel : channels) {
            channel.clear();
        }
    }

    /** Clears every channel and lets go of the pools, whose animations belong to unloaded assets. */
    public static void allPoolDispose() {
        allClear();
        for (AnimationManager channel : channels) {
            // Once pools are nulled, setPool must be called again, or finished animations are no
            // longer recycled.
            if (channel.pool != null) {
                channel.pool.clear();
            }
            channel.pool = null;
        }
    }
}
