/*
 * Help screen: a FastUiLayout parsed from a layout file on the 480 camera draws group 0 behind and
 * group 1 in front of a paged pane holding three help images. layout() must be called before show
 * or render, since it creates the pane they use. Only the layout sprite named close reacts, going
 * back through the listener.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.PageListen;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

public class HelpScreen implements Screen,UiSpriteListen{
	private PageCameraPne pageCameraPne;
	private InputMultiplexer inputMultiplexer =new  InputMultiplexer();
	FastUiLayout uiLayout;
	 ScreenListen listen;
	 private SpriteBatch pageBatch;
	private SimpleAssetManager assetManager;
	 public HelpScreen(ScreenListen l,SimpleAssetManager assetManager,SimpleAssetManager animationAssetManager) {
		Camera camera=CameraCenter.getInstance().getCamera480();
		uiLayout=new FastUiLayout("data/screen/lt/help_screen.lt", camera, assetManager);
		uiLayout.parse();
		listen =l;
		uiLayout.setListen(this);
		pageBatch = new SpriteBatch();	
		this.assetManager = assetManager;
	}
	 
	 /**
	  * Builds a three-page pane with one item per page. Its PageListen callbacks are empty, so
	  * taps on items, back and down do nothing.
	  */
	 public void layout(){
		    pageCameraPne = new PageCameraPne(3, 1, 1, new PageListen() {
				
				@Override
				public void clickItem(PageCameraItem item) {
					
				}

				@Override
				public void clickBack() {
				}

				@Override
				public void clickDown() {
				}
			});
			pageCameraPne.initPageSprite(assetManager.getRegion("Shop", "helppage1"),assetManager.getRegion("Shop", "helppage2"));
			pageCameraPne.setPageFont(assetManager.getSpriteCharFont("ShopNumberFont"));
			pageCameraPne.setPageY(25);
			// Item i shows region help1 to help3 on page i. The +5 here and the -12 inside
			// HelpSprite.setXY give a net shift of 7 down; for example, y 100 becomes 93.
			for(int i=0;i<3;i++){
				HelpSprite helpSprite = new HelpSprite(i);
				helpSprite.frame=assetManager.getRegion("Shop", "help"+(1+i));
				pageCameraPne.add(helpSprite,  i, 0, 0, 16, 16);
				helpSprite.valid = true;
				helpSprite.setId(i);
				helpSprite.setXY(helpSprite.getX(), helpSprite.getY()+5);
			}
			pageCameraPne.showPageNumber=false;
	 }
	 
	@Override
	public void render(float delta) {
		// Each layout group gets its own begin/end, with the pane drawn between them through its
		// own batch and camera.
		uiLayout.begin(delta);
		uiLayout.renderGroup(uiLayout.getSpriteBatch(), 0);
		    uiLayout.end();
		    pageCameraPne.update(delta);
			pageBatch.setProjectionMatrix(pageCameraPne.camera.combined);
			pageBatch.begin();
			pageCameraPne.render(pageBatch);
			pageBatch.end();
			uiLayout.begin(delta);
			   uiLayout.renderGroup(uiLayout.getSpriteBatch(), 1);
			   uiLayout.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Cleared before adding, so repeated show calls do not stack processors. The layout is
		// added first, so it sees input before the pane.
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(uiLayout);
		inputMultiplexer.addProcessor(pageCameraPne);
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
		pageBatch.dispose();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		// Any other sprite name is ignored.
		if(s.getName().equals("close"))
	    {
		   listen.back();
		   ZumaGame.SOUND_POOL.playSound(18);
	    }

	}

}
