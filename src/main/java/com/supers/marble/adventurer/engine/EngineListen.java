/*
 * Screen callbacks for game over, continue, restart, level choice, next level, share and pass.
 */
package com.supers.marble.adventurer.engine;

/**
 * A game screen as its engines and overlay screens see it.
 */
public interface EngineListen {
    void gameover();

    void gameover1();

    void contine();

    void restart();

    void levelSelect();

    void levelNext();

    void share();

    void pass();
}
