package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.assets.AssetManager;

/**
 * An asset manager that is loaded step by step, then parsed once everything has loaded.
 */
public class BaseAsset extends AssetManager {
    /** Reads the loaded assets into the manager's own tables. */
    public void parse() {
    }
}
