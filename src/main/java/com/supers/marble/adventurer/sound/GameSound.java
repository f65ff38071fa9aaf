/*
 * One method per sound event. Frog calls playShoot only when a GameSound has been set, so callers
 * treat it as optional.
 */
package com.supers.marble.adventurer.sound;

/**
 * The game's sound events.
 */
public interface GameSound {
    void playShoot();

    void playGameOver();

    void playCollision();

    void playBomb();

    void playBeginGame();

    void playBlast();

    void playCombo();

    void playGap();

    void playBg();

    void playSlow();

    void playLight();

    void playPause();

    void playChain();

    void playClear();

    void playBack();

    void playStone();

    void playUniversal();

    void playArrow();

    void playChange();

    void dispose();

    void playButton();

    void playCoin();

    void playGang();

    void playProp();

    void playPathHint();
}
