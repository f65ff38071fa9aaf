/*
 * Lays out an int as a row of digit sprites, each sized to the w by h cell, optionally preceded by
 * a prefix sprite or set below one. The digit array is indexed by digit value, so it must hold ten
 * sprites in order 0 to 9. As a BaseAnimation it moves through updateMove, and render uses the
 * inherited x, y and colour; reset hides the prefix again.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A number drawn with digit sprites (index = digit), with an optional prefix sprite before it or
 * above it. As a pooled animation it ends when its move ends.
 */
public class SpriteFont extends BaseAnimation {
    public enum FontShowType {
        /** prefix, then the number after it */
        LEFT,
        /** prefix at the left, the number right-aligned in the width */
        LEFT_RIGHT,
        /** prefix above the number */
        TOP_BOTTOM
    }

    protected final Sprite[] digits;
    private float w, h, width;
    private int number;
    private FontShowType type = FontShowType.LEFT, prefixType = FontShowType.LEFT;
    private Sprite prefix;
    private boolean showPrefix;

    /**
     * The cell size defaults to the size of the zero digit.
     */
    public SpriteFont(Sprite[] digits) {
        this.digits = digits;
        w = digits[0].getWidth();
        h = digits[0].getHeight();
    }

    /** The size of one digit. */
    public void setSize(float w, float h) {
        this.w = w;
        this.h = h;
    }

    public void setNumber(int number, boolean roll) {
        this.number = number;
    }

    public void update(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * width is the span within which LEFT_RIGHT right-aligns the number.
     */
    public void setSizeAndType(float width, FontShowType type) {
        this.width = width;
        this.type = type;
    }

    /** Sets the prefix and shows it. */
    public void setPrefix(Sprite prefix, FontShowType type) {
        this.prefix = prefix;
        prefixType = type;
        showPrefix = true;
    }

    public void setShowType(FontShowType type) {
        this.type = type;
    }

    public void setShowPrefix() {
        showPrefix = true;
    }

    /** Draws n from (nx, ny) rightwards; returns its width. */
    protected float drawNumber(SpriteBatch batch, int n, float nx, float ny) {
        String s = String.valueOf(n);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only digit characters are drawn; the leading '-' of a negative number is skipped but
            // still counted in the returned width.
            if (c >= '0' && c <= '9') {
                Sprite d = digits[c - '0'];
                // Each digit is forced to the cell size, so digit images of different widths line
                // up in fixed columns: with w 20, "305" spans x to x+60.
                d.setBounds(nx + i * w, ny, w, h);
                d.setColor(color);
                d.draw(batch);
            }
        }
        return s.length() * w;
    }

    @Override
    public void render(SpriteBatch batch) {
        float nx = x, ny = y;
        if (prefix != null && showPrefix) {
            // TOP_BOTTOM lifts the prefix one digit height above the number; other types keep it
            // on the number's y.
            prefix.setPosition(x, prefixType == FontShowType.TOP_BOTTOM ? y + h : y);
            prefix.draw(batch);
            if (prefixType != FontShowType.TOP_BOTTOM) {
                // A prefix beside the number pushes the number right by the prefix width plus a
                // 4-pixel gap.
                nx += prefix.getWidth() + 4;
            }
        }
        if (type == FontShowType.LEFT_RIGHT) {
            // LEFT_RIGHT discards any prefix offset and right-aligns the number: with width 200
            // and w 20, 1234 starts its digits at x + 120.
            nx = x + width - String.valueOf(number).length() * w;
        }
        drawNumber(batch, number, nx, ny);
    }

    @Override
    public boolean isFinished(float delta) {
        // Finishes exactly when the inherited move does; the number itself never runs out.
        return updateMove(delta);
    }

    @Override
    public void reset() {
        super.reset();
        // The prefix sprite is kept but hidden; setShowPrefix or setPrefix shows it again.
        showPrefix = false;
    }
}
