package com.supers.marble.adventurer.frog;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;
import com.supers.marble.adventurer.engine.EngineBridge;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;

import java.util.ArrayList;
import java.util.List;

// SKELETON
public class Frog {
    public void setCamera(Camera camera) {
    }

    public void setResManager(SimpleAssetManager animation, SimpleAssetManager stage, int level) {
    }

    public void setBridge(EngineBridge bridge) {
    }

    public void setGameSound(GameSound sound) {
    }

    public void changeDegress(Vector3 touch) {
    }

    public void shootBall() {
    }

    public void nextShoot() {
    }

    public void update(float delta) {
    }

    public void render(SpriteBatch[] batches, float delta) {
    }

    public List<Circle> initFrogAnimation() {
        return new ArrayList<Circle>();
    }
}
