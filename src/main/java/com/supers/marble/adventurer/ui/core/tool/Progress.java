package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// SKELETON
public class Progress {
    public Progress(Sprite fill, Sprite bar) {
    }

    public void setPosition(float x, float y, boolean b) {
    }

    public void setSumProgress(int sum) {
    }

    public void update(float delta) {
    }

    public void update() {
    }

    public void update(int value) {
    }

    public boolean isFinish() {
        return false;
    }

    public void render(SpriteBatch batch) {
    }
}
