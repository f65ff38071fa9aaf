/*
 * Callback a layout invokes with the touchable sprite that was tapped.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * Hears the taps on a layout's clickable sprites.
 */
public interface UiSpriteListen {
    void clickedJsonSprite(UiSprite sprite);
}
