package com.supers.marble.adventurer.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.frog.Frog;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.trigger.BallTrigger;

import java.util.LinkedList;

// SKELETON
public class RollEngine {
    public enum EngineState {
        InitState, TitleState, RunState, OverState, GameOverState, GamePassState, SlowState, BackState, PauseState
    }

    public RollEngine(Rail rail, Frog frog, GameSound sound, BallTrigger trigger, EngineBridge bridge, int param,
            Sprite starmove) {
    }

    public static void resetBallPool() {
    }

    public void stateListen(EngineListen listen) {
    }

    public void initBalls() {
    }

    public void update(float delta) {
    }

    public void render(SpriteBatch batch, int layer, int color, float delta) {
    }

    public Rail getRail() {
        return null;
    }

    public void setNotOutBall() {
    }

    public void restart() {
    }

    public LinkedList<Ball> getAllBall() {
        return new LinkedList<Ball>();
    }

    public void setCacheBalls(LinkedList<Ball> balls) {
    }

    public void dispose() {
    }
}
