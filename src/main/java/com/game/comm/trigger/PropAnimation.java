package com.game.comm.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.ui.core.tool.BaseAnimation;
import com.supers.marble.adventurer.ui.core.tool.Tool;

/**
 * Draws the sprite for a ball's prop type centred on the ball. It starts at scale 2 and shrinks
 * and fades until done.
 */
public class PropAnimation extends BaseAnimation{
	/**
	 * One shrink/fade step is taken per 1/30 s of accumulated time.
	 */
	private static final float SUM_TIME = 1f/30;
	private static final int PROP_NUMBER = 8;
	private Sprite []propSprites = new Sprite[PROP_NUMBER];
	private int propId = 0;
	private float scale = 2f;
	private Ball propBall;
	private float updateTime = 0;
	
	private Color propColor;
	// Sprite slots:
	// back 0, aim 1, slow 2, arrows 3, destroyall 4, lightBomb 5, pause 6, bomb 7
	
	public PropAnimation(Sprite back,Sprite aim,Sprite slow,Sprite arrows,Sprite destroyall,Sprite lightBomb,Sprite pause,Sprite bomb) {
		super();
		this.propSprites[0] = back;
		this.propSprites[1] = aim;
		this.propSprites[2] = slow;
		this.propSprites[3] = arrows;
		this.propSprites[4] = destroyall;
		this.propSprites[5] = lightBomb;
		this.propSprites[6] = pause;
		this.propSprites[7] = bomb;
	}
	public void setBall(Ball ball){
		propBall = ball;
		// Shooter props keep this: their sprite in its own colours.
		propColor = Color.WHITE.cpy();
		Ball.PROP_TYPE type = ball.getPropType();
		switch(type){
		case BackProp:
			propId = 0;
			break;
		case PauseProp:
			propId = 6;
			break;
		case ArrowProp:
			propId = 3;
			break;
		case AimProp:
			propId = 1;
			break;
		case BombProp:
			propId = 7;
			break;
		case ClearAllColorProp:
			propId = 4;
			break;
		case LightBombProp:
			propId = 5;
			break;
		case SlowProp:
			propId = 2;
			break;
		case UniversalProp:
			return;
		// ArrowBall and LightBall reuse the arrow and clear-all sprites, and return before the
		// ball's colour below is applied.
		case ArrowBall:
			propId = 3;
			return;
		case LightBall:
			propId = 4;
			return;
		default:
			break;
		}
		// The colour is copied so that lowering alpha in isFinished does not change the ball's own
		// colour.
		propColor = ball.getColor().cpy();
		propSprites[propId].setColor(propColor);
	}
	@Override
	public void render(SpriteBatch spriteBatch) {
		Tool.center(propSprites[propId], propBall.getX(), propBall.getY());
		propSprites[propId].setScale(scale);
		propSprites[propId].setColor(propColor);
		propSprites[propId].draw(spriteBatch);
	}

	@Override
	public boolean isFinished(float delta) {
		// Each step takes 0.02 off scale and 0.01 off alpha. From 2 down to 0.5 takes 75 steps,
		// about 2.5 s, with alpha down 0.75. The timer resets to 0, so a call makes at most one
		// step.
		updateTime += delta;
		if(updateTime>SUM_TIME){
			updateTime = 0;
			scale -= 0.02f;
			propColor.a -= 0.01f;
		}
		return scale<=0.5f;
	}
	
	@Override
	public void reset() {
		// Restores scale and timer for reuse. propColor is set anew on the next setBall.
		super.reset();
		scale = 2f;
		updateTime = 0;
	}
}
