/*
 * Runs one rail's marble chain as a per-frame state machine. TitleState sweeps a star along the
 * rail and then rushes balls in. The playing states roll the chain at normal, slow, reverse or
 * zero speed while spawning balls at the rear, OverState pours the chain into the hole, and after
 * setNotOutBall an emptied chain passes. EngineBridge.update feeds shots to hitShot and arrowHit.
 * An inserted shot grows into place and is then checked for a run. blast removes balls, holds the
 * gaps it opens and fires props. Engines on one bridge share prop states, game over and pass
 * through all().
 */
package com.supers.marble.adventurer.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.ball.Ball.PROP_TYPE;
import com.supers.marble.adventurer.frog.Frog;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.trigger.BallTrigger;
import com.supers.marble.adventurer.ui.core.tool.AnimationFinish;
import com.supers.marble.adventurer.ui.core.tool.BaseAnimation;
import com.supers.marble.adventurer.ui.core.tool.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * One rail's ball chain (index 0 the rearmost): the title star and rush, pushing from behind,
 * shot insertion, blasts, gap combos, props, pouring into the hole and passing.
 */
public class RollEngine {
    /**
     * SlowState, BackState and PauseState are timed by stateTime and fall back to RunState when it
     * runs out.
     */
    public enum EngineState {
        InitState, TitleState, RunState, OverState, GameOverState, GamePassState, SlowState, BackState, PauseState
    }

    /**
     * D is the spacing between balls. RUSH, POUR and PULL are speeds in units a second for the
     * title rush, pouring into the hole and closing matched gaps. GROW is the seconds an inserted
     * ball takes to reach full size.
     */
    static final float D = Ball.SIZE, RUSH = 320, POUR = 600, PULL = 300, GROW = 0.15f;
    /**
     * Shared by every engine; balls return here when they are blasted, poured into the hole or
     * disposed.
     */
    private static final Pool<Ball> POOL = new Pool<Ball>() {
        protected Ball newObject() {
            return new Ball();
        }
    };
    /**
     * Each spawned ball rolls these in order, and the first prop that passes its rate wins, since
     * the later rolls only apply while the ball is still normal.
     */
    private static final PROP_TYPE[] PROPS = {PROP_TYPE.SlowProp, PROP_TYPE.BackProp, PROP_TYPE.PauseProp,
            PROP_TYPE.AimProp, PROP_TYPE.ArrowProp, PROP_TYPE.BombProp, PROP_TYPE.ClearAllColorProp, PROP_TYPE.LightBombProp};

    final Rail rail;
    final GameSound sound;
    final BallTrigger trigger;
    /**
     * Ordered from rear to front: index 0 is nearest the rail start, and s grows with the index.
     */
    final ArrayList<Ball> balls = new ArrayList<Ball>();
    private final Frog frog;
    private final EngineBridge bridge;
    /**
     * Number of spacings the title rush fills before play starts, capped at half the rail.
     */
    private final int param;
    private final Sprite star;
    private final Random rnd = new Random();
    private final Vector2 tmp = new Vector2(), tan = new Vector2();
    private final float[] dist = new float[1];
    private EngineState state = EngineState.InitState;
    private EngineListen listen;
    /**
     * Balls to restore on the next initBalls; set by setCacheBalls and consumed once.
     */
    private LinkedList<Ball> cache;
    /**
     * Once set, no new balls spawn and an emptied chain passes the level.
     */
    private boolean noOut;
    /**
     * starS is the title star's arc place, stateTime the seconds left in a prop state, and
     * coinTime the seconds until the next coin.
     */
    private float starS, stateTime, coinTime;

    public RollEngine(Rail rail, Frog frog, GameSound sound, BallTrigger trigger, EngineBridge bridge, int param,
            Sprite starmove) {
        this.rail = rail;
        this.frog = frog;
        this.sound = sound;
        this.trigger = trigger;
        this.bridge = bridge;
        this.param = param;
        this.star = starmove;
    }

    public static void resetBallPool() {
        POOL.clear();
    }

    public void stateListen(EngineListen listen) {
        this.listen = listen;
    }

    public void initBalls() {
        // dispose must come first: it returns the current balls to the pool before the cached ones
        // are laid in.
        dispose();
        noOut = false;
        coinTime = 12;
        if (cache != null) {
            float s = -D;
            // Cached balls keep their order and are laid back from -D, -2D and onward, all before
            // the rail start, so the title rush pushes them on.
            for (int i = cache.size() - 1; i >= 0; i--, s -= D) {
                Ball b = cache.get(i);
                b.s = s;
                b.grow = 1;
                b.combo = 0;
                b.pending = b.gap = false;
                b.linked = true;
                b.hold = null;
                balls.add(0, b);
            }
            cache = null;
        }
        setState(EngineState.TitleState);
    }

    public EngineState getState() {
        return state;
    }

    public void setState(EngineState s) {
        if (s == EngineState.TitleState) {
            // Entering TitleState restarts the star at the rail start.
            starS = 0;
        }
        state = s;
    }

    public boolean playing() {
        return playing(state);
    }

    /** Whether balls roll (and may be shot) in state s. */
    public static boolean playing(EngineState s) {
        return s == EngineState.RunState || s == EngineState.SlowState || s == EngineState.BackState
                || s == EngineState.PauseState;
    }

    private List<RollEngine> all() {
        // An engine not registered with the bridge acts alone, so shared effects reach only
        // itself.
        return bridge != null && bridge.getEngineList().contains(this) ? bridge.getEngineList() : List.of(this);
    }

    public void update(float delta) {
        if (state == EngineState.TitleState) {
            if (starS < rail.length()) {
                // The star moves at least 700 units a second, and at half the rail length a second
                // on long rails, so it crosses in at most two seconds; balls roll only after it
                // reaches the end.
                starS += Math.max(700, rail.length() / 2) * delta;
                return;
            }
            roll(RUSH, delta);
            // Play begins once the front ball reaches param spacings or half the rail, whichever
            // is less. Example: param 10 on a 1000-unit rail starts play at 320.
            if (!balls.isEmpty() && last().s >= Math.min(param * D, rail.length() / 2)) {
                state = EngineState.RunState;
            }
            return;
        }
        if (state == EngineState.OverState) {
            for (int i = balls.size() - 1; i >= 0; i--) {
                Ball b = balls.get(i);
                b.s += POUR * delta;
                if (b.s >= rail.length()) {
                    POOL.free(balls.remove(i));
                }
            }
            place();
            if (balls.isEmpty()) {
                // Only the first engine of the group to empty reports game over; the others find
                // one already in GameOverState.
                boolean first = true;
                for (RollEngine e : all()) {
                    first &= e.state != EngineState.GameOverState;
                }
                state = EngineState.GameOverState;
                if (first && listen != null) {
                    listen.gameover();
                    listen.gameover1();
                }
            }
            return;
        }
        if (!playing()) {
            return;
        }
        // Timed prop states count down and return to RunState; RunState itself never expires.
        if (state != EngineState.RunState && (stateTime -= delta) <= 0) {
            state = EngineState.RunState;
        }
        float v = rail.getNormalSpeed();
        // Slow rolls at 40% speed, Back moves the front section backward at twice the normal
        // speed, and Pause stands still.
        roll(state == EngineState.SlowState ? v * 0.4f : state == EngineState.BackState ? -2 * v
                : state == EngineState.PauseState ? 0 : v, delta);
        // Only the group's first engine times coins, the first after 12 seconds and then 8 to 16
        // seconds apart.
        if (all().indexOf(this) == 0 && (coinTime -= delta) <= 0) {
            coinTime = 8 + rnd.nextFloat() * 8;
            trigger.coinHappen();
        }
        // A ball reaching the hole ends play for every engine still playing. The pass test runs
        // only while no ball has reached it.
        if (!balls.isEmpty() && last().s >= rail.length()) {
            sound.playGameOver();
            for (RollEngine e : all()) {
                if (e.playing()) {
                    e.state = EngineState.OverState;
                }
            }
        } else if (noOut && balls.isEmpty()) {
            state = EngineState.GamePassState;
            // pass fires only when every engine on the bridge has passed, so the last engine to
            // empty reports it.
            if (listen != null && (bridge == null || bridge.getEngineState() == EngineState.GamePassState)) {
                listen.pass();
            }
        }
    }

    private Ball last() {
        return balls.get(balls.size() - 1);
    }

    private static float space(Ball a, Ball b) {
        // Centre distance of two touching balls, scaled by how far each has grown. Example: a full
        // ball beside one at grow 0.5 needs 24.
        return D * (a.grow + b.grow) / 2;
    }

    /** Moves the chain: the rear part at speed v (v < 0: the front part backward), gaps pulled shut when their ends match. */
    private void roll(float v, float dt) {
        // Spawns at the rear until the rear ball sits at or before -D, so one ball always waits
        // just before the start. Nothing spawns while rolling backward, while paused or after
        // setNotOutBall.
        while (!noOut && v > 0 && (balls.isEmpty() || balls.get(0).s > -D)) {
            Ball b = POOL.obtain();
            b.s = balls.isEmpty() ? -D : Math.min(-D, balls.get(0).s - D);
            b.color = nextColor();
            for (PROP_TYPE t : PROPS) {
                // Balls spawned during the title rush are never props.
                if (state != EngineState.TitleState && b.type == PROP_TYPE.NormalBall && rnd.nextFloat() < PropYield.getRate(t)) {
                    b.type = t;
                    sound.playProp();
                }
            }
            balls.add(0, b);
        }
        int n = balls.size();
        if (n == 0) {
            return;
        }
        for (Ball b : balls) {
            // An inserted ball reaches full size over GROW seconds; at 60 fps one frame adds about
            // 0.11.
            b.grow = Math.min(1, b.grow + dt / GROW);
        }
        if (v >= 0) {
            // Moving forward, only the rearmost ball is moved; the push pass below moves the balls
            // ahead wherever they would overlap.
            balls.get(0).s += v * dt;
        } else {
            // Moving backward, f becomes the front section's rearmost ball, which is the last
            // unlinked ball or index 0. That section moves back, and the balls behind it are
            // dragged back so none overlaps.
            int f = n - 1;
            while (f > 0 && balls.get(f).linked) {
                f--;
            }
            for (int i = f; i < n; i++) {
                balls.get(i).s += v * dt;
            }
            for (int i = f - 1; i >= 0; i--) {
                balls.get(i).s = Math.min(balls.get(i).s, balls.get(i + 1).s - space(balls.get(i), balls.get(i + 1)));
            }
        }
        // Closing gaps: a ball that is unlinked, not held, and the same colour as the ball behind
        // it is pulled back at PULL speed together with the linked balls ahead of it.
        for (int i = 1; i < n; i++) {
            if (balls.get(i).linked || balls.get(i).hold != null || balls.get(i).color != balls.get(i - 1).color) {
                continue;
            }
            for (int j = i; j < n && (j == i || balls.get(j).linked); j++) {
                balls.get(j).s -= PULL * dt;
            }
        }
        // Of the gaps that close this frame, only the rearmost same-colour one is checked. Its
        // depth is the larger of 1 and the combo left by the blast that opened it.
        Ball close = null;
        int depth = 0;
        for (int i = 1; i < n; i++) {
            Ball a = balls.get(i - 1), b = balls.get(i);
            // Pushes each ball forward out of the ball behind it, so the chain never overlaps.
            b.s = Math.max(b.s, a.s + space(a, b));
            // Balls within 1 unit of touching count as linked. A held ball never links, which
            // keeps its gap open until the blast animation ends.
            boolean l = b.hold == null && b.s - a.s <= space(a, b) + 1;
            if (l && !b.linked) {
                if (close == null && a.color == b.color && !a.pending && !b.pending) {
                    close = b;
                    depth = Math.max(1, b.combo);
                }
                // Closing a gap clears its combo whether or not the colours matched.
                b.combo = 0;
            }
            b.linked = l;
        }
        place();
        // Once an inserted shot has fully grown, its run is checked; a failed check clears the gap
        // flag and reports a non-blast to the trigger. Setting i = -1 restarts the scan because a
        // blast rebuilds the list.
        for (int i = 0; i < balls.size(); i++) {
            Ball p = balls.get(i);
            if (p.pending && p.grow >= 1) {
                p.pending = false;
                if (!check(i, 0)) {
                    p.gap = false;
                    trigger.notBlastTrigger(0);
                }
                i = -1;
            }
        }
        if (close != null) {
            // indexOf gives -1 if the ball was already blasted above, and check treats that as no
            // blast.
            check(balls.indexOf(close), depth);
        }
    }

    private void place() {
        for (Ball b : balls) {
            rail.pointAt(b.s, tmp);
            // Interpolates from the shot's start to its rail point by grow; at grow 1 the ball
            // sits exactly on the rail.
            b.setPosition(b.fromX + (tmp.x - b.fromX) * b.grow, b.fromY + (tmp.y - b.fromY) * b.grow);
        }
    }

    private int nextColor() {
        // Before any chain exists, or with a single colour, any colour may be drawn. Otherwise the
        // rear ball's colour is repeated with chance 0.35 unless it already forms a pair, and
        // failing that a different colour is drawn.
        int n = Ball.CURRENT_LEV_BALLS_NUMBER, c = rnd.nextInt(n);
        if (balls.isEmpty() || n < 2) {
            return c;
        }
        int f = balls.get(0).color;
        boolean two = balls.size() > 1 && balls.get(1).color == f;
        if (!two && rnd.nextFloat() < 0.35f) {
            return f;
        }
        while (c == f) {
            c = rnd.nextInt(n);
        }
        return c;
    }

    /** Blasts the run of one colour through ball i if it has three or more. */
    private boolean check(int i, int depth) {
        if (i < 0) {
            return false;
        }
        int c = balls.get(i).color, a = i, b = i;
        // The run extends only over linked neighbours of the same colour, so a gap splits a run.
        // Example: three linked reds around i give a = i-1, b = i+1, and they blast.
        while (a > 0 && balls.get(a).linked && balls.get(a - 1).color == c) {
            a--;
        }
        while (b < balls.size() - 1 && balls.get(b + 1).linked && balls.get(b + 1).color == c) {
            b++;
        }
        // b - a < 2 means fewer than three balls.
        if (b - a < 2) {
            return false;
        }
        // The sublist is copied because blast rebuilds balls.
        blast(new LinkedList<Ball>(balls.subList(a, b + 1)), depth, false);
        return true;
    }

    /** Blasts the balls; the gaps it opens start closing once its animation has finished. */
    private void blast(LinkedList<Ball> list, int depth, boolean magic) {
        // One listener per blast: when its animation finishes, it releases every ball it holds so
        // those gaps can close.
        AnimationFinish played = new AnimationFinish() {
            public void animationFinish(BaseAnimation animation) {
                for (Ball b : balls) {
                    if (b.hold == this) {
                        b.hold = null;
                    }
                }
            }
        };
        ArrayList<Ball> keep = new ArrayList<Ball>();
        boolean gone = false;
        for (Ball b : balls) {
            if (list.contains(b)) {
                gone = true;
            } else {
                // The first kept ball after each removed run gets combo depth+1 and this hold,
                // unless nothing was kept before the run. Its gap then waits for the animation
                // and, when it closes, scores as a deeper combo.
                if (gone && !keep.isEmpty()) {
                    b.combo = depth + 1;
                    b.hold = played;
                }
                gone = false;
                keep.add(b);
            }
        }
        balls.clear();
        balls.addAll(keep);
        trigger.blastTrigger(list, depth, magic, played);
        if (depth > 0) {
            sound.playCombo();
        } else {
            sound.playBlast();
            // magic marks blasts caused by props, arrows and light shots; only a plain depth-0
            // match plays the chain sound.
            if (!magic) {
                sound.playChain();
            }
        }
        if (list.stream().anyMatch(Ball::throughGap)) {
            sound.playGap();
        }
        // Chain props fire their effect instead of returning to the pool; every other removed ball
        // is pooled.
        for (Ball b : list) {
            if (b.isChainProp()) {
                prop(b, depth);
            } else {
                POOL.free(b);
            }
        }
    }

    /**
     * Bomb, Clear and LightBomb blast again at the same depth, so a prop caught in one of those
     * blasts fires in turn.
     */
    private void prop(Ball p, int depth) {
        trigger.propTrigger(p);
        float life = PropYield.getLife(p.type);
        LinkedList<Ball> l = new LinkedList<Ball>();
        switch (p.type) {
            case SlowProp:
                propState(EngineState.SlowState, life, p);
                sound.playSlow();
                break;
            case BackProp:
                propState(EngineState.BackState, life, p);
                sound.playBack();
                break;
            case PauseProp:
                propState(EngineState.PauseState, life, p);
                sound.playPause();
                break;
            case AimProp:
                if (frog != null) {
                    frog.setAim(life);
                }
                break;
            case ArrowProp:
                if (frog != null) {
                    frog.setArrow(life);
                }
                sound.playArrow();
                break;
            case BombProp:
                sound.playBomb();
                for (Ball b : balls) {
                    // The bomb radius is 2.5 spacings (80 units) around the prop's last place,
                    // counting only balls already on the rail.
                    if (b.s >= 0 && Vector2.dst(b.x, b.y, p.x, p.y) < 2.5f * D) {
                        l.add(b);
                    }
                }
                if (!l.isEmpty()) {
                    blast(l, depth, true);
                }
                break;
            case ClearAllColorProp:
                sound.playClear();
                // Clear reaches every engine in the group and removes the on-rail balls of the
                // prop's colour.
                for (RollEngine e : all()) {
                    LinkedList<Ball> c = new LinkedList<Ball>();
                    for (Ball b : e.balls) {
                        if (b.color == p.color && b.s >= 0) {
                            c.add(b);
                        }
                    }
                    if (!c.isEmpty()) {
                        e.blast(c, depth, true);
                    }
                }
                break;
            case LightBombProp:
                sound.playLight();
                // LightBomb takes up to five balls from the front, stopping at the first ball not
                // yet on the rail.
                for (int i = balls.size() - 1; i >= 0 && l.size() < 5 && balls.get(i).s >= 0; i--) {
                    l.add(balls.get(i));
                }
                if (!l.isEmpty()) {
                    blast(l, depth, true);
                }
                break;
            default:
        }
    }

    private void propState(EngineState s, float life, Ball p) {
        // A prop state applies to every engine still playing and replaces any prop state already
        // running, including its timer.
        for (RollEngine e : all()) {
            if (e.playing()) {
                e.state = s;
                e.stateTime = life;
            }
        }
        trigger.engineStateChange(s, p);
    }

    /** A flying shot at its new place: true if it hit this chain (and is now in it or spent). */
    boolean hitShot(Ball shot) {
        if (!playing()) {
            return false;
        }
        int hi = -1, n = balls.size();
        // Only a ball within one spacing counts as a hit, and the nearest on-rail ball wins.
        float best = D * D;
        for (int i = 0; i < n; i++) {
            Ball b = balls.get(i);
            float d2 = Vector2.dst2(b.x, b.y, shot.x, shot.y);
            if (b.s >= 0 && d2 < best) {
                best = d2;
                hi = i;
            }
        }
        if (hi < 0) {
            // On a miss, a shot that crosses the rail within 12 units between the rear and front
            // balls is marked as having passed through a gap. Once set, the mark stays for that
            // shot.
            if (n > 1 && !shot.gap) {
                float s = rail.nearest(shot.x, shot.y, dist);
                shot.gap = dist[0] < 12 && s > balls.get(0).s && s < last().s;
            }
            return false;
        }
        Ball hit = balls.get(hi);
        if (shot.type == PROP_TYPE.LightBall) {
            sound.playLight();
            // A LightBall blasts the hit ball and up to three on each side, at most seven balls,
            // and is spent.
            blast(new LinkedList<Ball>(balls.subList(Math.max(0, hi - 3), Math.min(n, hi + 4))), 0, true);
            return true;
        }
        if (shot.type == PROP_TYPE.UniversalProp) {
            shot.color = hit.color;
            shot.type = PROP_TYPE.NormalBall;
            sound.playUniversal();
        }
        rail.tangentAt(hit.s, tan);
        // Projects onto the rail direction to pick a side: a shot ahead of the hit ball goes in
        // front of it at hi+1, otherwise behind it.
        int k = (shot.x - hit.x) * tan.x + (shot.y - hit.y) * tan.y > 0 ? hi + 1 : hi;
        // The shot starts half a spacing behind the ball that will be ahead of it, or half a
        // spacing past the hit ball when it goes to the front. At grow 0 it takes no room, and the
        // push pass opens space as it grows.
        shot.s = k < n ? balls.get(k).s - D / 2 : hit.s + D / 2;
        shot.grow = 0;
        shot.fromX = shot.x;
        shot.fromY = shot.y;
        shot.pending = shot.linked = true;
        shot.combo = 0;
        balls.add(k, shot);
        sound.playCollision();
        return true;
    }

    /** An arrow shot blasts every chain ball it touches. */
    void arrowHit(Ball shot) {
        if (!playing()) {
            return;
        }
        LinkedList<Ball> l = new LinkedList<Ball>();
        for (Ball b : balls) {
            if (b.s >= 0 && Vector2.dst2(b.x, b.y, shot.x, shot.y) < D * D) {
                l.add(b);
            }
        }
        if (l.isEmpty()) {
            return;
        }
        // combo counts the hits an arrow has made, so leaving the field after a hit is not
        // reported as a miss.
        shot.combo++;
        blast(l, 0, true);
    }

    public void render(SpriteBatch batch, int layer, int color, float delta) {
        if (layer == 1) {
            for (Ball b : balls) {
                // Layer 1 draws one colour per call, so the caller loops over colours; balls off
                // either end of the rail are hidden.
                if (b.color == color && b.s >= 0 && b.s <= rail.length()) {
                    b.draw(batch, 1);
                }
            }
        } else if (layer == 2 && color == 0 && state == EngineState.TitleState && star != null && starS < rail.length()) {
            // The title star is drawn once, on the colour-0 pass of layer 2, until it reaches the
            // rail end.
            rail.pointAt(starS, tmp);
            Tool.center(star, tmp.x, tmp.y);
            star.draw(batch);
        }
    }

    public Rail getRail() {
        return rail;
    }

    public void setNotOutBall() {
        noOut = true;
    }

    public void restart() {
        initBalls();
    }

    public LinkedList<Ball> getAllBall() {
        // A copy of the list, so changes to it leave the chain untouched; the Ball objects are
        // shared.
        return new LinkedList<Ball>(balls);
    }

    public void setCacheBalls(LinkedList<Ball> balls) {
        // Kept until the next initBalls, which lays these balls back in before the rail start.
        cache = balls;
    }

    public void dispose() {
        // Returns every ball to the shared pool; initBalls relies on this before it lays out
        // cached balls.
        for (Ball b : balls) {
            POOL.free(b);
        }
        balls.clear();
    }
}
