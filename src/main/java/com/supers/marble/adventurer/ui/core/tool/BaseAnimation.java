/*
 * Holds what every pooled animation shares: position, tint, depth, loop settings, a finish
 * listener and a linear move. moveTo records a start and an end, and each updateMove call
 * interpolates toward the end. reset runs when the pool takes the animation back and restores the
 * defaults, so a reused animation starts from them.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled animation at a position. It may be moved to a target over a time (see
 * AnimationManager.MoveTo), loop for a time, and tell a listener when it is done.
 */
public abstract class BaseAnimation implements Pool.Poolable {
    protected float x, y;
    /**
     * Has its own Color, so setColor copies values in rather than sharing the caller's object.
     */
    protected Color color = new Color(Color.WHITE);
    protected int depth;
    protected boolean loop;
    protected float loopTime;
    protected AnimationFinish listen;
    /**
     * A moveDuration of 0 means no move is under way.
     */
    private float fromX, fromY, toX, toY, moveTime, moveDuration;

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

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setLoopTime(float loopTime) {
        this.loopTime = loopTime;
    }

    public void setListen(AnimationFinish listen) {
        this.listen = listen;
    }

    public AnimationFinish getListen() {
        return listen;
    }

    /** Starts a straight move from where it is to (toX, toY), taking duration seconds. */
    public void moveTo(float toX, float toY, float duration) {
        fromX = x;
        fromY = y;
        this.toX = toX;
        this.toY = toY;
        moveTime = 0;
        moveDuration = duration;
    }

    /** Advances the move; true once there is none or it has arrived. */
    public boolean updateMove(float delta) {
        // A zero or negative duration counts as arrived at once and leaves the position alone.
        if (moveDuration <= 0) {
            return true;
        }
        // Clamped so the last step lands exactly on the target. From (0, 0) to (100, 0) over 2 s,
        // 0.5 s in gives t = 0.25 and x = 25.
        moveTime = Math.min(moveTime + delta, moveDuration);
        float t = moveTime / moveDuration;
        x = fromX + (toX - fromX) * t;
        y = fromY + (toY - fromY) * t;
        return moveTime >= moveDuration;
    }

    public abstract void render(SpriteBatch spriteBatch);

    /** Advances by delta; true once the animation is over. */
    public abstract boolean isFinished(float delta);

    @Override
    public void reset() {
        color.set(Color.WHITE);
        depth = 0;
        loop = false;
        loopTime = 0;
        listen = null;
        // The position is kept, but clearing moveDuration cancels any pending move.
        moveDuration = 0;
    }
}
