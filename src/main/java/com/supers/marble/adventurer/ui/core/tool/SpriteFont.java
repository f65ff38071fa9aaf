package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// SKELETON
public class SpriteFont extends BaseAnimation {
    public enum FontShowType {
        LEFT, LEFT_RIGHT, TOP_BOTTOM
    }

    public SpriteFont(Sprite[] digits) {
    }

    public void setSize(float w, float h) {
    }

    public void setNumber(int number, boolean roll) {
    }

    public void update(int number) {
    }

    public int getNumber() {
        return 0;
    }

    public void setSizeAndType(float width, FontShowType type) {
    }

    public void setPrefix(Sprite prefix, FontShowType type) {
    }

    public void setShowType(FontShowType type) {
    }

    public void setShowPrefix() {
    }

    @Override
    public void render(SpriteBatch batch) {
    }

    @Override
    public boolean isFinished(float delta) {
        return updateMove(delta);
    }
}
