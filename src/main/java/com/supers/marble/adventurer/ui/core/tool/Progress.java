/*
 * Draws a progress bar whose fill sprite is stretched sideways in proportion to value over sum.
 * The value either advances by frame time or is set directly, and is always clamped to sum, so
 * isFinish turns true exactly at the cap.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A bar that fills from left to right: by seconds (update(delta)) or to a value (update(int)),
 * out of the sum set by setSumProgress.
 */
public class Progress {
    private final Sprite fill, bar;
    /**
     * sum starts at 1, and setSumProgress never lets it fall below 1, so render never divides by
     * zero.
     */
    private float sum = 1, value;

    public Progress(Sprite fill, Sprite bar) {
        this.fill = fill;
        this.bar = bar;
    }

    /** Places the bar; with centred, a smaller fill sits in its middle, else at its corner. */
    public void setPosition(float x, float y, boolean centred) {
        bar.setPosition(x, y);
        float d = centred ? (bar.getHeight() - fill.getHeight()) / 2 : 0;
        fill.setPosition(x + d, y + d);
    }

    public void setSumProgress(int sum) {
        this.sum = Math.max(1, sum);
        // Setting a new sum restarts the bar from empty.
        value = 0;
    }

    public void update(float delta) {
        value = Math.min(sum, value + delta);
    }

    /** A frame in which the bar holds still. */
    public void update() {
    }

    public void update(int value) {
        this.value = Math.min(sum, value);
    }

    public boolean isFinish() {
        return value >= sum;
    }

    public void render(SpriteBatch batch) {
        bar.draw(batch);
        // The width is the region's full width scaled by value/sum. With sum 10 and value 4, a
        // 200-pixel region draws 80 wide; the height stays the region's own.
        fill.setSize(fill.getRegionWidth() * value / sum, fill.getRegionHeight());
        fill.draw(batch);
    }
}
