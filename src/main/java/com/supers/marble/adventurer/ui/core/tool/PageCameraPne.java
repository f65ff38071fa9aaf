package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

// SKELETON
public class PageCameraPne extends InputAdapter {
    public OrthographicCamera camera = new OrthographicCamera(800, 480);
    public boolean showdig = true;
    private final ArrayList<PageCameraItem> items = new ArrayList<PageCameraItem>();

    public PageCameraPne(int pages, int row, int col, PageListen listen) {
    }

    public void initTitle(Sprite title) {
    }

    public void initbgSP(Sprite bg) {
    }

    public void initBackRegion(Sprite normal, Sprite down) {
    }

    public void initPageSprite(Sprite on, Sprite off) {
    }

    public void setPageFont(SpriteFont font) {
    }

    public void setPageY(float y) {
    }

    public void add(PageCameraItem item, int page, int row, int col, int rowgap, int colgap) {
        items.add(item);
    }

    public ArrayList<PageCameraItem> getItems() {
        return items;
    }

    public void show() {
    }

    public void update(float delta) {
    }

    public void render(SpriteBatch batch) {
    }
}
