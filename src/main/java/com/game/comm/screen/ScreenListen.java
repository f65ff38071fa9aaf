/*
 * Callback contract that screens use to report clicks by name or id, level picks, a new screen,
 * back, and stage reloads.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Screen;

/**
 * What the screens tell the router: named clicks, level picks, stage reloads and back.
 */
public interface ScreenListen {
    void ScreenClickEvent(String actionName);

    void ScreenClickEventId(int actionId);

    void ScreenClickIdEvent(String actionName, int levelId);

    void NewScreen(Screen screen);

    void back();

    void reloadStage(String gameMode, int levelId);
}
