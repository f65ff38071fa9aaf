/*
 * Checks what each prop does when blasted in a level 1 chain, and how shop levels change prop
 * rates, lives and coin worth. Every test gets an EngineRulesTest.Rig. blastProp lays a red ball,
 * a red prop ball and the rest, then fires a red shot at the first, so the prop is part of a
 * three-red blast. frontMove and frogDraws then read the chain's movement and the frog's draw
 * calls, while PropYield is queried directly for the shop rule.
 */
package com.game.comm;

import static com.game.comm.EngineRulesTest.*;
import static com.supers.marble.adventurer.ball.Ball.PROP_TYPE.*;
import static com.supers.marble.adventurer.engine.RollEngine.EngineState.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.comm.score.GameStatistics;
import com.game.comm.trigger.PropAnimation;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.ball.Ball.PROP_TYPE;
import com.supers.marble.adventurer.prop.PropYield;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Each prop family blasting in level 1's chain, and the shop levels' yield rule. */
public class PropTest extends GdxTest {
    private EngineRulesTest.Rig r;

    @Before
    public void rig() {
        r = new EngineRulesTest.Rig();
    }

    /**
     * The chain starts at 400 as red, a red prop of type t, then rest. The red shot aimed straight
     * at c0 makes three reds with the prop among them.
     */
    private List<Ball> blastProp(PROP_TYPE t, Ball... rest) {
        Ball[] bs = new Ball[rest.length + 2];
        bs[0] = b(R);
        bs[1] = new Ball(R, t);
        System.arraycopy(rest, 0, bs, 2, rest.length);
        List<Ball> c = r.chain(400, bs);
        r.shoot(R, c.get(0), 0);
        return c;
    }

    /**
     * How far the last ball in the engine's list moves along the rail in the given time; the
     * result is negative when the chain rolls back.
     */
    private float frontMove(float seconds) {
        List<Ball> l = r.e.getAllBall();
        float s = l.get(l.size() - 1).s;
        r.step(seconds);
        return l.get(l.size() - 1).s - s;
    }

    /**
     * Counts every call the frog makes on a mocked batch while both its balls are set to plain, so
     * only a prop state can change the count.
     */
    private int frogDraws() {
        SpriteBatch batch = mock(SpriteBatch.class);
        r.frog.getCurrent().type = r.frog.getNext().type = NormalBall;
        r.frog.render(new SpriteBatch[] {batch}, 0);
        return mockingDetails(batch).getInvocations().size();
    }

    @Test
    public void stateProps() {
        // Each row holds a prop, the state it puts the engine in, and the chain speed as a
        // multiple of the rail's normal speed. Slow moves at 0.4 times, back moves at twice the
        // speed in reverse, and pause stands still.
        Object[][] cases = {{SlowProp, SlowState, 0.4f}, {BackProp, BackState, -2f}, {PauseProp, PauseState, 0f}};
        float v = r.e.getRail().getNormalSpeed();
        for (Object[] k : cases) {
            blastProp((PROP_TYPE) k[0], b(Y), b(B), b(G), b(Y), b(B), b(G));
            float life = PropYield.getLife((PROP_TYPE) k[0]);
            assertEquals(k[1], r.e.getState());
            assertEquals((Float) k[2] * v, frontMove(1), 1);
            // After frontMove's 1 s, this stops about 0.2 s before the prop's life ends, when the
            // state must still hold. 0.4 s later the state must be over and the speed normal
            // again.
            r.step(life - 1.2f);
            assertEquals(k[1], r.bridge.getEngineState());
            r.step(0.4f);
            assertEquals(RunState, r.e.getState());
            assertEquals(v, frontMove(1), 1);
        }
    }

    @Test
    public void blastingProps() {
        // Bomb: the reds and the two balls after them leave, keeping c4 to c6.
        List<Ball> c = blastProp(BombProp, b(Y), b(B), b(G), b(Y), b(B));
        assertEquals(List.of(c.get(4), c.get(5), c.get(6)), r.e.getAllBall());
        // Clear-all-colour removes every red in the chain, not only the touching ones.
        blastProp(ClearAllColorProp, b(Y), b(R), b(B), b(R), b(G), b(Y));
        assertEquals(List.of(Y, B, G, Y), r.colors());
        // Light bomb keeps only c2 to c4. Three blasting shots in a row make the chain counter 3.
        c = blastProp(LightBombProp, b(Y), b(B), b(G), b(Y), b(B), b(G), b(Y), b(B));
        assertEquals(List.of(c.get(2), c.get(3), c.get(4)), r.e.getAllBall());
        assertEquals(3, GameStatistics.getChain());
    }

    @Test
    public void shooterProps() {
        List<Ball> c = r.chain(400, b(G), b(B), b(B), b(Y), b(G));
        // A universal shot between two blues blasts with them, despite its own red colour.
        r.shoot(R, UniversalProp, c.get(1), 10);
        assertEquals(List.of(G, Y, G), r.colors());

        // Twelve balls from distance 268. A light ball at c6 must remove c3 to c9, leaving c0 to
        // c2, c10 and c11.
        c = r.chain(268, b(G), b(B), b(Y), b(G), b(B), b(Y), b(G), b(B), b(Y), b(G), b(B), b(Y));
        r.shoot(R, LightBall, c.get(6), 0);
        assertEquals(List.of(c.get(0), c.get(1), c.get(2), c.get(10), c.get(11)), r.e.getAllBall());

        // Draws are counted right after the aim prop blasts and 1 s before its life ends, then
        // again 0.2 s after it ends. Both earlier counts must exceed the last by more than three.
        blastProp(AimProp, b(Y), b(B), b(G), b(Y), b(B), b(G));
        int on = frogDraws();
        r.step(PropYield.getLife(AimProp) - 1);
        int mid = frogDraws();
        r.step(1.2f);
        int off = frogDraws();
        assertTrue(on > off + 3 && mid > off + 3);

        c = blastProp(ArrowProp, b(Y), b(B), b(G), b(Y), b(B), b(G), b(Y), b(B));
        // The shot after an arrow prop must be an arrow ball, and the frog must keep the ball it
        // had loaded.
        Ball loaded = r.frog.getCurrent();
        Ball arrow = r.shoot(G, c.get(5), 0);
        assertEquals(ArrowBall, arrow.type);
        assertSame(loaded, r.frog.getCurrent());
        // The arrow must remove c4 to c6 along with the reds at the front, keeping c2, c3 and c7
        // to c9.
        assertEquals(List.of(c.get(2), c.get(3), c.get(7), c.get(8), c.get(9)), r.e.getAllBall());
        assertEquals(3, GameStatistics.getChain());
    }

    @Test
    public void propAnimationOfAShooterPropDrawsInItsSpritesOwnColour() {
        // Eight fresh sprites. The steps are: render a light ball, finish a back prop, reset, then
        // render an arrow ball. Afterwards the fourth sprite must be white.
        Sprite[] s = new Sprite[8];
        for (int i = 0; i < 8; i++) s[i] = new Sprite();
        PropAnimation a = new PropAnimation(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]);
        SpriteBatch batch = mock(SpriteBatch.class);
        a.setBall(new Ball(R, LightBall));
        a.render(batch);
        a.setBall(new Ball(R, BackProp));
        a.isFinished(0.1f);
        a.reset();
        a.setBall(new Ball(R, ArrowBall));
        a.render(batch);
        assertEquals(Color.WHITE, s[3].getColor());
    }

    @Test
    public void shopLevelsRaiseYieldTenPercentALevel() {
        // The prop in each shop slot; slots 0, 1 and 11 hold no prop.
        PROP_TYPE[] own = {null, null, SlowProp, PauseProp, BackProp, UniversalProp, ArrowProp, LightBombProp,
                BombProp, LightBall, AimProp};
        // Base values with every level at 0: slow life 6, slow rate 0.006 and coin worth 10.
        PropYield.updateProp(new int[12]);
        assertEquals(6, PropYield.getLife(SlowProp), 1e-5);
        assertEquals(0.006f, PropYield.getRate(SlowProp), 1e-6);
        assertEquals(10, PropYield.getCoinWorth());
        float[] rate = new float[own.length], life = new float[own.length];
        for (int i = 2; i < own.length; i++) {
            rate[i] = PropYield.getRate(own[i]);
            life[i] = PropYield.getLife(own[i]);
        }
        // Each pass sets slots 0 and 1 to 1, one prop slot to 2 and slot 11 to 3. The assertions
        // expect that prop at 1.3 times its base rate and life, another prop still at level 0 at
        // 1.1 times its base rate, and coin worth 13.
        for (int i = 2; i < own.length; i++) {
            int[] lv = new int[12];
            lv[0] = lv[1] = 1;
            lv[i] = 2;
            lv[11] = 3;
            PropYield.updateProp(lv);
            assertEquals(rate[i] * 1.3f, PropYield.getRate(own[i]), 1e-6);
            assertEquals(life[i] * 1.3f, PropYield.getLife(own[i]), 1e-5);
            assertEquals(rate[i == 2 ? 3 : 2] * 1.1f, PropYield.getRate(own[i == 2 ? 3 : 2]), 1e-6);
        }
        assertEquals(13, PropYield.getCoinWorth());
    }
}
