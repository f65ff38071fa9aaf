package com.game.comm.score;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// SKELETON
public class ScoreManage {
    private static ScoreManage instance;

    public static ScoreManage inst() {
        if (instance == null) {
            instance = new ScoreManage();
        }
        return instance;
    }

    public void initFont(BitmapFont font) {
    }

    public void addScoreAnimate(String text, float x, float y) {
    }

    public void update(float delta) {
    }

    public void render(SpriteBatch batch) {
    }

    public boolean allFinish() {
        return true;
    }
}
