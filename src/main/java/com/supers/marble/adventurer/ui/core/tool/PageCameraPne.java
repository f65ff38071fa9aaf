/*
 * The pane's own camera slides along x over pages laid side by side. touchDown starts a drag,
 * touchDragged moves the camera by the finger's travel, and touchUp either turns by at most one
 * page or, if the finger barely moved, treats the touch as a tap. update then eases the camera to
 * the page. Items draw in world coordinates, while place draws the fixed parts relative to the
 * camera's left edge so they stay put on screen.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Pages of items laid side by side (page i spans x from i*800), seen through its own camera.
 * A drag moves the camera and on release it goes on to the next page (or back) once it has
 * moved a tenth of a page, else snaps back; a tap goes to the back
 * button (clickBack) or to a valid item's hit rectangle (clickItem). The background, title, back
 * button and page marks stay in place.
 */
public class PageCameraPne extends InputAdapter {
    /**
     * TAP is measured in screen pixels; W and H are in world units.
     */
    private static final float W = 800, H = 480, TAP = 10;
    public OrthographicCamera camera = new OrthographicCamera(W, H);
    /** Whether the page number is drawn beside the page marks. */
    public boolean showPageNumber = true;
    private final int pages, row, col;
    private final PageListen listen;
    private final ArrayList<PageCameraItem> items = new ArrayList<PageCameraItem>();
    private final Vector3 touch = new Vector3();
    private Sprite title, bg, back, backDown, pageOn, pageOff;
    private SpriteFont pageFont;
    /**
     * downX and lastX are the screen x of the press and of the last drag event.
     */
    private float pageY = 10, downX, lastX;
    private int page;
    /**
     * moved turns true once the finger strays more than TAP from downX, and it stays true until
     * the next press.
     */
    private boolean dragging, moved, backPressed;

    public PageCameraPne(int pages, int row, int col, PageListen listen) {
        this.pages = pages;
        this.row = row;
        this.col = col;
        this.listen = listen;
        camera.position.set(W / 2, H / 2, 0);
        camera.update();
    }

    public void initTitle(Sprite title) {
        this.title = title;
    }

    public void initBackground(Sprite bg) {
        this.bg = bg;
        // The background is stretched to the full 800x480.
        bg.setSize(W, H);
    }

    public void initBackRegion(Sprite normal, Sprite down) {
        back = normal;
        backDown = down;
    }

    public void initPageSprite(Sprite on, Sprite off) {
        pageOn = on;
        pageOff = off;
    }

    public void setPageFont(SpriteFont font) {
        pageFont = font;
    }

    public void setPageY(float y) {
        pageY = y;
    }

    public int getPage() {
        return page;
    }

    /** Adds an item and places it in its page's grid cell, the grid centred on the page. */
    public void add(PageCameraItem item, int page, int r, int c, int rowgap, int colgap) {
        items.add(item);
        Rectangle rect = item.getRectangle();
        // With col 3, width 200 and colgap 20, gridW is 640 and the margin 80, so column 1 of page
        // 0 starts at x = 300. With row 2, height 150 and rowgap 20, gridH is 320, so row 0 starts
        // at y = 250 and row 1 at y = 80. The item's rectangle must be available before it is
        // placed.
        float gridW = col * rect.width + (col - 1) * colgap;
        float gridH = row * rect.height + (row - 1) * rowgap;
        item.setXY(page * W + (W - gridW) / 2 + c * (rect.width + colgap),
                (H + gridH) / 2 - (r + 1) * rect.height - r * rowgap);
    }

    public ArrayList<PageCameraItem> getItems() {
        return items;
    }

    public void show() {
        // Jumps straight to the current page without easing and clears any press left over from
        // before.
        dragging = false;
        backPressed = false;
        camera.position.x = W / 2 + page * W;
        camera.update();
    }

    /** Eases the camera to the current page while it is not being dragged. */
    public void update(float delta) {
        if (!dragging) {
            float target = W / 2 + page * W;
            // Covers delta * 10 of the remaining gap each frame, capped at the whole gap, so at 60
            // fps it covers a sixth. Within 1 px it snaps to the target.
            camera.position.x += (target - camera.position.x) * Math.min(1, delta * 10);
            if (Math.abs(target - camera.position.x) < 1) {
                camera.position.x = target;
            }
        }
        camera.update();
    }

    private void place(Sprite s, float x, float y, SpriteBatch batch) {
        if (s != null) {
            // Offsets by the camera's left edge so the sprite keeps the same spot on screen
            // whatever page is shown.
            s.setPosition(camera.position.x - W / 2 + x, y);
            s.draw(batch);
        }
    }

    public void render(SpriteBatch batch) {
        place(bg, 0, 0, batch);
        if (title != null) {
            place(title, (W - title.getWidth()) / 2, H - title.getHeight() - 10, batch);
        }
        for (PageCameraItem item : items) {
            if (item.shouldShow(camera.position.x, W)) {
                item.render(batch);
            }
        }
        if (back != null) {
            place(backPressed ? backDown : back, 10, 10, batch);
        }
        if (pageOn != null) {
            // Marks are 20 px apart and centred as a row; 3 pages give x0 = 370.
            float x0 = (W - pages * 20) / 2;
            for (int i = 0; i < pages; i++) {
                place(i == page ? pageOn : pageOff, x0 + i * 20, pageY, batch);
            }
            if (showPageNumber && pageFont != null) {
                pageFont.setNumber(page + 1, false);
                // The number sits 10 px to the right of the last mark.
                pageFont.setPosition(camera.position.x - W / 2 + x0 + pages * 20 + 10, pageY);
                pageFont.render(batch);
            }
        }
    }

    private boolean onBack(float x, float y) {
        return back != null && x >= 10 && x <= 10 + back.getWidth() && y >= 10 && y <= 10 + back.getHeight();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // clickDown is sent on every press, even one that becomes a drag.
        listen.clickDown();
        camera.unproject(touch.set(screenX, screenY, 0));
        // World x minus the camera's left edge gives x within the visible window, which is what
        // onBack tests.
        backPressed = onBack(touch.x - camera.position.x + W / 2, touch.y);
        downX = lastX = screenX;
        dragging = true;
        moved = false;
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!dragging) {
            return false;
        }
        // Measured from the press point, so once set it stays set even if the finger comes back.
        moved |= Math.abs(screenX - downX) > TAP;
        // Screen pixels become world units through W over the screen width; on a 1600 px wide
        // screen, a 100 px drag moves the camera 50. The camera may overshoot the first and last
        // pages by a quarter page.
        camera.position.x = MathUtils.clamp(camera.position.x - (screenX - lastX) * W / Gdx.graphics.getWidth(),
                W / 2 - W / 4, W / 2 + (pages - 1) * W + W / 4);
        camera.update();
        lastX = screenX;
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!dragging) {
            return false;
        }
        dragging = false;
        backPressed = false;
        if (moved) {
            float dx = camera.position.x - (W / 2 + page * W);
            // More than a tenth of a page (80) away from the page's centre moves one page in that
            // direction, never more, clamped to the page range. update then eases the camera
            // there.
            page = MathUtils.clamp(page + (dx > W / 10 ? 1 : dx < -W / 10 ? -1 : 0), 0, pages - 1);
            return true;
        }
        // A tap tests the back button first, then items in the order they were added. The first
        // valid item whose hit rectangle holds the world point wins.
        camera.unproject(touch.set(screenX, screenY, 0));
        if (onBack(touch.x - camera.position.x + W / 2, touch.y)) {
            listen.clickBack();
            return true;
        }
        for (PageCameraItem item : items) {
            Rectangle hit = item.getHitItemRectangle();
            if (item.valid && hit != null && hit.contains(touch.x, touch.y)) {
                listen.clickItem(item);
                break;
            }
        }
        return true;
    }
}
