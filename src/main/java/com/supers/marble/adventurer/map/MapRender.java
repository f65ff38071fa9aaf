package com.supers.marble.adventurer.map;

import com.badlogic.gdx.graphics.Camera;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;

// SKELETON
public class MapRender {
    private FastUiLayout layout;

    public MapRender(EngineListen listen, Camera camera, SimpleAssetManager assets, String mapFile) {
        layout = new FastUiLayout(mapFile, camera, assets);
    }

    public FastUiLayout getLayout() {
        return layout;
    }

    public void registerRail(Rail rail) {
    }

    public void renderOne(float delta) {
    }

    public void renderTwo() {
    }

    public void renderThree() {
    }
}
