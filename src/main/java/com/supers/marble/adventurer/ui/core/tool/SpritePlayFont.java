package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

// SKELETON
public class SpritePlayFont extends SpriteFont {
    public SpritePlayFont(SpriteFont font) {
        super(null);
    }

    public void setComboSprite(Sprite s) {
    }

    public void setChainSprite(Sprite s) {
    }

    public void setGapSprite(Sprite s) {
    }

    public void setSlowSprite(Sprite s) {
    }

    public void setBackSprite(Sprite s) {
    }

    public void setPauseSprite(Sprite s) {
    }

    public void setCombo(int depth) {
    }

    public void setChain(int chain) {
    }

    public void showGap(boolean gap) {
    }

    public void setSlow() {
    }

    public void setBack() {
    }

    public void setPause() {
    }
}
