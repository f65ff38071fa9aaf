/*
 * Builds the shop screen. A layout parsed from a file shows the gold and jewel labels and the
 * get-gold and close buttons, and layout() builds a two-page pane of 3x2 upgrade items with ids 1
 * to 12. Clicking an item's buy button raises that prop's level by one and charges gold from
 * moneyTable through Settings. When the charge succeeds, the screen saves the level, refreshes
 * every item and the gold number, and updates PropYield. layout() must run before show() or
 * render(), since both use pageCameraPne, which stays null until then.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.LayoutInterface;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.PageListen;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

public class ShopScreen implements Screen, UiSpriteListen
{
	public static final int MENU_ITEM_BEGIN = 1;
	public static final String MENU_CLICK = "over_menu";
	/**
	 * Grid size: 2 pages of 3 rows by 2 columns gives 12 items, matching the 12 rows of moneyTable
	 * and the id - 1 indexes used on Settings' level array.
	 */
	private static final int row = 3;
	private static final int col = 2;
	private static final int page_count = 2;
	private ScreenListen listen;
	private SpriteBatch batch;
	private SpriteBatch bBatch;
	private InputMultiplexer inputMultiplexer;
	private SimpleAssetManager assetManager;
	private PageCameraPne pageCameraPne;
	private Camera camera;
	private FastUiLayout uiParse;
	private int rowgap = 16;
	private int colgap = 16;
	/**
	 * Text placed in the gold and jewel labels by initUi.
	 */
	private int goldNum = 1;
	private int jewelNum = 2;
	Vector3 newVector3 = new Vector3();
	boolean backclick = false;
	float time_flag = 0.0F;
	float flySumTime = 0.8F;
	// Upgrade price per prop (row) and level (column)
	static int[][] moneyTable = new int[][]
        { 
            { 20000, 20000, 20000, 20000, 20000 },
            { 15000, 15000, 15000, 15000, 15000 },
            { 1500, 1500, 1500, 1500, 1500 },
            { 1000, 1000, 1000, 1000, 1000 },
            { 1500, 1500, 1500, 1500, 1500 },
            { 1000, 1000, 1000, 1000, 1000 },
            { 1000, 1000, 1000, 1000, 1000 },
            { 2000, 2000, 2000, 2000, 2000 },
            { 1500, 1500, 1500, 1500, 1500 },
            { 2000, 2000, 2000, 2000, 2000 },
            { 1000, 1000, 1000, 1000, 1000 },
            { 3000, 3000, 3000, 3000, 3000 },
        };
	public ShopScreen(ScreenListen pScreenListen,SimpleAssetManager pAssetManager, SimpleAssetManager pHomeAssetManager)
	{
		listen = pScreenListen;
		batch = new SpriteBatch();
		bBatch = new SpriteBatch();
		inputMultiplexer = new InputMultiplexer();
		assetManager = pAssetManager;
		camera = CameraCenter.getInstance().getCamera800();
		// The layout interface is attached before parse() is called.
		uiParse = new FastUiLayout("data/screen/lt/shop_screen.lt", camera, assetManager);
		uiParse.setLayoutInterface(new LayoutInterface()
		{

			@Override
			public void initUi()
			{
				// A label missing from the layout returns null, and its text is simply not set.
				UiSprite s = uiParse.getSprites("gold_lable");
				if (s != null)
				{
					s.setText(String.valueOf(goldNum));
				}
				s = uiParse.getSprites("jewel_lable");
				if (s != null)
				{
					s.setText(String.valueOf(jewelNum));
				}
			}
		});
		uiParse.parse();
		uiParse.setListen(this);
		// The layout receives input through the multiplexer; the item pane is appended later in
		// layout().
		inputMultiplexer.addProcessor(uiParse);
		listen = pScreenListen;
		// On-screen gold total at a fixed position; its value is set in show() and after each
		// purchase.
		gold = pAssetManager.getSpriteFont("ShopNumberFont");
		gold.setSize(15, 15);
		gold.setPosition(590, 62);
	}

	public void layout()
	{
		pageCameraPne = new PageCameraPne(page_count, row, col, new PageListen()
		{

			@Override
			public void clickItem(PageCameraItem pPageCameraItem)
			{
				// Every item added to this pane is a ShopSprite, so the cast holds.
				ShopSprite shopSprite = (ShopSprite) pPageCameraItem;
				int id = shopSprite.getId();
				int[] propLevels = Settings.inst().getPropLevel();
				int level = propLevels[id - 1];
				// A stored level below zero counts as level 0.
				if (level < 0)
				{
					level = 0;
				}
				// Level 5 is the cap; a click at level 5 charges nothing and changes nothing.
				if (level < 5)
				{
					level += 1;
					// The price of reaching the new level sits in column level - 1. For example,
					// taking id 3 from level 0 to 1 costs moneyTable[2][0] = 1500. The level is
					// saved only if subGold reports that the gold was taken.
					boolean paid = Settings.inst().subGold(moneyTable[id - 1][level - 1]);
					if (paid)
					{
						ZumaGame.SOUND_POOL.playSound(20);
						Settings.inst().setPropLevel(id - 1, level);
						ZumaGame.SOUND_POOL.playSound(18);
						// Pushes every saved level back into the items, so the clicked item's
						// marks and price show the new level.
						layoutOpen();
						gold.setNumber(Settings.inst().getSumGold(), false);
						PropYield.updateProp(Settings.inst().getPropLevel());
						if( id<5 &&level<5)
						   shopSprite.iUseGold=moneyTable[id - 1][level - 1];
					}
				}
			}

			public void clickDown()
			{

			}

			public void clickBack()
			{
				// Passes MENU_CLICK to the listener when the pane's back region is clicked.
				listen.ScreenClickEvent(ShopScreen.MENU_CLICK);
				ZumaGame.SOUND_POOL.playSound(18);
			}
		});
		inputMultiplexer.addProcessor(pageCameraPne);
		pageCameraPne.initBackRegion(assetManager.getRegion("Shop", "close"), assetManager.getRegion("Shop", "close"));
		pageCameraPne.initPageSprite(assetManager.getRegion("Shop", "helppage1"), assetManager.getRegion("Shop", "helppage2"));
		pageCameraPne.setPageFont(assetManager.getSpriteCharFont("ShopNumberFont"));
		pageCameraPne.setPageY(25);
		ShopSprite.titleFont = assetManager.getFont("Arial32Font");
		ShopSprite.detailFont = assetManager.getFont("Arial32Font");
		ShopSprite.priceFont = assetManager.getFont("Arial32Font");
		ShopSprite.titleFont.setColor(Color.ORANGE);
		// Row n - 1 holds the title and detail of the item with id n, so row order must follow the
		// item ids.
		String[][] shopText = { { "All props", "All props to enhance 10%." }, { "All props Life", "All props life to enhance 10%." }, { "Deceleration", "Deceleration to enhance 10%." },
				{ "Pause", "Pause to enhance 10%." }, { "Back", "Back to enhance 10%." }, { "Color Ball", "Color Ball to enhance 10%." }, { "Arrow", "Arrow to enhance 10%." },
				{ "Lightning", "Lightning to enhance 10%." }, { "Bomb Ball", "Bomb Ball to enhance 10%." }, { "Ball Lightning", "Ball Lightning to enhance 10%." }, { "Aim", "Aim to enhance 10%." },
				{ "Gold", "Gold to enhance 10%." }, { "Gold", "Gold to enhance 10%." } };
		// Ids run page by page, then row, then column: page 0 holds ids 1 to 6 (row 0 is 1 and 2),
		// and page 1 starts at 7.
		int index = 1;
		for (int k = 0; k < page_count; k++)
		{
			for (int i = 0; i < row; i++)
			{
				for (int j = 0; j < col; j++)
				{
					// The constructor sets ShopSprite.id, which indexes moneyTable in render;
					// setId(index) below sets the id that getId() returns in clickItem.
					ShopSprite shopSprite = new ShopSprite(index);
					shopSprite.frame = assetManager.getRegion("Shop", "shopitembox");
					shopSprite.button = assetManager.getRegion("Shop", "buybtn");
					shopSprite.progress = assetManager.getRegion("Shop", "upgradelight");
					shopSprite.icon = assetManager.getRegion("Shop", "shop" + index);
					pageCameraPne.add(shopSprite, k, i, j, rowgap, colgap);
					shopSprite.valid = true;
					shopSprite.setId(index);
					shopSprite.title = shopText[index - 1][0];
					shopSprite.detail = shopText[index - 1][1];
					index++;
					// Moves the item 30 units above its stored y; ShopSprite.setXY then lowers the
					// value it gets by 16.
					shopSprite.setXY(shopSprite.getX(), shopSprite.getY() + 30);
				}
			}
		}
		pageCameraPne.showPageNumber = false;
		// Loads the saved levels into the freshly built items.
		layoutOpen();
	}

	/**
	 * Copies each saved prop level into the data of the matching item, walking the same page, row
	 * and column order as layout(). It relies on getItems() listing items in the order they were
	 * added, so index - 1 reaches the item with that id.
	 */
	public void layoutOpen()
	{
		int[] propLevels = Settings.inst().getPropLevel();
		ArrayList<PageCameraItem> items = pageCameraPne.getItems();
		int index = 1;
		for (int k = 0; k < page_count; k++)
		{
			for (int i = 0; i < row; i++)
			{
				for (int j = 0; j < col; j++)
				{
					items.get(index - 1).setData(propLevels[index - 1]);
					index++;
				}
			}
		}

	}
	
	private SpriteFont gold;
	/**
	 * Updates the pane, then draws the layout and gold number with the layout's batch. It then
	 * draws the item grid with the pane's camera in its own batch, so the grid lands on top.
	 */
	@Override
	public void render(float delta)
	{
		pageCameraPne.update(delta);
		
		uiParse.begin(delta);
		uiParse.render2();
		gold.render(uiParse.getSpriteBatch());
		uiParse.end();
		batch.setProjectionMatrix(pageCameraPne.camera.combined);
		batch.begin();
		pageCameraPne.render(batch);
		batch.end();
	}
	@Override
	public void resize(int width, int height)
	{

	}

	@Override
	public void show()
	{
		// Installs the multiplexer holding both the layout and the item pane, then reloads levels
		// and gold so values changed in Settings elsewhere appear.
		Gdx.input.setInputProcessor(inputMultiplexer);
		layoutOpen();
		gold.setNumber(Settings.inst().getSumGold(), false);
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{

	}

	@Override
	public void dispose()
	{
		// Releases only the two batches created in the constructor.
		bBatch.dispose();
		batch.dispose();
	}

	@Override
	public void clickedJsonSprite(UiSprite pUiSprite)
	{
		// Layout clicks are matched by sprite name: "get_gold" asks the listener for the buy
		// screen, "close" goes back, and both play sound 18; other names do nothing.
		if (pUiSprite.getName().equals("get_gold"))
		{
			listen.ScreenClickEvent("show_shop_buy");
			ZumaGame.SOUND_POOL.playSound(18);
		}
		if (pUiSprite.getName().equals("close"))
		{
			listen.back();
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}
}
