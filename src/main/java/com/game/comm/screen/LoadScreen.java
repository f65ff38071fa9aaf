/*
 * Shows a loading screen while a SimpleAssetManager loads step by step, driving a percentage font
 * and a progress bar from its progress. Once loading reaches 1.0 and a wait timer runs out, it
 * parses the assets, builds the story or challenge game screen with its pause, over and pass
 * screens, and reports LOAD_SCREEN_FINISH to the listener. Before render runs, setNeedLoadAsset
 * and setLoadLevel must have been called, since render uses the load manager, the progress font
 * and the progress bar that they set.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.ui.core.tool.AnimationManager;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.Progress;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;

public class LoadScreen implements Screen {

	public static final String LOAD_SCREEN_FINISH = "load_finish";

	private ScreenListen listen;
	private SpriteBatch batch;

	public void setNeedLoadAsset(SimpleAssetManager assetManager, String mode) {
		// Disposes the previous load manager and the animation pools before taking the new one, so
		// assets from the last level are released.
		if (loadAssetManager != null) {
			loadAssetManager.dispose();
			AnimationManager.allPoolDispose();
		}
		this.loadAssetManager = assetManager;
		modeString = mode;
	}

	private SimpleAssetManager loadAssetManager;

	private SimpleAssetManager menuAssetManager;
	private SimpleAssetManager animationAssetManager;

	private SpriteFont progressFont;
	private Progress progress;

	private Camera camera;

	private String modeString;

	private int level = 1;

	public LoadScreen(ScreenListen listen, SimpleAssetManager assetManager, SimpleAssetManager animation) {
		this.listen = listen;
		this.batch = new SpriteBatch();
		this.camera = CameraCenter.getInstance().getCamera800();

		uiLayout = new FastUiLayout("data/screen/lt/load_screen.lt", camera, assetManager);

		uiLayout.parse();

		this.menuAssetManager = assetManager;

		this.animationAssetManager = animation;

	}

	public Screen getLastGameScreen() {
		return gameScreen;
	}

	private Screen gameScreen;

	/**
	 * Resets the progress font and bar for a new load and sets wait_time to 1s; if show() runs
	 * afterwards it raises the wait to 2s.
	 */
	public void setLoadLevel(int currentLevel) {
		this.progressFont = animationAssetManager.getSpriteFont("LoadScore");
		this.progressFont.setPosition(370.0f, 30.0f);
		this.level = currentLevel;
		wait_time = 1.0f;

		this.progress = new Progress(menuAssetManager.getRegion("FontAll", "loadingprogress"),
				menuAssetManager.getRegion("FontAll", "loadingprogressbar"));
		// The bar is placed one unit below and left of (240,203), and its total of 100 matches the
		// 0–100 percentage from the font.
		this.progress.setPosition(240 - 1, 203 - 1, false);
		this.progress.setSumProgress(100);

	}

	private int iprogress = 0;

	@Override
	public void render(float delta) {
		// Capping delta at 0.025 also slows the wait timer on long frames: a 2.0s wait takes at
		// least 80 rendered frames after loading finishes.
		if (delta > 0.025f) {
			delta = 0.025f;
		}

		this.camera.update();

		batch.setProjectionMatrix(this.camera.combined);

		this.uiLayout.render(delta);

		// update() is called only while progress is below 1, so each frame loads one step; the
		// wait countdown starts only once loading is complete.
		if (this.loadAssetManager.getProgress() < 1.0f) {
			this.loadAssetManager.update();
		} else {
			wait_time -= delta;
			if (wait_time < 0) {
				loadAssetManager.parse();
				hideAnimation();
				wait_time = -10000.0f;
			}
		}

		// Progress is converted to a whole percent (0.456 becomes 45), and the bar follows the
		// number the font holds.
		this.progressFont.update((int) (loadAssetManager.getProgress() * 100));
		this.progress.update(progressFont.getNumber());

		this.batch.begin();

		progressFont.render(batch);

		this.progress.render(batch);
		this.batch.end();
	}

	private float wait_time = 1.0f;

	public void hideAnimation() {

		// Clears input so that no taps reach this screen while the next screen is set up.
		Gdx.input.setInputProcessor(null);
		createStage();
		listen.ScreenClickEvent(LOAD_SCREEN_FINISH);
	}

	private GamePauseScreen pauseScreen;
	private GameOverScreen overScreen;
	private GameOverScreenChallenge overScreenChallenge;

	private GamePassScreen passScreen;

	public void createStage() {

		// Only one game screen is kept: the previous one is disposed before the ball pool is reset
		// and a new screen is built.
		if (this.gameScreen != null) {
			this.gameScreen.dispose();
			this.gameScreen = null;

		}
		RollEngine.resetBallPool();
		// Any mode other than "story" builds the challenge variant, and each variant is given its
		// own over screen along with the shared pause and pass screen types.
		if (modeString.equals("story")) {
			this.gameScreen = new GameScreenStory(listen, loadAssetManager, animationAssetManager, level);
			this.pauseScreen = new GamePauseScreen(loadAssetManager);
			this.overScreen = new GameOverScreen((GameScreenStory) gameScreen, loadAssetManager);
			this.passScreen = new GamePassScreen((GameScreenStory) gameScreen, loadAssetManager);

			// The pause screen reports to the game screen, and the game screen holds all three
			// overlay screens, so both directions are wired here.
			this.pauseScreen.setListen((GameScreenStory) gameScreen);

			((GameScreenStory) gameScreen).setScreen(overScreen, pauseScreen, passScreen);

		} else {
			this.gameScreen = new GameScreenChallenge(listen, loadAssetManager, animationAssetManager, level);
			this.pauseScreen = new GamePauseScreen(loadAssetManager);
			this.overScreenChallenge = new GameOverScreenChallenge((GameScreenChallenge) gameScreen, loadAssetManager);
			this.passScreen = new GamePassScreen((GameScreenChallenge) gameScreen, loadAssetManager);

			this.pauseScreen.setListen((GameScreenChallenge) gameScreen);

			((GameScreenChallenge) gameScreen).setScreen(overScreenChallenge, pauseScreen, passScreen);
		}

	}

	private FastUiLayout uiLayout;

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this.uiLayout);
		wait_time = 2.0f;

		// Each layout sprite is put back at its target x, so the loading layout starts from the
		// same positions every time it is shown.
		for (UiSprite s : this.uiLayout.getSprites()) {
			s.setX(s.getShouldX());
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

	}

	@Override
	public void dispose() {

		// The last game screen belongs to this loader, so it is disposed here along with the
		// batch.
		if (this.gameScreen != null) {
			this.gameScreen.dispose();
		}

		batch.dispose();

	}

}
