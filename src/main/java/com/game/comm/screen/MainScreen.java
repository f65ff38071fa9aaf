/*
 * Builds the main menu from a layout file, sets itself as the click listener and input processor,
 * registers tween accessors, and loads six ball sprite sets into Ball's static state. show() sets
 * the music and sound toggles from Settings, then plays the intro tween. Input returns to the
 * layout only when that tween completes. Clicking play runs the outro: id-2 sprites slide away
 * while the camera zooms in, and on completion the listener receives MAIN_SCREEN_HIDE. Other
 * buttons forward named events at once. Both animations run on the layout's own TweenManager, so
 * they advance only while render() calls uiParse.render().
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.ball.BallAccessor;
import com.supers.marble.adventurer.ui.core.tool.CameraAccessor;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

public class MainScreen implements Screen, UiSpriteListen {

	/**
	 * Duration in seconds for every tween in both the intro and the outro, so each animation lasts
	 * 0.4 s.
	 */
	float time = 0.4f;

	public static final String MAIN_SCREEN_HIDE = "main_hide";
	
	public static final int MENU_ITEM_BEGIN = 1;

	private OrthographicCamera camera;

	private Ball ball;

	private FastUiLayout uiParse;
	public ScreenListen listen;
	/**
	 * Sent with MAIN_SCREEN_HIDE when the outro completes. The callback reads it only at
	 * completion, so setting it just after starting the timeline still takes effect.
	 */
	int clickid = 0;

	public MainScreen(ScreenListen listen, SimpleAssetManager assetManager,
			SimpleAssetManager animationAssetManager) {

		this.listen = listen;

		// The viewport is 800x480 world units, centred on (400, 240), so world (0, 0) is the
		// bottom-left corner.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();

		uiParse = new FastUiLayout("data/screen/lt/main_screen.lt", camera, assetManager);
		uiParse.parse();
		uiParse.setListen(this);
		Gdx.input.setInputProcessor(uiParse);

		// Tween engine accessors are registered globally per class, and must be in place before
		// any Tween.to on a camera or Ball runs.
		Tween.registerAccessor(OrthographicCamera.class, new CameraAccessor());
		Tween.registerAccessor(Ball.class, new BallAccessor());

		// Each row is replaced by what getSprites returns, so the 120 is not a limit on frame
		// count. Rows 0 to 5 hold "Ball1" to "Ball6".
		Sprite[][] list = new Sprite[6][120];

		for (int i = 1; i <= 6; i++) {
			list[i - 1] = animationAssetManager.getSprites("Ball" + i);
		}

		// Static, so every Ball shares these sprites and this asset manager. They must be set
		// before any ball is drawn.
		Ball.setBallSprites(list);
		Ball.setBallResmanager(animationAssetManager);
		
		// center the logo horizontally, shifted 10px to the left
		UiSprite zumalogo = uiParse.getSprites("zumalogo");
		zumalogo.setX((800-zumalogo.getWidth())/2-10);
	}

	@Override
	public void render(float delta) {
		uiParse.render(delta);
		uiParse.getSpriteBatch().begin();

		uiParse.getSpriteBatch().end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The toggle is visible exactly when Settings has music on. Loop 1 is then started or
		// stopped from that same visibility.
		UiSprite music = this.uiParse.getSprites("music_on");
		music.setChecked(true);
		if (Settings.inst().musicOpen() && music != null)
			music.setShow();
		else if (music != null)
			music.setHide();
		UiSprite sound = this.uiParse.getSprites("sound_on");
		sound.setChecked(true);
		if (Settings.inst().soundOpen() && sound != null)
			sound.setShow();
		else if (sound != null)
			sound.setHide();
		// Called before the music decision, but that decision reads only the visibility set just
		// above.
		showAnimationShow();
		if (music!=null && ZumaGame.SOUND_POOL != null)
			if (!music.isShow()) {
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			} else {
				ZumaGame.SOUND_POOL.playMusicLoop(1);
			}
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// Applies the same rule as show(): music loop 1 plays only while the music toggle is
		// visible.
		if (uiParse != null) {
			UiSprite music = this.uiParse.getSprites("music_on");
			if (!music.isShow()) {
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			} else {
				ZumaGame.SOUND_POOL.playMusicLoop(1);
			}
		}
	}

	@Override
	public void dispose() {
	}

	public void layout() {
		uiParse.parse();
	}

	public void showBack(boolean fromHelp) {
	}

	public void showAnimationHide() {
		// Input is cut first, so no button can fire again during the outro. It stays off until
		// showAnimationShow completes.
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createSequence();
		timeline.beginParallel();
		ArrayList<UiSprite> arr = uiParse.getSpritesFromId(2);
		for (UiSprite sprite : arr) {
			// The tween targets each sprite's show sprite, not the sprite itself, moving it to the
			// sprite's X and its off-screen animation Y.
			UiSprite showSprite = sprite.getShowSprite();
			timeline.push(Tween.to(showSprite, UiSprite.XY, time)
					.target(sprite.getX(), sprite.getAnimationY())
					.ease(Linear.INOUT));
		}
		// The zoom shares the open parallel block with the sprite tweens, so everything ends
		// together after 0.4 s. A zoom of 0.3 is undone by showAnimationShow, which zooms back to
		// 1.0.
		timeline.push(Tween.to(camera, CameraAccessor.ZOOM, time)
				.target(0.3f).ease(Linear.INOUT));

		Gdx.input.setInputProcessor(null);
		timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				switch (type) {
				case TweenCallback.COMPLETE:

					listen.ScreenClickIdEvent(MAIN_SCREEN_HIDE,clickid);
					break;
				}
			}
		});

	}

	public void showAnimationShow() {
		// The intro reverses the outro: each id-2 sprite jumps to its animation Y, then tweens
		// back to its layout Y over 0.4 s.
		ArrayList<UiSprite> arr = uiParse.getSpritesFromId(2);
		Timeline timeline = Timeline.createParallel();

		for (UiSprite sprite : arr) {

			timeline.push(Tween.to(sprite, UiSprite.XY, time)
					.target(sprite.getX(),sprite.getShouldY())
					.ease(Linear.INOUT));
			// The tween reads its start value when it first updates, so moving the sprite after
			// pushing still makes it start from the animation Y.
			sprite.setY(sprite.getAnimationY());
		}
		timeline.push(Tween.to(camera, CameraAccessor.ZOOM, time)
				.target(1.0f).ease(Linear.INOUT));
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

	/**
	 * Dispatch by sprite name, which must match the layout file. Unknown names do nothing. Each
	 * branch plays sound 18, the same index MyGameSound.playButton uses.
	 */
	@Override
	public void clickedJsonSprite(UiSprite sprite) {
		if (sprite.getName().equals("play_normal")) {
			showAnimationHide();
			clickid = 0;
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("shop1")) {
			listen.ScreenClickEvent("show_shop");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("music_on")) {
			UiSprite music = this.uiParse.getSprites("music_on");
			// Saves the toggle's current visibility as the music setting, then makes loop 1 match
			// it.
			Settings.inst().setMusicState(music.isShow());
			if (!music.isShow()) {
				ZumaGame.SOUND_POOL.stopMusicLoop(1);
			} else {
				ZumaGame.SOUND_POOL.playMusicLoop(1);
			}
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("sound_on")) {
			UiSprite sound = this.uiParse.getSprites("sound_on");
			Settings.inst().setSoundState(sound.isShow());
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("help_normal")) {
			listen.ScreenClickEvent("show_help");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("rate_normal")) {
			listen.ScreenClickEvent("show_leaderboard");
			ZumaGame.SOUND_POOL.playSound(18);
		} else if (sprite.getName().equals("more_normal")) {
			listen.ScreenClickEvent("show_more");
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}
}
