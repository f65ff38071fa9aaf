/*
 * Callbacks a page pane invokes for item taps, touch-downs and its back button.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * Hears a page pane: a tap on a valid item, a touch down, and its back button.
 */
public interface PageListen {
    void clickItem(PageCameraItem item);

    void clickDown();

    void clickBack();
}
