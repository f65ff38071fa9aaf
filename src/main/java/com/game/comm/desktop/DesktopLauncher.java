/*
 * Builds a fixed, non-resizable 800x480 LWJGL3 window configuration and hands a new ZumaGame to
 * the desktop application loop.
 */
package com.game.comm.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.comm.zuma.ZumaGame;

/**
 * Starts the game in an 800x480 desktop window, with the printing stand-in for the platform calls.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Marble Shooter");
        config.setWindowedMode(800, 480);
        config.setResizable(false);
        // The Lwjgl3Application constructor runs the main loop, so it returns only when the game
        // exits.
        new Lwjgl3Application(new ZumaGame(false, new ConsoleActionResolver()), config);
    }
}
