/*
 * Builds a paged level-select screen of 11 pages with a 3×3 grid each, so 99 level boxes, placed
 * in a horizontally scrolling PageCameraPne. The constructor parses a UI layout that draws behind
 * the grid. layout() must run before show() or render(), because it creates pageCameraPne and
 * every LevelSprite. layoutOpen() copies the stored story scores into each item's valid flag, and
 * show() reruns it so newly earned unlocks appear whenever the screen is shown. Touches go to the
 * pane, and an item click passes the mode and level number to the ScreenListen.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.fire.Fire;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.PageListen;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

public class LevelScreen implements Screen, UiSpriteListen, InputProcessor {

	/**
	 * Grid and page geometry: row×col boxes per page, and each page is pagew world units wide, so
	 * page i is offset by i*800 on x.
	 */
	private int row = 3, col = 3;
	private int pagew = 800, pageh = 480;
	private int rowgap = 35, colgap = 35;
	private static final int page_count = 11;

	/**
	 * These four fields are not read by the code shown here.
	 */
	float time_flag = 0.0f;
	float flySumTime = 0.8f;
	boolean backclick = false;
	Vector3 newVector3 = new Vector3();

	private ScreenListen listen;
	private SpriteBatch batch;

	private SimpleAssetManager assetManager;

	private TextureRegion titleRegion;

	private String mode;
	private BitmapFont levelBitmapFont;

	private Sprite frameSprite, starSprite, starBlackSprite, openSprite;
	private Fire fire;

	private PageCameraPne pageCameraPne;
	private ArrayList<Sprite> smallmapSprite = new ArrayList<Sprite>();

	private OrthographicCamera camera;

	public LevelScreen(final ScreenListen listen, SimpleAssetManager assetManager, String mode,
			SimpleAssetManager animationAssetManager) {
		this.listen = listen;
		this.batch = new SpriteBatch();
		this.assetManager = assetManager;
		this.mode = mode;

		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		uiParse = new FastUiLayout("data/screen/lt/level_screen.lt", camera, assetManager);
		uiParse.parse();
		uiParse.setListen(this);
		// show() later replaces this processor with the screen itself, so from then on touches
		// reach the pane rather than the layout.
		Gdx.input.setInputProcessor(this.uiParse);
	}

	public void layout() {

		// The pane is created with the same page_count, row and col that the placement loop below
		// uses, so its items line up with the levels.
		this.pageCameraPne = new PageCameraPne(page_count, row, col, new PageListen() {

			@Override
			public void clickItem(PageCameraItem item) {
				// The id is the 1-based level number.
				listen.ScreenClickIdEvent(mode, item.getId());
				ZumaGame.SOUND_POOL.playSound(18);
			}

			@Override
			public void clickDown() {
			}

			@Override
			public void clickBack() {
				listen.back();
				ZumaGame.SOUND_POOL.playSound(18);
			}
		});

		this.levelBitmapFont = assetManager.getFont("FinishFont");

		Sprite starRegion = assetManager.getRegion("StoryScreen", "star_on");
		Sprite starBlackRegion = assetManager.getRegion("StoryScreen", "star_off");

		Sprite unlockRegion = assetManager.getRegion("StoryScreen", "level_box_unlock");
		Sprite lockRegion = assetManager.getRegion("StoryScreen", "level_box_lock");

		// One small-map sprite per level, indexed by level-1 in the placement loop; all of them
		// use the unlocked box image.
		for (int i = 0; i < page_count * row * col; i++) {

			this.smallmapSprite.add(assetManager.getRegion("StoryScreen", "level_box_unlock"));
		}

		if (mode.equals("story")) {
			pageCameraPne.initTitle(assetManager.getRegion("StoryScreen", "stagetxt"));
		}
		pageCameraPne.initBackground(assetManager.getRegion("StoryScreen", "storymode"));

		pageCameraPne.initBackRegion(assetManager.getRegion("StoryScreen", "backmenu"),
				assetManager.getRegion("StoryScreen", "backmenu"));
		pageCameraPne.initPageSprite(assetManager.getRegion("StoryScreen", "page_on"),
				assetManager.getRegion("StoryScreen", "page_off"));
		pageCameraPne.setPageFont(assetManager.getSpriteCharFont("LevelNumber"));


		{
			this.openSprite = new Sprite();
			this.openSprite.setRegion(unlockRegion);
			this.openSprite.setSize(unlockRegion.getRegionWidth(), unlockRegion.getRegionHeight());

			this.frameSprite = new Sprite();
			this.frameSprite.setRegion(lockRegion);
			this.frameSprite.setSize(lockRegion.getRegionWidth(), lockRegion.getRegionHeight());

			this.starSprite = new Sprite(starRegion);
			this.starSprite.setRegion(starRegion);

			this.starBlackSprite = new Sprite(starBlackRegion);
			this.starBlackSprite.setRegion(starBlackRegion);

		}
		// Centres the grid horizontally within one page; startY is then pushed 20 units further
		// down from the top.
		int startX = (pagew - lockRegion.getRegionWidth() * col - colgap * (col - 1)) / 2;
		int startY = (pageh - lockRegion.getRegionHeight() * col - rowgap * (row - 1)) / 2;

		startY += 20;
		// Levels are numbered in page, row, column order, so level = i*9 + j*3 + k + 1; for
		// example page 1, row 2, column 0 gives level 16.
		int level = 1;
		for (int i = 0; i < page_count; i++) {
			for (int j = 0; j < row; j++) {
				for (int k = 0; k < col;) {
					LevelSprite levelSprite = new LevelSprite(this.frameSprite, this.openSprite, this.starSprite,
							smallmapSprite.get(level - 1), this.starBlackSprite, level, mode);

					// Traced for k = 0, 1, 2, with w the box width, this gives startX-35,
					// startX+w+35 and startX+2w+105, and i*pagew then shifts the box onto page i.
					float xPos = startX + k * lockRegion.getRegionWidth() + k * colgap + (k - 1) * colgap
							+ i * pagew;
					// y grows upward, so row 0 gets the highest y: its bottom edge is pageh - h -
					// startY, and each later row drops by h+rowgap.
					float yPos = pageh - (j + 1) * lockRegion.getRegionHeight() - j * rowgap - startY;
					levelSprite.setXY((int) xPos, (int) yPos);
					pageCameraPne.add(levelSprite, i, j, k, rowgap, colgap);
					k++;
					level++;

				}
			}
		}

		this.layoutOpen();
	}

	public void layoutOpen() {
		System.out.println("GB:layoutOpen");
		int storyScores[] = Settings.inst().getStoryScore();

		// This indexing relies on the items list keeping the order they were added in layout(), so
		// that index level-1 is that level's box.
		ArrayList<PageCameraItem> pageCameraItemArrayList = this.pageCameraPne.getItems();

		// a level is unlocked when it has a stored score that is not negative
		int level = 1;
		for (int i = 0; i < page_count; i++) {
			for (int j = 0; j < row; j++) {
				for (int k = 0; k < col; k++) {
					boolean valid = false;
					// Levels past the end of the score array stay locked rather than throwing an
					// exception.
					if (level - 1 < storyScores.length && storyScores[level - 1] >= 0) {
						valid = true;
					}

					pageCameraItemArrayList.get(level - 1).valid = valid;
					level++;
				}
			}
		}
	}

	@Override
	public void render(float delta) {
		this.uiParse.render(delta);
		// Begins and immediately ends the layout's batch with nothing drawn between.
		this.uiParse.getSpriteBatch().begin();
		this.uiParse.getSpriteBatch().end();

		// The pane is updated before drawing so its camera matrix is current when the batch takes
		// it.
		this.pageCameraPne.update(delta);

		batch.setProjectionMatrix(this.pageCameraPne.camera.combined);
		batch.begin();
		this.pageCameraPne.render(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		this.layoutOpen();
		pageCameraPne.show();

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
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		this.pageCameraPne.touchDown(screenX, screenY, pointer, button);
		// touchDown and touchDragged return false while touchUp returns true, even though all
		// three are forwarded to the pane.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		this.pageCameraPne.touchUp(screenX, screenY, pointer, button);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		this.pageCameraPne.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	private FastUiLayout uiParse;

	@Override
	public void clickedJsonSprite(UiSprite s) {

	}

}
