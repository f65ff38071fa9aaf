/*
 * Checks level 1's rolling-ball rules by driving the real engine classes frame by frame, with no
 * screen. Rig builds a Level, its Frog and one RollEngine per rail on a shared EngineBridge.
 * chain() lays a chosen row of balls on the first engine, shoot() aims and fires the frog and
 * steps until the shot settles, and colors() reads the result. Each test checks ball order,
 * GameStatistics counters, engine states and the listener method names collected in heard. Rig is
 * rebuilt before every test, but its asset managers are static and loaded only once.
 */
package com.game.comm;

import static com.supers.marble.adventurer.engine.RollEngine.EngineState.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.score.GameStatistics;
import com.game.comm.screen.MyGameSound;
import com.game.comm.trigger.BallBlastTrigger;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.ball.Ball.PROP_TYPE;
import com.supers.marble.adventurer.engine.EngineBridge;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.engine.RollEngine.EngineState;
import com.supers.marble.adventurer.frog.Frog;
import com.supers.marble.adventurer.level.Level;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.AnimationManager;
import com.supers.marble.adventurer.ui.core.tool.BaseAsset;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SoundPool;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/** The rolling engine's rules on level 1, joined as the story screen joins it. */
public class EngineRulesTest extends GdxTest {
    /**
     * Colour indices for the four colours level 1 uses; Ball.CURRENT_LEV_BALLS_NUMBER is set to 4
     * to match them.
     */
    static final int R = 0, G = 1, B = 2, Y = 3;
    private Rig r;

    static class Rig {
        /**
         * Static so the parsed animation, stage and sound assets are loaded by the first Rig only
         * and reused by every later test.
         */
        private static SimpleAssetManager ani, stage;
        private static SoundPool sounds;
        final EngineBridge bridge = new EngineBridge();
        /**
         * Names of every EngineListen method the engines call, in call order.
         */
        final List<String> heard = new ArrayList<String>();
        final Frog frog;
        final RollEngine e;

        Rig() {
            if (ani == null) {
                ani = load(new SimpleAssetManager("data/animation.cfg"));
                stage = load(new SimpleAssetManager("data/stage1/stage1.cfg"));
                sounds = load(new SoundPool("data/audio/sound.cfg"));
            }
            ZumaGame.SOUND_POOL = sounds;
            // Level 1 plays with four colours, matching R, G, B and Y.
            Ball.CURRENT_LEV_BALLS_NUMBER = 4;
            // An all-zero level array puts every prop back to its base rate and life, whatever an
            // earlier test set.
            PropYield.updateProp(new int[12]);
            // Sprite sets Ball1 to Ball6 go into rows 0 to 5.
            Sprite[][] s = new Sprite[6][];
            for (int i = 0; i < 6; i++) s[i] = ani.getSprites("Ball" + (i + 1));
            Ball.setBallSprites(s);
            Ball.setBallResmanager(ani);
            GameSound sound = new MyGameSound();
            BallBlastTrigger trigger = new BallBlastTrigger(ani);
            // A dynamic proxy stands in for the listener and records only the method name of each
            // call.
            EngineListen l = (EngineListen) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {EngineListen.class}, (p, m, a) -> heard.add(m.getName()));
            Level lev = new Level(1);
            frog = lev.getFrog();
            frog.setResManager(ani, stage, 1);
            frog.setBridge(bridge);
            frog.setGameSound(sound);
            // One engine per rail of level 1, all registered with the same bridge, so
            // bridge.update and getEngineState cover every rail.
            for (Rail rail : lev.getRails(1)) {
                RollEngine en = new RollEngine(rail, frog, sound, trigger, bridge, lev.getEngineParam(1),
                        stage.getRegion("StoryScreen", "starmove"));
                en.stateListen(l);
                bridge.registerEngine(en);
                en.initBalls();
                rail.changeNormalSpeed(Level.getLevelSpeed(0, "Stroy"));
            }
            // Tests drive only the first rail's engine.
            e = bridge.getEngineList().get(0);
            // Runs after the engines are built, so the score, chain and combo counters start from
            // zero in every test.
            GameStatistics.reBegin();
        }

        /**
         * Blocks until the asset file is loaded and parsed, before any sprite or region is read
         * from it.
         */
        private static <T extends BaseAsset> T load(T a) {
            a.finishLoading();
            a.parse();
            return a;
        }

        /**
         * Replaces the engine's balls with the given ones and spaces them Ball.SIZE apart along
         * the rail from distance s. For chain(400, three balls) they sit at 400, 400 + SIZE and
         * 400 + 2 * SIZE. The returned list keeps the original balls in order, so a test can still
         * name a ball by index after the engine has removed some.
         */
        List<Ball> chain(float s, Ball... bs) {
            e.setCacheBalls(new LinkedList<Ball>(List.of(bs)));
            e.initBalls();
            for (Ball b : bs) {
                b.s = s;
                s += Ball.SIZE;
            }
            // One frame in RunState lets the engine place the balls at their new distances before
            // any shot.
            e.setNotOutBall();
            e.setState(RunState);
            step(1 / 60f);
            return List.of(bs);
        }

        /**
         * Advances in fixed 1/60 s frames, seconds * 60 rounded to a whole count, so step(0.15f)
         * is 9 frames. Each frame updates the frog, the bridge, every engine and then the shared
         * animations, in that order.
         */
        void step(float seconds) {
            for (int i = 0; i < Math.round(seconds * 60); i++) {
                frog.update(1 / 60f);
                bridge.update(1 / 60f);
                for (RollEngine en : bridge.getEngineList()) en.update(1 / 60f);
                AnimationManager.allUpdate(1 / 60f);
            }
        }

        /**
         * Recolours and retypes the frog's loaded ball, turns the frog toward (x, y) and fires.
         * The newest entry in the bridge's shot list is the ball just fired; it is returned so a
         * test can find it in the chain later.
         */
        Ball shoot(int c, PROP_TYPE t, float x, float y) {
            frog.getCurrent().color = c;
            frog.getCurrent().type = t;
            frog.changeDegrees(new Vector3(x, y, 0));
            frog.shootBall();
            Ball shot = bridge.getShots().get(bridge.getShots().size() - 1);
            // Steps at least 15 frames, then keeps stepping while a shot is still in flight or any
            // chain ball is pending. It gives up after 300 frames (5 s), so a stuck shot cannot
            // hang the test.
            for (int i = 0; i < 300 && (i < 15 || !bridge.getShots().isEmpty()
                    || e.getAllBall().stream().anyMatch(b -> b.pending)); i++) step(1 / 60f);
            return shot;
        }

        /**
         * Aims at a chain ball's on-screen point shifted by dx along x, so a negative dx aims left
         * of the ball and a positive one right of it.
         */
        Ball shoot(int c, PROP_TYPE t, Ball at, float dx) {
            return shoot(c, t, at.x + dx, at.y);
        }

        Ball shoot(int c, Ball at, float dx) {
            return shoot(c, PROP_TYPE.NormalBall, at, dx);
        }

        /**
         * Colours of the first engine's balls, in chain order.
         */
        List<Integer> colors() {
            return e.getAllBall().stream().map(b -> b.color).collect(Collectors.toList());
        }
    }

    /**
     * A plain ball of colour c with no prop.
     */
    static Ball b(int c) {
        return new Ball(c, PROP_TYPE.NormalBall);
    }

    @Before
    public void rig() {
        r = new Rig();
    }

    @Test
    public void shotGoesInBetweenTheBallsItHits() {
        // Neither shot lands beside its own colour, so nothing blasts. Yellow goes in before c5,
        // then blue goes in before c4, which moves the yellow one from index 5 to 6.
        List<Ball> c = r.chain(300, b(R), b(G), b(B), b(Y), b(R), b(G), b(B), b(Y));
        Ball y = r.shoot(Y, c.get(5), -10);
        Ball x = r.shoot(B, c.get(3), 12);
        assertEquals(List.of(R, G, B, Y, B, R, Y, G, B, Y), r.colors());
        List<Ball> all = r.e.getAllBall();
        assertSame(x, all.get(4));
        assertSame(y, all.get(6));
        // Each ball must sit one Ball.SIZE past the one before it, to within 0.5, showing the
        // chain closed up after both inserts.
        for (int i = 1; i < all.size(); i++) assertEquals(Ball.SIZE, all.get(i).s - all.get(i - 1).s, 0.5f);
        assertEquals(0, GameStatistics.getSumScore());
    }

    @Test
    public void threeTouchingBallsOfOneColourBlast() {
        // Shooting red next to c2 makes three touching reds. The test expects them to leave, 30
        // points to be scored, the chain counter to become 1 and no combo to be counted.
        List<Ball> c = r.chain(400, b(G), b(B), b(R), b(R), b(Y), b(G));
        r.shoot(R, c.get(2), 10);
        assertEquals(List.of(G, B, Y, G), r.colors());
        assertEquals(30, GameStatistics.getSumScore());
        assertEquals(1, GameStatistics.getChain());
        assertEquals(0, GameStatistics.getMaxCombo());
    }

    @Test
    public void closingGapWithMatchingEndsBlastsAgainAtDepthOne() {
        // Blue beside c2 blasts the three blues. The gap then closes red against red, and those
        // three reds blast as a combo of depth one for 60 more points, leaving only green.
        List<Ball> c = r.chain(400, b(R), b(R), b(B), b(B), b(R), b(G));
        r.shoot(B, c.get(2), 10);
        float s = c.get(4).s;
        // For 0.15 s (9 frames) after the first blast, the back part of the chain must not move.
        r.step(0.15f);
        assertEquals("the gap waits for the blast to play", s, c.get(4).s, 0);
        r.step(1);
        assertEquals(List.of(G), r.colors());
        assertEquals(1, GameStatistics.getMaxCombo());
        assertEquals(30 + 60, GameStatistics.getSumScore());
        assertEquals(1, GameStatistics.getChain());
    }

    @Test
    public void shotThroughAGapCountsOneGapForItsBlast() {
        float[] d = new float[1];
        // Rail distances nearest to the points (400, 390) and (400, 320); the array d is passed to
        // nearest but not read here.
        float top = r.e.getRail().nearest(400, 390, d), inner = r.e.getRail().nearest(400, 320, d);
        // The chain starts 1.5 ball widths before top, and its last two balls are moved to 40 past
        // inner. This leaves a gap before them when the red shot is fired straight at (400, 390).
        List<Ball> c = r.chain(top - 1.5f * Ball.SIZE, b(G), b(R), b(R), b(G), b(Y), b(B));
        c.get(4).s = inner + 40;
        c.get(5).s = inner + 40 + Ball.SIZE;
        r.shoot(R, PROP_TYPE.NormalBall, 400, 390);
        assertEquals(List.of(G, G, Y, B), r.colors());
        // The shot must have crossed exactly one gap before its blast.
        assertEquals(1, GameStatistics.getGap());
    }

    @Test
    public void shotThatBlastsNothingEndsTheChain() {
        // Walks the chain counter through four shots. A blasting shot sets it to 1, and a shot
        // toward (400, 0) that reaches no ball resets it to 0. Another blast sets it to 1 again,
        // and a red shot between G and Y that makes no match resets it, leaving G, Y, G, Y plus
        // the red ball.
        List<Ball> c = r.chain(400, b(G), b(R), b(R), b(Y), b(B), b(B), b(G), b(Y));
        r.shoot(R, c.get(1), 10);
        assertEquals(1, GameStatistics.getChain());
        r.shoot(G, PROP_TYPE.NormalBall, 400, 0);
        assertEquals(0, GameStatistics.getChain());
        r.shoot(B, c.get(4), 10);
        assertEquals(1, GameStatistics.getChain());
        assertEquals(30 + 30, GameStatistics.getSumScore());
        r.shoot(R, c.get(6), 10);
        assertEquals(0, GameStatistics.getChain());
        assertEquals(5, r.e.getAllBall().size());
    }

    @Test
    public void ballsReachingTheHoleEndTheGameOnce() {
        // Three balls start 120 units before the rail's end and run for 600 frames (10 s).
        r.chain(r.e.getRail().length() - 120, b(R), b(G), b(B));
        List<EngineState> seen = new ArrayList<EngineState>();
        for (int i = 0; i < 600; i++) {
            r.step(1 / 60f);
            // Records an engine state only when it differs from the last one seen, so a state held
            // over many frames appears once.
            if (seen.isEmpty() || seen.get(seen.size() - 1) != r.bridge.getEngineState()) seen.add(r.bridge.getEngineState());
        }
        assertEquals(List.of(RunState, OverState, GameOverState), seen);
        // The listener must hear the game-over pair once each, and the frog must fire nothing once
        // the game has ended.
        assertEquals(List.of("gameover", "gameover1"), r.heard);
        r.frog.shootBall();
        assertTrue(r.bridge.getShots().isEmpty());
    }

    @Test
    public void clearedChainWithNoNewBallsPasses() {
        // Two reds and a second of running must neither pass the level nor call the listener. Only
        // the shot that blasts the last three should bring GamePassState and a single pass call.
        List<Ball> c = r.chain(400, b(R), b(R));
        r.step(1);
        assertTrue(r.heard.isEmpty());
        r.shoot(R, c.get(0), 10);
        r.step(1);
        assertEquals(GamePassState, r.bridge.getEngineState());
        assertEquals(List.of("pass"), r.heard);
    }

    @Test
    public void stagesAreThirtyThreeLevelsAndSpeedRises() {
        // Pairs of level and expected stage: levels 1 to 33 are stage 1, 34 to 66 stage 2, and 67
        // to 99 stage 3.
        int[][] cases = {{1, 1}, {33, 1}, {34, 2}, {66, 2}, {67, 3}, {99, 3}};
        for (int[] k : cases) assertEquals(k[1], Level.levToStage(k[0]));
        // The speed for each index from 1 to 98 must be strictly above the one before, under the
        // same Stroy mode name Rig uses.
        for (int i = 0; i < 98; i++) assertTrue(Level.getLevelSpeed(i + 1, "Stroy") > Level.getLevelSpeed(i, "Stroy"));
    }
}
