/*
 * Calls the engine makes to the scoring and effects side as balls blast, miss, score, drop coins
 * and trigger props. blastTrigger also carries an AnimationFinish alongside the blasting balls.
 */
package com.supers.marble.adventurer.trigger;

import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.ui.core.tool.AnimationFinish;

import java.util.LinkedList;

/**
 * What the rolling engine reports for scoring and effects.
 */
public interface BallTrigger {
    /** Balls that blast together; depth 0 for a shot, +1 for each blast after a gap closes. */
    void blastTrigger(LinkedList<Ball> blastList, int depth, boolean magic, AnimationFinish bf);

    /** A shot that blasted nothing. */
    void notBlastTrigger(int depth);

    /**
     * Points earned, with the screen point they belong to.
     */
    void rewardScore(int score, float x, float y);

    /** A coin appears somewhere on the screen. */
    void coinHappen();

    /** A state prop (slow, back, pause) took effect at the ball. */
    void engineStateChange(RollEngine.EngineState engineState, Ball ball);

    /** A collected coin worth number, at (x, y). */
    void addGold(int number, float x, float y);

    /** A prop ball blasted. */
    void propTrigger(Ball ball);
}
