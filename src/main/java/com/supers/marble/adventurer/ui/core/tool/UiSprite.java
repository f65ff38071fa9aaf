/*
 * A Sprite that carries layout data: its name and group for lookup, whether it is a button, and a
 * resting spot and a second spot it slides between. The show, checked and pressed flags choose
 * what draw paints: the click image or a dimmed self while pressed, and the hidden image for a
 * checked sprite while hidden. Optional text is drawn over it using one default font, made on
 * first use and shared by all instances. The Accessor lets the Tween Engine move it by setting x
 * and y together.
 */
package com.supers.marble.adventurer.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A layout sprite: a name and group, a resting (should) and a slide (animation) position, a
 * pressed image, and for a checked toggle the image drawn while it is hidden. Tween type 3 moves
 * its x and y.
 */
public class UiSprite extends Sprite {
    /**
     * The tween type id for position; Accessor ignores the type and always tweens x and y.
     */
    public static final int XY = 3;
    private static BitmapFont textFont;
    private String name = "";
    private int group;
    private boolean button;
    private float shouldX, shouldY, animationX, animationY;
    private UiSprite clickSprite;
    private Sprite hiddenSprite;
    private boolean checked, show = true, pressed;
    private String text;

    public UiSprite(Sprite sprite) {
        super(sprite);
        // A plain copy rests where the source sprite sits, and its slide spot is that same place.
        shouldX = animationX = sprite.getX();
        shouldY = animationY = sprite.getY();
    }

    /**
     * An sx or sy of -1 means no slide on that axis, so the slide spot equals the resting one.
     */
    UiSprite(Sprite sprite, String name, int group, boolean button, float x, float y, float sx, float sy,
            Sprite hidden) {
        this(sprite);
        this.name = name;
        this.group = group;
        this.button = button;
        setPosition(x, y);
        shouldX = x;
        shouldY = y;
        animationX = sx == -1 ? x : sx;
        animationY = sy == -1 ? y : sy;
        hiddenSprite = hidden;
    }

    public String getName() {
        return name;
    }

    public int getGroup() {
        return group;
    }

    /** Whether a tap on it is reported: a button that is shown, or a checked toggle. */
    public boolean isTouchable() {
        // A hidden button stays tappable only when checked, matching draw, which paints the hidden
        // image for a sprite that is both checked and hidden.
        return button && (show || checked);
    }

    public float getShouldX() {
        return shouldX;
    }

    public float getShouldY() {
        return shouldY;
    }

    public float getAnimationX() {
        return animationX;
    }

    public float getAnimationY() {
        return animationY;
    }

    public void setClickSprite(UiSprite s) {
        clickSprite = s;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setShow() {
        show = true;
    }

    public void setHide() {
        show = false;
    }

    public boolean isShow() {
        return show;
    }

    public UiSprite getShowSprite() {
        return this;
    }

    /** Pressed: draws the click sprite, or a darker self, until defaultState(). */
    public void changeState() {
        pressed = true;
    }

    public void defaultState() {
        pressed = false;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Batch batch) {
        if (!show) {
            if (checked && hiddenSprite != null) {
                // The hidden image is moved to this sprite's spot on every draw, so it follows
                // tweens.
                hiddenSprite.setPosition(getX(), getY());
                hiddenSprite.draw(batch);
            }
        } else if (pressed && clickSprite != null) {
            // The click sprite is drawn wherever it was placed; it is not moved to this sprite.
            clickSprite.draw(batch);
        } else if (pressed) {
            // Dims the sprite to 70% grey for this draw, then resets the tint to opaque white.
            setColor(0.7f, 0.7f, 0.7f, 1);
            super.draw(batch);
            setColor(1, 1, 1, 1);
        } else {
            super.draw(batch);
        }
        if (text != null && show) {
            if (textFont == null) {
                textFont = new BitmapFont();
            }
            // Text starts at the left edge, half the sprite's height up.
            textFont.draw(batch, text, getX(), getY() + getHeight() / 2);
        }
    }

    /** Tween type 3: x and y. */
    public static class Accessor implements TweenAccessor<UiSprite> {
        @Override
        public int getValues(UiSprite target, int tweenType, float[] returnValues) {
            // Returning 2 tells the engine that two values are tweened, x and then y.
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            return 2;
        }

        @Override
        public void setValues(UiSprite target, int tweenType, float[] newValues) {
            target.setPosition(newValues[0], newValues[1]);
        }
    }
}
