package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

// SKELETON
public class UiSprite extends Sprite {
    public UiSprite(Sprite sprite) {
        super(sprite);
    }

    public String getName() {
        return "";
    }

    public float getShouldX() {
        return getX();
    }

    public float getShouldY() {
        return getY();
    }

    public float getAnimationX() {
        return getX();
    }

    public float getAnimationY() {
        return getY();
    }

    public void setClickSprite(UiSprite s) {
    }

    public void setChecked(boolean checked) {
    }

    public void setShow() {
    }

    public void setHide() {
    }

    public boolean isShow() {
        return true;
    }

    public UiSprite getShowSprite() {
        return this;
    }

    public void changeState() {
    }

    public void defaultState() {
    }

    public void setText(String text) {
    }
}
