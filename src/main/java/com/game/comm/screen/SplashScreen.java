/*
 * Shows a splash background through the 480 camera while registered asset managers load step by
 * step, advancing one per frame. When every one reports full progress, each is parsed in
 * registration order. The splash then frees its own batch and atlas and sends the finish string to
 * the listener.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.supers.marble.adventurer.ui.core.tool.BaseAsset;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;

import java.util.ArrayList;

public class SplashScreen implements Screen
{
    public static final String SPLASH_SCREEN_LOAD_FINISH_STRING = "splash_finish";
    private ArrayList<BaseAsset> assetManagers = new ArrayList<BaseAsset>();
    private TextureAtlas atlas;
    private TextureRegion backGround;
    private boolean allLoaded = false;
    private SpriteBatch batch;
    private Camera camera;

    public SplashScreen(ScreenListen pListen)
    {
        camera = CameraCenter.getInstance().getCamera480();
        listen = pListen;
        // The atlas is loaded at once in the constructor and serves only the background region.
        atlas = new TextureAtlas(Gdx.files.internal("data/screen/home.pack"));
        backGround = atlas.findRegion("splashbg");
        batch = new SpriteBatch();
    }
    /**
     * Register before the first render. With none registered, allLoaded never turns true and the
     * finish event is never sent.
     */
    public void register(BaseAsset pAssetManager)
    {
        assetManagers.add(pAssetManager);
    }

    private ScreenListen listen;

    @Override
    public void dispose()
    {
         if(batch!=null) batch.dispose();
         atlas.dispose();
    }

    @Override
    public void render(float pDelta)
    {
        // Advance the first unfinished asset manager; all loaded once none is left
        for (AssetManager assetManager : assetManagers)
        {
            if (assetManager.getProgress() < 1)
            {
                assetManager.update();
                allLoaded = false;
                break;
            }
            // Set after each finished manager; an unfinished one resets it and breaks, so it stays
            // true only when all are finished.
            allLoaded = true;
        }

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Drawn at the origin at the region's own size.
        batch.draw(backGround, 0, 0);
        batch.end();
        if (allLoaded)
        {
            // Parsing comes before dispose and the event; dispose frees only the splash batch and
            // atlas, not the registered managers.
            cacheAsset();
            dispose();
            listen.ScreenClickEvent(SPLASH_SCREEN_LOAD_FINISH_STRING);
        }
    }

    public void cacheAsset()
    {
        for (BaseAsset assetManager : assetManagers)
        {
            assetManager.parse();
        }
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void show()
    {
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

}
