/*
 * Reads a text manifest in the constructor, queuing each atlas through the inherited load and only
 * recording the font, sprite-font and animation lines. Once loading is done, parse() builds bitmap
 * fonts and animations from the recorded lines using the loaded atlases; sprite fonts and single
 * sprites are instead built fresh on each request. Every lookup throws IllegalArgumentException
 * for an unknown name, so a typo in code or manifest fails at once.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Loads what a cfg file lists, one entry a line ('#' starts a comment):
 * <pre>
 * atlas NAME PATH                     a texture atlas, asked for by NAME
 * font NAME [SCALE]                   libGDX's built-in bitmap font, scaled
 * spritefont NAME ATLAS REGION        digits 0..9: the atlas's regions REGION with index 0..9
 * animation NAME ATLAS REGION SECONDS the regions REGION by index, SECONDS a frame
 * </pre>
 * Atlases load through the asset manager; the rest is built by parse() once they have loaded.
 */
public class SimpleAssetManager extends BaseAsset {
    /**
     * Maps each atlas name to its file path; getAtlas resolves names through this map.
     */
    private final HashMap<String, String> atlasPaths = new HashMap<String, String>();
    /**
     * Raw split lines are kept whole, so w[1] is the name and the later indices hold the arguments
     * in the order the class comment lists.
     */
    private final HashMap<String, String[]> fontEntries = new HashMap<String, String[]>();
    private final HashMap<String, String[]> spriteFontEntries = new HashMap<String, String[]>();
    private final HashMap<String, String[]> animationEntries = new HashMap<String, String[]>();
    private final HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
    private final HashMap<String, Animation<Sprite>> animations = new HashMap<String, Animation<Sprite>>();

    public SimpleAssetManager(String cfg) {
        for (String line : Gdx.files.internal(cfg).readString("UTF-8").split("\n")) {
            // Trimming first means a blank line splits into a single empty word, which the isEmpty
            // check below skips.
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            if (w[0].equals("atlas")) {
                atlasPaths.put(w[1], w[2]);
                // Only atlases are files loaded here; the other kinds are derived from atlases
                // later.
                load(w[2], TextureAtlas.class);
            } else if (w[0].equals("font")) {
                fontEntries.put(w[1], w);
            } else if (w[0].equals("spritefont")) {
                spriteFontEntries.put(w[1], w);
            } else if (w[0].equals("animation")) {
                animationEntries.put(w[1], w);
            } else {
                // Any unrecognised keyword stops construction, with a message naming the manifest
                // and the offending line.
                throw new IllegalArgumentException(cfg + ": unknown entry '" + line.trim() + "'");
            }
        }
    }

    @Override
    public void parse() {
        for (String[] w : fontEntries.values()) {
            // Names already built are skipped, so calling parse() again keeps the font objects
            // callers already hold; animations, by contrast, are rebuilt.
            if (!fonts.containsKey(w[1])) {
                BitmapFont font = new BitmapFont();
                if (w.length > 2) {
                    // The optional third word scales the default font; for example, "font title 2"
                    // draws it at twice the size.
                    font.getData().setScale(Float.parseFloat(w[2]));
                }
                fonts.put(w[1], font);
            }
        }
        for (String[] w : animationEntries.values()) {
            // w[4] is the seconds per frame, and createSprites returns the region's indexed frames
            // in index order.
            animations.put(w[1], new Animation<Sprite>(Float.parseFloat(w[4]), getAtlas(w[2]).createSprites(w[3])));
        }
    }

    public TextureAtlas getAtlas(String name) {
        String path = atlasPaths.get(name);
        if (path == null) {
            throw new IllegalArgumentException("no atlas " + name);
        }
        // An unknown name throws instead of returning null, so a missing atlas never passes
        // silently.
        return get(path, TextureAtlas.class);
    }

    /** A new sprite of the atlas's region, so each caller can place its own. */
    public Sprite getRegion(String atlas, String region) {
        // createSprite gives null for a region name the atlas lacks; that case is turned into an
        // exception here.
        Sprite sprite = getAtlas(atlas).createSprite(region);
        if (sprite == null) {
            throw new IllegalArgumentException("no region " + region + " in " + atlas);
        }
        return sprite;
    }

    public Sprite createSprite(String atlas, String region) {
        return getRegion(atlas, region);
    }

    /** Every region named name, by index, from the first atlas that holds it. */
    public Sprite[] getSprites(String name) {
        // HashMap keys have no set order, so the first atlas searched is not necessarily the first
        // one in the manifest.
        for (String atlas : atlasPaths.keySet()) {
            Array<Sprite> sprites = getAtlas(atlas).createSprites(name);
            if (sprites.size > 0) {
                return sprites.toArray(Sprite.class);
            }
        }
        throw new IllegalArgumentException("no sprites " + name);
    }

    /** A new number font, so each caller can place and set its own. */
    public SpriteFont getSpriteFont(String name) {
        String[] w = spriteFontEntries.get(name);
        if (w == null) {
            throw new IllegalArgumentException("no sprite font " + name);
        }
        // Each call builds a new SpriteFont from newly created digit sprites, so separate
        // instances do not share positions.
        return new SpriteFont(getAtlas(w[2]).createSprites(w[3]).toArray(Sprite.class));
    }

    public SpriteFont getSpriteCharFont(String name) {
        return getSpriteFont(name);
    }

    public BitmapFont getFont(String name) {
        // Fonts exist only after parse(), so asking for one earlier throws as if the name were
        // unknown; the same holds for animations.
        BitmapFont font = fonts.get(name);
        if (font == null) {
            throw new IllegalArgumentException("no font " + name);
        }
        return font;
    }

    public Animation<Sprite> getAnimation(String name) {
        Animation<Sprite> animation = animations.get(name);
        if (animation == null) {
            throw new IllegalArgumentException("no animation " + name);
        }
        return animation;
    }

    @Override
    public synchronized void dispose() {
        // Fonts were made here, not queued through load, so they are disposed here before the
        // inherited dispose runs.
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        fonts.clear();
        super.dispose();
    }
}
