/*
 * Parses the map's FastUiLayout at once and draws its three sprite groups in separate passes, so
 * balls can be drawn between them. It also draws a track dot at each sampled rail point. Each pass
 * begins and ends the layout's own batch.
 */
package com.supers.marble.adventurer.map;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.Tool;

import java.util.ArrayList;

/** Draws a level's map layout (group 0 under the balls, 1 between their layers, 2 on top) and dots along its rails. */
public class MapRender {
    private final FastUiLayout layout;
    private final ArrayList<Vector2> dots = new ArrayList<Vector2>();
    private final Sprite track;

    public MapRender(EngineListen listen, Camera camera, SimpleAssetManager assets, String mapFile) {
        layout = new FastUiLayout(mapFile, camera, assets);
        layout.parse();
        track = assets.getRegion("Map", "track");
    }

    public FastUiLayout getLayout() {
        return layout;
    }

    public void registerRail(Rail rail) {
        // Samples each rail every 24 px of its length and keeps points within 8 px of the 800x480
        // screen. A 100 px rail gives points at 0, 24, 48, 72 and 96.
        for (float s = 0; s < rail.length(); s += 24) {
            // A new Vector2 is made each time, since every point is kept in dots.
            Vector2 p = rail.pointAt(s, new Vector2());
            if (p.x > -8 && p.x < 808 && p.y > -8 && p.y < 488) {
                dots.add(p);
            }
        }
    }

    public void renderOne(float delta) {
        // Only this pass advances the layout's tweens; renderGroup passes 0, so the tweens move
        // once a frame.
        layout.begin(delta);
        SpriteBatch batch = layout.getSpriteBatch();
        layout.renderGroup(batch, 0);
        for (Vector2 p : dots) {
            Tool.center(track, p.x, p.y);
            track.draw(batch);
        }
        layout.end();
    }

    public void renderTwo() {
        renderGroup(1);
    }

    public void renderThree() {
        renderGroup(2);
    }

    private void renderGroup(int group) {
        layout.begin(0);
        layout.renderGroup(layout.getSpriteBatch(), group);
        layout.end();
    }
}
