/*
 * Calls from the game to the platform. None returns a result, so each one only signals that its
 * event should happen.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * Platform calls: ads, screen events, rating, share, leaderboard, more games and gold purchase.
 */
public interface ActionResolver {
    void splash();

    void showAd();

    void hideAd();

    void mainscreen();

    void modescreen();

    void loadscreen();

    void comment();

    void share();

    void leaderboard();

    void moregame();

    void notSupport();

    void gameover();

    void gamepass();

    void gamepause();
}
