/*
 * Ties a level's RollEngines together. Engines register here, getEngineState folds their states
 * into one, and colorMask and ballNear query every chain at once. update flies each shot in short
 * substeps: the shot collects coin animations, an arrow passes through every chain, and any other
 * shot stops at the first chain that takes it. A shot is dropped once it leaves the field.
 * clearEngine must run between levels because both lists persist.
 */
package com.supers.marble.adventurer.engine;

import com.badlogic.gdx.math.Vector2;
import com.game.comm.score.GameStatistics;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.ui.core.tool.AnimationManager;
import com.supers.marble.adventurer.ui.core.tool.BaseAnimation;

import java.util.ArrayList;

/** A level's engines and the shots in flight: combines the engines' states and flies the shots into their chains. */
public class EngineBridge {
    private final ArrayList<RollEngine> engines = new ArrayList<RollEngine>();
    private final ArrayList<Ball> shots = new ArrayList<Ball>();

    public void registerEngine(RollEngine engine) {
        engines.add(engine);
    }

    public void clearEngine() {
        engines.clear();
        shots.clear();
    }

    public ArrayList<RollEngine> getEngineList() {
        return engines;
    }

    public ArrayList<Ball> getShots() {
        return shots;
    }

    public void addShot(Ball shot) {
        shots.add(shot);
    }

    public void clearShots() {
        shots.clear();
    }

    /**
     * Priority order: any GameOverState returns at once, then any OverState, then GamePassState if
     * every engine has passed, then any TitleState, and otherwise the first state that is not
     * passed. Example: Run and Pass give RunState.
     */
    public RollEngine.EngineState getEngineState() {
        if (engines.isEmpty()) {
            return RollEngine.EngineState.InitState;
        }
        boolean over = false, pass = true, title = false;
        RollEngine.EngineState first = null;
        for (RollEngine e : engines) {
            RollEngine.EngineState s = e.getState();
            if (s == RollEngine.EngineState.GameOverState) {
                return s;
            }
            over |= s == RollEngine.EngineState.OverState;
            title |= s == RollEngine.EngineState.TitleState;
            pass &= s == RollEngine.EngineState.GamePassState;
            if (first == null && s != RollEngine.EngineState.GamePassState) {
                first = s;
            }
        }
        return over ? RollEngine.EngineState.OverState : pass ? RollEngine.EngineState.GamePassState
                : title ? RollEngine.EngineState.TitleState : first;
    }

    public void changeToState(RollEngine.EngineState state) {
        for (RollEngine e : engines) {
            e.setState(state);
        }
    }

    /** Bit c is set when colour c is on some rail. */
    public int colorMask() {
        // Example: chains holding colours 0 and 2 give 0b101 = 5; no balls at all give 0.
        int m = 0;
        for (RollEngine e : engines) {
            for (Ball b : e.balls) {
                m |= 1 << b.color;
            }
        }
        return m;
    }

    /** A visible chain ball within r of (x, y), or null. */
    public Ball ballNear(float x, float y, float r) {
        for (RollEngine e : engines) {
            for (Ball b : e.balls) {
                // b.s >= 0 skips balls still waiting before the rail start. The first match in
                // engine and chain order is returned, which is not always the nearest ball.
                if (b.s >= 0 && Vector2.dst2(b.x, b.y, x, y) < r * r) {
                    return b;
                }
            }
        }
        return null;
    }

    public void update(float delta) {
        if (engines.isEmpty()) {
            return;
        }
        RollEngine e0 = engines.get(0);
        // This is the live list of animation group 1, which the code treats as coins; removing an
        // entry here collects that coin.
        ArrayList<BaseAnimation> coins = AnimationManager.insts(1).getRunning();
        for (int i = shots.size() - 1; i >= 0; i--) {
            Ball s = shots.get(i);
            // Substeps are at most 8 units long so a fast shot cannot skip past a ball. Example:
            // speed 600 at delta 1/60 moves 10 units, which gives 2 steps of 5.
            int steps = Math.max(1, (int) Math.ceil(Math.hypot(s.vx, s.vy) * delta / 8));
            boolean done = false;
            for (int k = 0; k < steps && !done; k++) {
                s.x += s.vx * delta / steps;
                s.y += s.vy * delta / steps;
                // Loops backward because collected coins are removed in place.
                for (int j = coins.size() - 1; j >= 0; j--) {
                    BaseAnimation c = coins.get(j);
                    if (Vector2.dst(c.getX(), c.getY(), s.x, s.y) < 24) {
                        coins.remove(j);
                        int worth = PropYield.getCoinWorth();
                        // Gold effects and the coin sound always go through the first engine.
                        e0.trigger.addGold(worth, c.getX(), c.getY());
                        GameStatistics.addCoin(worth);
                        e0.sound.playCoin();
                    }
                }
                for (RollEngine e : engines) {
                    // An arrow never stops at a chain: it blasts what it touches in every engine
                    // and flies on. For any other shot, the first engine whose hitShot takes it
                    // ends the flight, and later engines are not tried.
                    if (s.type == Ball.PROP_TYPE.ArrowBall) {
                        e.arrowHit(s);
                    } else if (done = e.hitShot(s)) {
                        break;
                    }
                }
                // The field is the 800x480 area with a 40-unit margin on each side.
                if (!done && (s.x < -40 || s.x > 840 || s.y < -40 || s.y > 520)) {
                    done = true;
                    // Leaving the field counts as a miss and is reported to the trigger, except
                    // for an arrow whose combo shows it has already blasted something.
                    if (s.type != Ball.PROP_TYPE.ArrowBall || s.combo == 0) {
                        e0.trigger.notBlastTrigger(0);
                    }
                }
            }
            // Removing by index is sound here because the outer loop runs backward.
            if (done) {
                shots.remove(i);
            }
        }
    }
}
