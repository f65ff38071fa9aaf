/*
 * Holds a lazily created singleton list of short texts. addScoreAnimate queues a text at a point,
 * update ages each text and drifts it upward, and render draws it with an alpha that falls
 * linearly to zero. initFont must run before render draws anything.
 */
package com.game.comm.score;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Floating score texts: each rises and fades for a second.
 */
public class ScoreManage {
    private static final float LIFE = 1f;
    private static ScoreManage instance;
    private final ArrayList<Text> texts = new ArrayList<Text>();
    private BitmapFont font;

    private static class Text {
        String text;
        float x, y, time;
    }

    public static ScoreManage inst() {
        if (instance == null) {
            instance = new ScoreManage();
        }
        return instance;
    }

    public void initFont(BitmapFont font) {
        this.font = font;
    }

    public void addScoreAnimate(String text, float x, float y) {
        Text t = new Text();
        t.text = text;
        t.x = x;
        t.y = y;
        texts.add(t);
    }

    public void update(float delta) {
        // Walks backward so that removing index i does not skip the next text.
        for (int i = texts.size() - 1; i >= 0; i--) {
            Text t = texts.get(i);
            t.time += delta;
            // At 40 units a second, a text rises 40 units over its one-second life.
            t.y += 40 * delta;
            if (t.time >= LIFE) {
                texts.remove(i);
            }
        }
    }

    public void render(SpriteBatch batch) {
        for (Text t : texts) {
            // Alpha is 1 - time/LIFE, so a text half way through its life draws at 0.5.
            font.setColor(1, 1, 1, 1 - t.time / LIFE);
            font.draw(batch, t.text, t.x, t.y);
        }
        // Restores opaque white so later draws with the shared font are not faded.
        font.setColor(1, 1, 1, 1);
    }

    /** Whether no score text is running. */
    public boolean allFinish() {
        return texts.isEmpty();
    }
}
