/*
 * Base for items that a PageCameraPne places, draws and hit-tests; subclasses supply the drawing
 * and the two rectangles.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * One item of a page pane: placed by the pane, drawn while on the shown page, tapped while valid.
 */
public abstract class PageCameraItem {
    /**
     * Only gates taps; an invalid item is still drawn.
     */
    public boolean valid;
    public float x, y;
    protected int data;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setData(int data) {
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Whether the item reaches into the window of width pagew centred on centerx. */
    public boolean shouldShow(float centerx, float pagew) {
        Rectangle r = getRectangle();
        // An item with no rectangle is always drawn. With centerx 1200 and pagew 800, items
        // overlapping x from 800 to 1600 are drawn.
        return r == null || (r.x + r.width >= centerx - pagew / 2 && r.x <= centerx + pagew / 2);
    }

    public abstract void render(SpriteBatch batch);

    public abstract Rectangle getRectangle();

    public abstract Rectangle getHitItemRectangle();
}
