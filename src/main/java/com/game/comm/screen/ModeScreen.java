/*
 * Mode-selection screen with story and challenge buttons over an active level screen. The
 * constructor builds and lays out both LevelScreens. A click stores the chosen one in
 * activityScreen, which render draws beneath the mode UI, then runs the outro. When the outro
 * completes, the chosen screen is shown. Escape goes to clickListen, the constructor's listener.
 * The challenge event goes to listen, which is set only by setScreenList, so that must be called
 * before challenge is picked. The intro restores input on completion, and the outro clears it.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

public class ModeScreen implements Screen, UiSpriteListen {

	public static final int MENU_ITEM_BEGIN = 1;
	public static final String MODE_SCREEN_LEVEL = "mode_level";
	public static final String MODE_SCREEN_BACK = "mode_back";

	private SpriteBatch batch = new SpriteBatch();
	/**
	 * A camera shared through the CameraCenter singleton, not one owned by this screen.
	 */
	private Camera camera = CameraCenter.getInstance().getCamera800();
	private FastUiLayout uiParse;

	private LevelScreen storyLevelScreen;
	private LevelScreen challengeLevelScreen;
	private LevelScreen activityScreen;
	private ScreenListen listen;
	private ScreenListen clickListen;

	public ModeScreen(ScreenListen listen, SimpleAssetManager assetManager,
			SimpleAssetManager animationAssetManager) {
		this.clickListen = listen;
		uiParse = new FastUiLayout("data/screen/lt/mode_screen.lt", camera, assetManager);
		uiParse.parse();
		uiParse.setListen(this);

		// Both level screens receive the constructor's listener, not the one later given to
		// setScreenList.
		storyLevelScreen = new LevelScreen(listen, assetManager, "story", animationAssetManager);
		storyLevelScreen.layout();
		challengeLevelScreen = new LevelScreen(listen, assetManager, "challenge", animationAssetManager);
		challengeLevelScreen.layout();
	}

	public void setScreenList(ScreenListen listen) {
		this.listen = listen;
	}

	@Override
	public void render(float delta) {
		// Polled every frame, so back() fires on each frame the key is held, and those frames
		// render nothing.
		if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
			clickListen.back();
		} else {
			// Rendered before the mode UI so the UI draws on top. It stays null until a mode
			// button is clicked.
			if (activityScreen != null) {
				activityScreen.render(delta);
			}
			uiParse.render(delta);
		}
	}

	public void layout() {
		uiParse.parse();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		showAnimationShow();
	}

	public void showAnimationHide() {
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();
		ArrayList<UiSprite> arr2 = uiParse.getSpritesFromId(0);
		// Only the first id-0 sprite is hidden, and at once rather than animated.
		UiSprite back = arr2.get(0);
		back.setHide();
		// Story runs two 0.5 s steps: id-3 sprites slide vertically, then id-1 sprites slide
		// horizontally, 1.0 s in total. Challenge runs only the vertical step, 0.5 s.
		if (activityScreen != challengeLevelScreen) {
			timeline.beginParallel();
			ArrayList<UiSprite> arr1 = uiParse.getSpritesFromId(3);
			for (UiSprite sprite : arr1) {
				timeline.push(Tween
						.to(sprite, UiSprite.XY, 0.5f)
						.target(sprite.getX(), sprite.getAnimationY())
						.ease(Linear.INOUT));
				// Resets X to the layout value before the tween reads its start, so the slide
				// always begins from the layout position.
				sprite.setX(sprite.getShouldX());
			}
			timeline.end();
			timeline.beginParallel();
			ArrayList<UiSprite> arr = uiParse.getSpritesFromId(1);
			for (UiSprite sprite : arr) {
				timeline.push(Tween
						.to(sprite, UiSprite.XY, 0.5f)
						.target(sprite.getAnimationX(), sprite.getY())
						.ease(Linear.INOUT));
				sprite.setX(sprite.getShouldX());
			}
			timeline.end();
		} else {
			timeline.beginParallel();
			ArrayList<UiSprite> arr1 = uiParse.getSpritesFromId(3);
			for (UiSprite sprite : arr1) {
				timeline.push(Tween
						.to(sprite, UiSprite.XY, 0.5f)
						.target(sprite.getX(), sprite.getAnimationY())
						.ease(Linear.INOUT));
				sprite.setX(sprite.getShouldX());
			}
			timeline.end();
		}
		timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				switch (type) {
				case TweenCallback.COMPLETE:
					// The chosen level screen is shown only after the mode UI has left the view.
					// Challenge also reports ("challenge", 1) through listen.
					activityScreen.show();
					if (activityScreen == challengeLevelScreen)
						listen.ScreenClickIdEvent("challenge", 1);
					break;
				}
			}
		});

	}

	public void showAnimationShow() {
		// Clears tweens still running in the shared manager, so a half-finished outro cannot keep
		// moving sprites against the intro.
		uiParse.getTweenManager().killAll();
		Timeline timeline = Timeline.createParallel();

		ArrayList<UiSprite> arr = uiParse.getSpritesFromId(1);
		for (UiSprite sprite : arr) {
			// Id-1 sprites snap back to their layout X without animation, undoing the outro's
			// horizontal slide.
			sprite.setX(sprite.getShouldX());
		}

		arr = uiParse.getSpritesFromId(3);
		for (UiSprite sprite : arr) {
			// Id-3 sprites drop from their animation Y to their layout Y in 0.3 s. Quart.OUT makes
			// them slow down as they arrive.
			timeline.push(Tween.to(sprite, UiSprite.XY, 0.3f)
					.target(sprite.getX(), sprite.getShouldY())
					.ease(Quart.OUT));
			sprite.setY(sprite.getAnimationY());
		}

		timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				switch (type) {
				case TweenCallback.COMPLETE:
					Gdx.input.setInputProcessor(uiParse);
					break;
				}
			}
		});
	}

	@Override
	public void hide() {
		// Every id-0 sprite is parked at its animation Y when the screen goes away.
		ArrayList<UiSprite> arr2 = uiParse.getSpritesFromId(0);
		for (UiSprite sprite : arr2) {
			sprite.setY(sprite.getAnimationY());
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void clickedJsonSprite(UiSprite sprite) {
		if (sprite.getName().equals("storybtn")) {
			activityScreen = storyLevelScreen;
			showAnimationHide();
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("chanllegebtn")) {
			activityScreen = challengeLevelScreen;
			showAnimationHide();
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}

	public void showBack() {
	}
}
