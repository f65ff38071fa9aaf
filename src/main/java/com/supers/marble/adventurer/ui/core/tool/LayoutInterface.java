/*
 * FastUiLayout calls it at the end of each parse, once sprites can be found by name.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * Called by a layout each time it has parsed its sprites.
 */
public interface LayoutInterface {
    void initUi();
}
