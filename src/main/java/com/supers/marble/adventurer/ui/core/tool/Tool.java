/*
 * Static helpers for hit-testing a touch point against a rectangle and for centring a sprite on a
 * point.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Tool {
    public static boolean hitSprite(Vector3 point, Rectangle rect) {
        return rect.contains(point.x, point.y);
    }

    /** Places the sprite so that its centre is at (x, y). */
    public static void center(Sprite sprite, float x, float y) {
        // Offsets by half the sprite's current size: a 40x20 sprite centred on (100, 50) is placed
        // at (80, 40).
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
    }
}
