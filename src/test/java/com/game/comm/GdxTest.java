/*
 * Sets up a headless libGDX runtime before every test, so the game's real screens and engine run
 * without a display. boot() creates the application once, then installs fresh mocks of GL20,
 * Graphics and Input each time and clears the game's preferences, so no test sees another's
 * settings. Subclasses start ZumaGame through startGame() or drive engines directly. They use tap,
 * drag and field to act on screens and read their private state, while calls collects the platform
 * calls made through the proxied ActionResolver.
 */
package com.game.comm;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.screen.MainScreen;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.EngineBridge;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.ui.core.tool.ActionResolver;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.Progress;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/**
 * Runs the game's real classes on the headless backend with a mocked GL20, an 800x480 mocked
 * display and an input that keeps the processor the screens set.
 */
public abstract class GdxTest {
    /**
     * Static because the mocked Input stores into it: whatever a screen last passed to
     * setInputProcessor is what getInputProcessor returns.
     */
    private static InputProcessor processor;
    /** Platform calls the game made, by method name. */
    protected final List<String> calls = new ArrayList<String>();
    protected ZumaGame game;

    @Before
    public void boot() {
        // Only one HeadlessApplication is ever created; later tests reuse it and only renew the
        // mocks.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate keeps the backend from running updates on its own, so frames happen
            // only when tests call render.
            config.updatesPerSecond = -1;
            // Preferences are written under a test-only directory.
            config.preferencesDirectory = ".prefs/tests/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        GL20 gl = mock(GL20.class);
        // Shader and program creation return handle 1, and every compile or link status query
        // writes 1 into the result buffer, so shaders built by the game report success. Attribute
        // and uniform queries return non-null names.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGetActiveAttrib(anyInt(), anyInt(), any(), any())).thenReturn("a");
        when(gl.glGetActiveUniform(anyInt(), anyInt(), any(), any())).thenReturn("u");
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(800);
        when(graphics.getHeight()).thenReturn(480);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        Input input = mock(Input.class);
        doAnswer(a -> processor = a.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(a -> processor);
        Gdx.input = input;
        // Cleared in every test, so gold, scores and sound settings start from their defaults.
        Gdx.app.getPreferences(ZumaGame.PACK_NAME).clear();
    }

    /**
     * An ActionResolver proxy that records each method's name in calls and does nothing else.
     */
    protected ActionResolver resolver() {
        return (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActionResolver.class}, (p, m, args) -> calls.add(m.getName()));
    }

    /** Starts the game as the launcher does and renders until the splash gives way to the main menu. */
    protected void startGame() {
        game = new ZumaGame(false, resolver());
        game.create();
        renderUntil(MainScreen.class);
    }

    /** Renders the game (assets load on other threads) until a screen of the type is current. */
    @SuppressWarnings("unchecked")
    protected <T extends Screen> T renderUntil(Class<T> type) {
        // Renders at most 5000 times with a 1 ms sleep between renders, giving the loader threads
        // time to work. If the type never shows up, the current screen is returned anyway.
        for (int i = 0; i < 5000 && !type.isInstance(game.getScreen()); i++) {
            game.render();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return (T) game.getScreen();
    }

    /** Renders the current screen for the given seconds, 1/60 s a frame. */
    protected void run(float seconds) {
        // run(1) renders 60 frames directly on the current screen, bypassing ZumaGame.render.
        for (int i = 0; i < seconds * 60; i++) {
            game.getScreen().render(1 / 60f);
        }
    }

    /** Fills a game screen's time bar, then empties every rail of its balls, so the level passes. */
    protected void pass(Screen s) {
        // The progress bar is pushed far past full. After a few frames every engine's private
        // balls list is emptied, and 2 s of frames let the screen see that the level is clear.
        GdxTest.<Progress>field(s, "progress").update(100000);
        run(0.1f);
        for (RollEngine e : engines(s)) {
            GdxTest.<ArrayList<Ball>>field(e, "balls").clear();
        }
        run(2);
    }

    /** A game screen's engines, one a rail. */
    protected static ArrayList<RollEngine> engines(Screen s) {
        return GdxTest.<EngineBridge>field(s, "bridge").getEngineList();
    }

    /** A tap at world point (x, y) on the current input processor. */
    protected static void tap(float x, float y) {
        // World y grows upward but touch y grows downward on the 480-high display, so tap(30, 30)
        // touches screen point (30, 450).
        int sx = (int) x, sy = (int) (480 - y);
        InputProcessor p = Gdx.input.getInputProcessor();
        p.touchDown(sx, sy, 0, 0);
        p.touchUp(sx, sy, 0, 0);
    }

    /**
     * Presses at (x, y), drags through the midpoint to toX at the same height, and releases there.
     */
    protected static void drag(float x, float y, float toX) {
        InputProcessor p = Gdx.input.getInputProcessor();
        p.touchDown((int) x, (int) (480 - y), 0, 0);
        p.touchDragged((int) ((x + toX) / 2), (int) (480 - y), 0);
        p.touchDragged((int) toX, (int) (480 - y), 0);
        p.touchUp((int) toX, (int) (480 - y), 0, 0);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // Looks only at fields declared by the object's own runtime class, not inherited ones;
            // a missing field becomes a RuntimeException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap on the middle of the named sprite of a screen's layout field. */
    protected static void tap(Object screen, String layoutField, String name) {
        // Taps the centre of the sprite's bounding rectangle.
        Rectangle r = GdxTest.<FastUiLayout>field(screen, layoutField).getSprites(name).getBoundingRectangle();
        tap(r.x + r.width / 2, r.y + r.height / 2);
    }

    protected Screen screen() {
        return game.getScreen();
    }
}
