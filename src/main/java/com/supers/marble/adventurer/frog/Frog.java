/*
 * Holds a loaded ball and a waiting ball, and aims by an angle in degrees measured from the
 * shooter's centre to a touch. On shootBall it gives a ball a velocity along that angle and hands
 * it to the EngineBridge. Nothing fires until setBridge has been called and the engine reports a
 * playing state. New colours are drawn only from the bridge's colorMask; update runs the aim,
 * arrow and cooldown timers and recolours any held ball the mask no longer allows. render draws
 * the aim line, the shooter, both held balls and the bridge's shots inside one begin/end of the
 * first batch.
 */
package com.supers.marble.adventurer.frog;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.EngineBridge;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/** The shooter: turns toward a touch, fires its loaded ball into the bridge, shows the next ball and the aim line. */
public class Frog {
    public static final float SHOT_SPEED = 600;
    private final float x, y;
    /**
     * angle is in degrees, with 90 pointing straight up. aimTime, arrowTime and cool are seconds
     * left; update counts them down, and each is active only while above zero.
     */
    private float angle = 90, aimTime, arrowTime, cool;
    private Ball cur, next;
    private EngineBridge bridge;
    private GameSound sound;
    private Sprite frog, aim;

    public Frog(float x, float y) {
        this.x = x;
        this.y = y;
        // Runs before any bridge is set, so mask() is 0, any colour may be drawn and clearShots is
        // skipped.
        nextShoot();
    }

    public void setCamera(Camera camera) {
    }

    public void setResManager(SimpleAssetManager animation, SimpleAssetManager stage, int level) {
        frog = stage.getRegion("StoryScreen", "frog");
        aim = stage.getRegion("StoryScreen", "aimline");
    }

    public void setBridge(EngineBridge bridge) {
        this.bridge = bridge;
    }

    public void setGameSound(GameSound sound) {
        this.sound = sound;
    }

    public Ball getCurrent() {
        return cur;
    }

    public Ball getNext() {
        return next;
    }

    public void setAim(float seconds) {
        aimTime = seconds;
    }

    public void setArrow(float seconds) {
        arrowTime = seconds;
    }

    public void changeDegrees(Vector3 touch) {
        // touch is compared with x and y directly, so it must already be in world coordinates. A
        // touch straight to the right gives 0; one straight above gives 90.
        angle = MathUtils.atan2(touch.y - y, touch.x - x) * MathUtils.radiansToDegrees;
    }

    private boolean canShoot() {
        return cool <= 0 && bridge != null && RollEngine.playing(bridge.getEngineState());
    }

    public void shootBall() {
        if (!canShoot()) {
            return;
        }
        Ball b = cur;
        // While arrowTime is positive, an ArrowBall of the loaded colour is fired and the loaded
        // ball stays. Otherwise the loaded ball leaves, the waiting one moves up and a new waiting
        // ball is drawn.
        if (arrowTime > 0) {
            b = new Ball(cur.color, Ball.PROP_TYPE.ArrowBall);
        } else {
            cur = next;
            next = newBall();
        }
        float c = MathUtils.cosDeg(angle), s = MathUtils.sinDeg(angle);
        // The shot starts 30 px out along the aim, so at angle 90 it appears at (x, y + 30).
        b.setPosition(x + c * 30, y + s * 30);
        b.vx = c * SHOT_SPEED;
        b.vy = s * SHOT_SPEED;
        b.gap = false;
        bridge.addShot(b);
        if (sound != null) {
            sound.playShoot();
        }
        // Blocks canShoot for 0.15 s, which caps the rate of fire.
        cool = 0.15f;
    }

    public void nextShoot() {
        cur = newBall();
        next = newBall();
        aimTime = arrowTime = cool = 0;
        if (bridge != null) {
            bridge.clearShots();
        }
    }

    private int mask() {
        // Keeps only the bits of colours below CURRENT_LEV_BALLS_NUMBER; with 4 colours the mask
        // is ANDed with 0b1111. A result of 0 means no limit.
        return bridge == null ? 0 : bridge.colorMask() & ((1 << Ball.CURRENT_LEV_BALLS_NUMBER) - 1);
    }

    private int pickColor() {
        int m = mask(), c;
        // Redraws until the colour's bit is set. Because mask() clears bits past the colour count,
        // a non-zero mask always has a bit that can be drawn, so the loop ends.
        do {
            c = MathUtils.random(Ball.CURRENT_LEV_BALLS_NUMBER - 1);
        } while (m != 0 && (m & 1 << c) == 0);
        return c;
    }

    private Ball newBall() {
        // A single draw r is tested against running sums of the rates. Below the UniversalProp
        // rate gives UniversalProp, below that rate plus the LightBall rate gives LightBall, and
        // anything else gives NormalBall. With rates 0.04 and 0.006, r = 0.043 gives LightBall.
        float r = MathUtils.random();
        Ball.PROP_TYPE t = r < PropYield.getRate(Ball.PROP_TYPE.UniversalProp) ? Ball.PROP_TYPE.UniversalProp
                : r < PropYield.getRate(Ball.PROP_TYPE.UniversalProp) + PropYield.getRate(Ball.PROP_TYPE.LightBall)
                ? Ball.PROP_TYPE.LightBall : Ball.PROP_TYPE.NormalBall;
        return new Ball(pickColor(), t);
    }

    public void update(float delta) {
        aimTime -= delta;
        arrowTime -= delta;
        cool -= delta;
        int m = mask();
        // Recolours a held ball whose bit the mask lacks, so while the mask is non-zero neither
        // held ball keeps an excluded colour.
        for (Ball b : new Ball[]{cur, next}) {
            if (m != 0 && (m & 1 << b.color) == 0) {
                b.color = pickColor();
            }
        }
    }

    public void render(SpriteBatch[] batches, float delta) {
        SpriteBatch batch = batches[0];
        batch.begin();
        float c = MathUtils.cosDeg(angle), s = MathUtils.sinDeg(angle);
        // Aim dots are placed every 16 px from 50 px up to 900 px along the aim, tinted with the
        // loaded ball's colour. They stop at the first dot that would leave the 800x480 screen or
        // come within 16 px of a chain ball.
        if (aimTime > 0 && aim != null) {
            aim.setColor(cur.getColor());
            for (float d = 50; d < 900; d += 16) {
                float ax = x + c * d, ay = y + s * d;
                if (ax < 0 || ax > 800 || ay < 0 || ay > 480 || bridge != null && bridge.ballNear(ax, ay, 16) != null) {
                    break;
                }
                Tool.center(aim, ax, ay);
                aim.draw(batch);
            }
        }
        if (frog != null) {
            Tool.center(frog, x, y);
            // The sprite is unrotated at angle 90, so it turns by the angle's offset from straight
            // up.
            frog.setRotation(angle - 90);
            frog.draw(batch);
        }
        // The loaded ball sits 22 px ahead on the aim and the waiting ball 24 px behind, drawn
        // with 0.6 instead of 1.
        cur.setPosition(x + c * 22, y + s * 22);
        cur.draw(batch, 1);
        next.setPosition(x - c * 24, y - s * 24);
        next.draw(batch, 0.6f);
        if (bridge != null) {
            for (Ball b : bridge.getShots()) {
                b.draw(batch, 1);
            }
        }
        batch.end();
    }

    public List<Circle> initFrogAnimation() {
        List<Circle> l = new ArrayList<Circle>();
        // A single circle of radius 75 around the shooter's centre.
        l.add(new Circle(x, y, 75));
        return l;
    }
}
