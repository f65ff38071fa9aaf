/*
 * Turns ball-engine events into pooled on-screen effects and score bookkeeping: blasts, bombs,
 * coins, pop-up combo text, gold counts and prop icons. The constructor builds six libGDX pools,
 * pre-creates objects in each and attaches each pool to its own AnimationManager instance. Each
 * event method then obtains an object from a pool, positions and configures it, and hands it to
 * the manager with the matching index. Scores, chains, gaps and max depth go through static
 * GameStatistics calls. The constructor must run before any event method, because the pools are
 * only created there.
 */
package com.game.comm.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.game.comm.score.GameStatistics;
import com.game.comm.score.ScoreManage;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.trigger.BallTrigger;
import com.supers.marble.adventurer.ui.core.tool.AnimationFinish;
import com.supers.marble.adventurer.ui.core.tool.AnimationManager;
import com.supers.marble.adventurer.ui.core.tool.BaseAnimation;
import com.supers.marble.adventurer.ui.core.tool.SimpleAnimation;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.SpritePlayFont;

import java.util.LinkedList;
import java.util.Random;

public class BallBlastTrigger implements BallTrigger {

	/**
	 * Every pool's newObject reads this field when it creates an object, so it must be set before
	 * the first obtain.
	 */
	private SimpleAssetManager assetManager;
	private Pool<BaseAnimation> blastPool;
	private Pool<BaseAnimation> bombPool;
	private Pool<BaseAnimation> coinPool;
	private Pool<BaseAnimation> popFontPool;
	private Pool<BaseAnimation> popGoldPool;
	private Pool<BaseAnimation> propPool;
	/**
	 * Only blastTrigger1111 writes this field, replacing it with a fresh copy of each non-bomb
	 * ball's colour.
	 */
	private Color propColor;
	/**
	 * Picks coin spawn positions in coinHappen.
	 */
	Random random = new Random();
	public BallBlastTrigger(SimpleAssetManager assetManager) {
		super();
		AnimationManager.allClear();
		blastPool = new Pool<BaseAnimation>() {
			protected SimpleAnimation newObject() {
				return new SimpleAnimation(BallBlastTrigger.this.assetManager
						.getAnimation("BlastAnimation"));
			}
		};
		bombPool = new Pool<BaseAnimation>() {
			protected SimpleAnimation newObject() {
				return new SimpleAnimation(BallBlastTrigger.this.assetManager
						.getAnimation("BombAnimation"));
			}
		};
		coinPool = new Pool<BaseAnimation>() {
			protected SimpleAnimation newObject() {
				return new SimpleAnimation(BallBlastTrigger.this.assetManager
						.getAnimation("CoinAnimation"));
			}
		};
		popFontPool = new Pool<BaseAnimation>() {
			protected SpritePlayFont newObject() {
				SpritePlayFont playSpriteFont = new SpritePlayFont(
						BallBlastTrigger.this.assetManager
								.getSpriteFont("Combo1"));
				playSpriteFont
						.setComboSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "popcombo"));
				playSpriteFont
						.setChainSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "popchain"));
				playSpriteFont
						.setGapSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "popgap"));
				playSpriteFont
						.setSlowSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "popslow"));
				playSpriteFont
						.setBackSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "popback"));
				playSpriteFont
						.setPauseSprite(BallBlastTrigger.this.assetManager
								.createSprite("FontAll", "poppause"));
				return playSpriteFont;
			}
		};
		popGoldPool = new Pool<BaseAnimation>() {
			@Override
			protected SpriteFont newObject() {
				SpriteFont goldFont = BallBlastTrigger.this.assetManager
						.getSpriteFont("GoldFont");
				goldFont.setPrefix(
						BallBlastTrigger.this.assetManager.createSprite("Shop", "gold"),
						SpriteFont.FontShowType.LEFT);
				return goldFont;
			}

		};
		propPool = new Pool<BaseAnimation>() {
			protected PropAnimation newObject() {
				return new PropAnimation(
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "back"), 
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "aim"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "slow"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "arrow"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "clear"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "light"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "pause"),
						BallBlastTrigger.this.assetManager.getRegion("HomeScreen", "bomb"));
			}
		};
		// Assigned after the pools are built but before the prefill loops. newObject reads this
		// field, so obtaining any object earlier would dereference null.
		this.assetManager = assetManager;
		// Pre-fill each pool so the animations are created up front
		Array<BaseAnimation> prefilled = new Array<BaseAnimation>();
		// All objects are obtained before freeAll, so each loop forces distinct new instances.
		// Freeing inside the loop would hand back the same object each time and create only one.
		// Counts are 20 blasts, 3 bombs, 5 coins, 5 combo fonts, 3 gold fonts and 5 props.
		for (int i = 0; i < 20; i++)
			prefilled.add(blastPool.obtain());
		blastPool.freeAll(prefilled);
		prefilled.clear();

		for (int i = 0; i < 3; i++)
			prefilled.add(bombPool.obtain());
		bombPool.freeAll(prefilled);
		prefilled.clear();
		
		for (int i = 0; i < 5; i++)
			prefilled.add(coinPool.obtain());
		coinPool.freeAll(prefilled);
		prefilled.clear();

		for (int i = 0; i < 5; i++)
			prefilled.add(popFontPool.obtain());
		popFontPool.freeAll(prefilled);
		prefilled.clear();

		for (int i = 0; i < 3; i++)
			prefilled.add(popGoldPool.obtain());
		popGoldPool.freeAll(prefilled);
		prefilled.clear();

		for (int i = 0; i < 5; i++)
			prefilled.add(propPool.obtain());
		propPool.freeAll(prefilled);
		prefilled.clear();
		
		// The event methods below rely on this index mapping: inst() blasts, 1 coins, 2 combo
		// text, 3 gold, 4 props, 5 bombs. Changing an index here means changing every
		// addSimpleAnimation call that uses it.
		AnimationManager.inst().setPool(blastPool);
		AnimationManager.insts(5).setPool(bombPool);
		AnimationManager.insts(1).setPool(coinPool);
		AnimationManager.insts(2).setPool(popFontPool);
		AnimationManager.insts(3).setPool(popGoldPool);
		AnimationManager.insts(4).setPool(propPool);
	}
	
	/**
	 * A blast handler that is not bound to the interface. Bomb balls get only a bomb animation,
	 * and other balls get a blast tinted with a copy of their colour. The score is shown through
	 * ScoreManage instead of a combo pop-up. blastList must be non-empty, because the centre
	 * lookup calls get on it.
	 */
	public void blastTrigger1111(LinkedList<Ball> blastList,int depth, boolean magic, AnimationFinish bf) {
		int score = GameStatistics.AddComboScore(blastList.size(), depth);
		GameStatistics.updateMaxDepth(depth);
		if(depth==0 && !magic){
			GameStatistics.addChain();
		}
		// Picks the middle element by integer division: 5 balls pick index 2, and 4 balls also
		// pick index 2.
		Ball centerBall = blastList.get(blastList.size() / 2);
		GameStatistics.getChain();
		
		boolean gap = false;
		for (int i = 0; i < blastList.size(); i++) {
			Ball ball = blastList.get(i);
			if (ball.throughGap())
				gap = true;
			
			if (ball.isBomb()) {
				BaseAnimation bombAnimation = bombPool.obtain();
				bombAnimation.setPosition(ball.getCenterX(), ball.getCenterY());
				bombAnimation.setListen(bf);
				AnimationManager.insts(5).addSimpleAnimation(bombAnimation);
			} else {
				propColor = ball.getColor().cpy();
				BaseAnimation animation = blastPool.obtain();
				animation.setPosition(ball.getCenterX(), ball.getCenterY());
				animation.setDepth(depth);
				animation.setListen(bf);
				animation.setColor(propColor);
				AnimationManager.inst().addSimpleAnimation(animation);
			}
			
			// Only the first animation created receives the finish listener; later ones get null,
			// so at most one animation per call carries it.
			bf = null;
		}
		
		if (gap) {
			GameStatistics.addGap();
		}
		
		ScoreManage.inst().addScoreAnimate(String.valueOf(score),centerBall.getCenterX(), centerBall.getCenterY());
		
	}
	/**
	 * Interface blast handler. It updates statistics, then builds one pop-up at the middle ball
	 * showing score, combo depth and chain. It adds a blast for every ball plus a bomb animation
	 * for each bomb ball, and floats the pop-up 200 units up in y over 2. Chains count only for
	 * depth-0 blasts that are not magic.
	 */
	@Override
	public void blastTrigger(LinkedList<Ball> blastList,int depth, boolean magic, AnimationFinish bf) {
		int score = GameStatistics.AddComboScore(blastList.size(), depth);
		GameStatistics.updateMaxDepth(depth);
		if(depth==0 && !magic){
			GameStatistics.addChain();
		}
		Ball centerBall = blastList.get(blastList.size() / 2);
		int chain = GameStatistics.getChain();
		
		SpritePlayFont playSpriteFont = (SpritePlayFont) popFontPool.obtain();
		playSpriteFont.setPosition(centerBall.getCenterX(),
				centerBall.getCenterY());
		playSpriteFont.setColor(centerBall.getColor());
		playSpriteFont.setNumber(score, false);
		playSpriteFont.setCombo(depth);
		playSpriteFont.setChain(chain);
		boolean gap = false;
		for (int i = 0; i < blastList.size(); i++) {
			Ball ball = blastList.get(i);
			if (ball.throughGap()){
				gap = true;
				playSpriteFont.setShowType(SpriteFont.FontShowType.TOP_BOTTOM);
			}
			if (ball.isBomb()) {
				BaseAnimation bombAnimation = bombPool.obtain();
				bombAnimation.setPosition(ball.getCenterX(), ball.getCenterY());
				bombAnimation.setListen(bf);
				AnimationManager.insts(5).addSimpleAnimation(bombAnimation);
			}
			BaseAnimation blastAnimation = blastPool.obtain();
			blastAnimation.setPosition(ball.getCenterX(), ball.getCenterY());
			blastAnimation.setDepth(depth);
			blastAnimation.setListen(bf);
			blastAnimation.setColor(ball.getColor());
			AnimationManager.inst().addSimpleAnimation(blastAnimation);
			
			// Once any ball has passed a gap, this LEFT reset is skipped, so TOP_BOTTOM sticks.
			// For balls [plain, gap, plain] the type goes LEFT, then TOP_BOTTOM, then stays
			// TOP_BOTTOM.
			if (!gap) playSpriteFont.setShowType(SpriteFont.FontShowType.LEFT);

			// bf reaches only the first ball's animations: its blast, plus its bomb animation if
			// that ball is a bomb.
			bf = null;
		}
		if (gap){
			GameStatistics.addGap();
			playSpriteFont.showGap(true);
		}

		AnimationManager
				.insts(2)
				.addSimpleAnimation(playSpriteFont)
				.MoveTo(playSpriteFont, centerBall.getCenterX(),
						200 + centerBall.getCenterY(), 2f);
	}

	/**
	 * Any non-blasting shot resets combo and chain, whatever the depth.
	 */
	@Override
	public void notBlastTrigger(int depth) {
		GameStatistics.clearComboAndChain();
	}

	/**
	 * Pool.clear drops only the pooled free objects; animations still held by the managers are
	 * untouched.
	 */
	public void dispose(){
		blastPool.clear();
		bombPool.clear();
		coinPool.clear();
		popFontPool.clear();
		popGoldPool.clear();
		propPool.clear();
	}
	
	/**
	 * Adds the reward straight to the score, bypassing combo scoring, and shows it with a plus
	 * sign.
	 */
	@Override
	public void rewardScore(int score, float x, float y) {
		ScoreManage.inst().addScoreAnimate("+"+score, x, y);
		GameStatistics.directAddScore(score);
	}

	@Override
	public void coinHappen() {
		BaseAnimation animation = coinPool.obtain();
		// nextInt(700)+50 gives x in 50..749, and nextInt(450)+10 gives y in 10..459.
		animation.setPosition(random.nextInt(700)+50, random.nextInt(450)+10);
		animation.setLoop(true);
		animation.setLoopTime(10f);
		AnimationManager.insts(1).addSimpleAnimation(animation);
	}
	
	/**
	 * Shows a state pop-up that starts at the ball's y minus 20 and moves to y plus 100 over 3.3.
	 * States other than slow, back and pause still add the pop-up, but without setting any of its
	 * labels.
	 */
	@Override
	public void engineStateChange(RollEngine.EngineState engineState, Ball ball) {
		SpritePlayFont playSpriteFont = (SpritePlayFont) popFontPool.obtain();
		playSpriteFont.setPosition(ball.getCenterX(), ball.getCenterY()-20);
		playSpriteFont.setColor(ball.getColor());
		if (engineState == RollEngine.EngineState.SlowState) {
			playSpriteFont.setSlow();
		}
		if (engineState == RollEngine.EngineState.BackState) {
			playSpriteFont.setBack();
		}
		if (engineState == RollEngine.EngineState.PauseState) {
			playSpriteFont.setPause();
		}
		AnimationManager.insts(2)
				.addSimpleAnimation(playSpriteFont)
				.MoveTo(playSpriteFont, ball.getCenterX(),
						100 + ball.getCenterY(), 3.3f);
	}

	/**
	 * Gold pop-up using the shop-gold prefix set in the pool; it rises 200 in y over 2.
	 */
	@Override
	public void addGold(int number, float x, float y) {
		SpriteFont font = (SpriteFont) popGoldPool.obtain();
		font.setPosition(x, y);
		font.setNumber(number,false);
		font.setShowPrefix();
		AnimationManager.insts(3)
				.addSimpleAnimation(font)
				.MoveTo(font, x,
						200 + y, 2f);
	}
	/**
	 * The cast holds because this pool's newObject only returns PropAnimation. setBall chooses the
	 * sprite and colour before the animation is queued.
	 */
	@Override
	public void propTrigger(Ball ball) {
		PropAnimation propAnimation = (PropAnimation) propPool.obtain();
		propAnimation.setBall(ball);
		AnimationManager.insts(4).addSimpleAnimation(propAnimation);
	}
}
