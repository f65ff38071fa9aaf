/*
 * Extends the digit font with labelled lines around the score: a gap mark above it, and combo and
 * chain lines stacked below it, each label followed by its count. Picking a state prop through
 * setSlow, setBack or setPause replaces all of that with the prop's label alone. The owner sets
 * the label sprites once; reset clears only the values for each pop, so the object can be reused.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The pop text over a blast: its score, then the combo depth, the chain and a gap mark; or the
 * name of a state prop (slow, back, pause) alone.
 */
public class SpritePlayFont extends SpriteFont {
    private Sprite comboSprite, chainSprite, gapSprite, slowSprite, backSprite, pauseSprite, stateSprite;
    private int combo, chain;
    private boolean gap;

    public SpritePlayFont(SpriteFont font) {
        // The source font's digit array is shared, not copied, so both fonts move the same Sprite
        // objects when they draw.
        super(font.digits);
    }

    public void setComboSprite(Sprite s) {
        comboSprite = s;
    }

    public void setChainSprite(Sprite s) {
        chainSprite = s;
    }

    public void setGapSprite(Sprite s) {
        gapSprite = s;
    }

    public void setSlowSprite(Sprite s) {
        slowSprite = s;
    }

    public void setBackSprite(Sprite s) {
        backSprite = s;
    }

    public void setPauseSprite(Sprite s) {
        pauseSprite = s;
    }

    public void setCombo(int depth) {
        combo = depth;
    }

    public void setChain(int chain) {
        this.chain = chain;
    }

    public void showGap(boolean gap) {
        this.gap = gap;
    }

    /**
     * A state chosen here overrides the score until reset. If its label sprite was never set,
     * stateSprite stays null and the score draws as usual.
     */
    public void setSlow() {
        stateSprite = slowSprite;
    }

    public void setBack() {
        stateSprite = backSprite;
    }

    public void setPause() {
        stateSprite = pauseSprite;
    }

    /**
     * Draws the label at x, ly, followed by n when n is positive, and returns the y of the next
     * line down: the label height plus 2 below.
     */
    private float line(SpriteBatch batch, Sprite label, int n, float ly) {
        label.setPosition(x, ly);
        label.setColor(color);
        label.draw(batch);
        if (n > 0) {
            drawNumber(batch, n, x + label.getWidth() + 2, ly);
        }
        return ly - label.getHeight() - 2;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (stateSprite != null) {
            line(batch, stateSprite, 0, y);
            return;
        }
        super.render(batch);
        // Combo and chain lines start below the score using the combo label's height, even when
        // only the chain line is drawn, so comboSprite must be set.
        float ly = y - comboSprite.getHeight() - 2;
        if (gap) {
            // The gap mark sits above the score, one digit height plus 2 above y.
            line(batch, gapSprite, 0, y + digits[0].getHeight() + 2);
        }
        if (combo > 0) {
            ly = line(batch, comboSprite, combo, ly);
        }
        // A chain shows only from 2 up, placed after the combo line if one was drawn.
        if (chain > 1) {
            line(batch, chainSprite, chain, ly);
        }
    }

    @Override
    public void reset() {
        super.reset();
        combo = 0;
        chain = 0;
        gap = false;
        stateSprite = null;
    }
}
