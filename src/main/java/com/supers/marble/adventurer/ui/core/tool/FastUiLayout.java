/*
 * parse reads the layout file plus any added lines into UiSprites, drops names in stopSprites,
 * then calls the LayoutInterface. Drawing uses the layout's own SpriteBatch and TweenManager:
 * begin advances the tweens and opens the batch, render2 or renderGroup draws, and end closes it.
 * For input, touchDown picks the topmost touchable sprite under the finger and changes its state.
 * touchUp restores that sprite and, if the release is on the same sprite, flips a checked toggle
 * and tells the listener.
 */
package com.supers.marble.adventurer.ui.core.tool;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A screen layout read from an .lt file, one sprite a line of key:value pairs:
 * group, x, y (resting place), un (region), source (atlas), name, bd (1: a button), sx, sy (slide
 * place, -1: the same) and ck (the image of a checked toggle while hidden). It draws the sprites
 * in file order and, as an InputProcessor, reports taps on its buttons to its listener.
 */
public class FastUiLayout extends InputAdapter {
    static {
        // Registered once when the class loads, so any layout's TweenManager can tween UiSprites.
        Tween.registerAccessor(UiSprite.class, new UiSprite.Accessor());
    }

    /** Names of sprites that parse() leaves out. */
    public HashSet<String> stopSprites = new HashSet<String>();
    private final String lt;
    private final Camera camera;
    private final SimpleAssetManager assets;
    /**
     * Kept so that every parse adds them again after the file's lines.
     */
    private final ArrayList<String> addedLines = new ArrayList<String>();
    private final ArrayList<UiSprite> sprites = new ArrayList<UiSprite>();
    private final TweenManager tweenManager = new TweenManager();
    private final SpriteBatch batch = new SpriteBatch();
    private final Vector3 touch = new Vector3();
    private UiSpriteListen listen;
    private LayoutInterface layoutInterface;
    private UiSprite touched;

    public FastUiLayout(String lt, Camera camera, SimpleAssetManager assets) {
        this.lt = lt;
        this.camera = camera;
        this.assets = assets;
    }

    /** A line parsed after the file's own lines. */
    public void addParseString(String line) {
        // Takes effect only at the next parse.
        addedLines.add(line);
    }

    /** (Re)builds the sprites from the file and the added lines. */
    public void parse() {
        // Sprites from an earlier parse are dropped, so references to them no longer draw or take
        // touches.
        sprites.clear();
        ArrayList<String> lines = new ArrayList<String>();
        for (String line : Gdx.files.internal(lt).readString("UTF-8").split("\n")) {
            lines.add(line);
        }
        lines.addAll(addedLines);
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            HashMap<String, String> f = new HashMap<String, String>();
            // Each pair is split at its first colon, so values may contain colons but not commas.
            // Every pair needs a colon, or the substring call throws.
            for (String pair : line.trim().split(",")) {
                int colon = pair.indexOf(':');
                f.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
            }
            // Checked at every parse, so a change to stopSprites needs a fresh parse to show.
            if (stopSprites.contains(f.get("name"))) {
                continue;
            }
            String source = f.get("source");
            // group, x, y, sx and sy must be present and numeric, or parsing throws. ck is looked
            // up in the same atlas as un.
            sprites.add(new UiSprite(assets.getRegion(source, f.get("un")), f.get("name"),
                    Integer.parseInt(f.get("group")), "1".equals(f.get("bd")), Float.parseFloat(f.get("x")),
                    Float.parseFloat(f.get("y")), Float.parseFloat(f.get("sx")), Float.parseFloat(f.get("sy")),
                    f.containsKey("ck") ? assets.getRegion(source, f.get("ck")) : null));
        }
        if (layoutInterface != null) {
            // Runs after the sprites exist, so initUi can look them up by name.
            layoutInterface.initUi();
        }
    }

    public void setListen(UiSpriteListen listen) {
        this.listen = listen;
    }

    public void setLayoutInterface(LayoutInterface layoutInterface) {
        this.layoutInterface = layoutInterface;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public SpriteBatch getSpriteBatch() {
        return batch;
    }

    public ArrayList<UiSprite> getSprites() {
        return sprites;
    }

    public UiSprite getSprites(String name) {
        // When names repeat, the first match in file order wins; returns null when there is no
        // match.
        for (UiSprite s : sprites) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    public ArrayList<UiSprite> getSpritesFromId(int group) {
        ArrayList<UiSprite> list = new ArrayList<UiSprite>();
        for (UiSprite s : sprites) {
            if (s.getGroup() == group) {
                list.add(s);
            }
        }
        return list;
    }

    public void render(float delta) {
        // Draws every sprite in file order between begin and end.
        begin(delta);
        render2();
        end();
    }

    /** Advances the tweens and begins the layout's batch under its camera. */
    public void begin(float delta) {
        // Tweens move before drawing so this frame shows their new values.
        tweenManager.update(delta);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
    }

    public void render2() {
        for (UiSprite s : sprites) {
            s.draw(batch);
        }
    }

    /**
     * Draws into the batch it is given, which the caller must already have begun.
     */
    public void renderGroup(SpriteBatch batch, int group) {
        for (UiSprite s : sprites) {
            if (s.getGroup() == group) {
                s.draw(batch);
            }
        }
    }

    public void end() {
        batch.end();
    }

    private UiSprite hit(int screenX, int screenY) {
        // Screen coordinates are unprojected into the camera's world. The search runs from last to
        // first because later sprites are drawn on top.
        camera.unproject(touch.set(screenX, screenY, 0));
        for (int i = sprites.size() - 1; i >= 0; i--) {
            UiSprite s = sprites.get(i);
            if (s.isTouchable() && s.getBoundingRectangle().contains(touch.x, touch.y)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Remembered for touchUp. Returning false on a miss lets other input processors handle the
        // touch.
        touched = hit(screenX, screenY);
        if (touched != null) {
            touched.changeState();
        }
        return touched != null;
    }

    /** A release on the sprite that was pressed is a tap: a checked toggle flips, then the listener hears it. */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        UiSprite down = touched;
        // Cleared first, so a release that follows no press on a sprite is ignored.
        touched = null;
        if (down == null) {
            return false;
        }
        down.defaultState();
        // A release off the pressed sprite restores its look but does not count as a tap.
        if (hit(screenX, screenY) == down) {
            // The toggle flips before the listener runs, so the listener sees the new state.
            if (down.isChecked()) {
                if (down.isShow()) {
                    down.setHide();
                } else {
                    down.setShow();
                }
            }
            if (listen != null) {
                listen.clickedJsonSprite(down);
            }
        }
        return true;
    }
}
