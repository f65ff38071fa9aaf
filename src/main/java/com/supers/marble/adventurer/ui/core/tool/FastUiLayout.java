package com.supers.marble.adventurer.ui.core.tool;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashSet;

// SKELETON
public class FastUiLayout extends InputAdapter {
    public HashSet<String> stopSprites = new HashSet<String>();
    private final ArrayList<UiSprite> sprites = new ArrayList<UiSprite>();
    private final TweenManager tweenManager = new TweenManager();
    private SpriteBatch batch;

    public FastUiLayout(String lt, Camera camera, SimpleAssetManager assets) {
    }

    public void addParseString(String line) {
    }

    public void parse() {
    }

    public void setListen(UiSpriteListen listen) {
    }

    public void setLayoutInterface(LayoutInterface li) {
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public SpriteBatch getSpriteBatch() {
        return batch;
    }

    public ArrayList<UiSprite> getSprites() {
        return sprites;
    }

    public UiSprite getSprites(String name) {
        return null;
    }

    public ArrayList<UiSprite> getSpritesFromId(int group) {
        return new ArrayList<UiSprite>();
    }

    public void render(float delta) {
    }

    public void begin(float delta) {
    }

    public void render2() {
    }

    public void renderGroup(SpriteBatch batch, int group) {
    }

    public void end() {
    }
}
