/*
 * Drives the menu screens through a real ZumaGame and checks screen changes, stored settings and
 * platform calls. Every test begins with menu(), which starts the game, waits through the splash
 * and renders one more second. Buttons are pressed through their layout sprites' rectangles.
 * Results are read from the current screen, Settings, the mocked input processor and the names in
 * calls.
 */
package com.game.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.screen.HelpScreen;
import com.game.comm.screen.LevelScreen;
import com.game.comm.screen.MainScreen;
import com.game.comm.screen.ModeScreen;
import com.game.comm.screen.ShopScreen;
import com.game.comm.screen.ShopSprite;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The menu screens, driven through ZumaGame as the launcher starts it. */
public class MenuTest extends GdxTest {
    /**
     * Starts the game and lets the main menu run for a second before any tap.
     */
    private void menu() {
        startGame();
        run(1);
    }

    @Test
    public void startShowsTheMainMenuAfterTheSplash() {
        menu();
        assertTrue(screen() instanceof MainScreen);
        // The splash call must come before any other, and the main menu's layout must be receiving
        // input.
        assertEquals("splash", calls.get(0));
        assertTrue(calls.contains("mainscreen"));
        assertSame(field(screen(), "uiParse"), Gdx.input.getInputProcessor());
    }

    @Test
    public void musicAndSoundTogglesAreStoredAndReadBack() {
        menu();
        // Both toggles are turned off and saved.
        tap(screen(), "uiParse", "music_on");
        tap(screen(), "uiParse", "sound_on");
        assertFalse(Settings.inst().musicOpen());
        assertFalse(Settings.inst().soundOpen());
        // Starting the game again within the same test keeps the preferences, since they are
        // cleared only in boot. The music button then starts hidden, and tapping it turns music
        // back on.
        menu();
        FastUiLayout layout = field(screen(), "uiParse");
        assertFalse(layout.getSprites("music_on").isShow());
        tap(screen(), "uiParse", "music_on");
        assertTrue(Settings.inst().musicOpen());
    }

    @Test
    public void storyPaneOpensLevelOneOnlyPagesAndGoesBack() {
        menu();
        tap(screen(), "uiParse", "play_normal");
        run(1);
        assertTrue(screen() instanceof ModeScreen);
        tap(screen(), "uiParse", "storybtn");
        run(2);
        // The story pane's level screen must take input and list 99 levels, with only level 1 open
        // on fresh preferences.
        LevelScreen levels = field(screen(), "storyLevelScreen");
        assertSame(levels, Gdx.input.getInputProcessor());
        PageCameraPne pane = field(levels, "pageCameraPne");
        ArrayList<PageCameraItem> items = pane.getItems();
        assertEquals(99, items.size());
        assertTrue(items.get(0).valid);
        assertFalse(items.get(1).valid);
        // Dragging 400 units to the left must move to page 1, with the camera's x ending at 1200,
        // within 1.
        drag(600, 240, 200);
        run(1);
        assertEquals(1, pane.getPage());
        assertEquals(1200, pane.camera.position.x, 1);
        // A tap near the lower-left corner must leave the pane for the main menu.
        tap(30, 30);
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void escapeOnTheModeScreenGoesBackToTheMainMenu() {
        menu();
        tap(screen(), "uiParse", "play_normal");
        run(1);
        assertTrue(screen() instanceof ModeScreen);
        // The mocked input now reports Escape as held, and one render on the mode screen must
        // return to the main menu.
        when(Gdx.input.isKeyPressed(Input.Keys.ESCAPE)).thenReturn(true);
        game.render();
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void helpShowsThreePagesAndCloses() {
        menu();
        tap(screen(), "uiParse", "help_normal");
        assertTrue(screen() instanceof HelpScreen);
        PageCameraPne pane = field(screen(), "pageCameraPne");
        assertEquals(3, pane.getItems().size());
        // After a short run the close button works. Opening help a second time must leave a
        // multiplexer of exactly two processors as input.
        run(0.2f);
        tap(screen(), "uiLayout", "close");
        assertTrue(screen() instanceof MainScreen);
        run(1);
        tap(screen(), "uiParse", "help_normal");
        assertEquals(2, ((InputMultiplexer) Gdx.input.getInputProcessor()).size());
    }

    @Test
    public void shopOffersRatingFirstThenBuysWithGold() {
        menu();
        // The first tap on shop1 only asks the platform for a comment and stays on the main menu;
        // the second tap opens the shop.
        tap(screen(), "uiParse", "shop1");
        assertTrue(calls.contains("comment"));
        assertTrue(screen() instanceof MainScreen);
        tap(screen(), "uiParse", "shop1");
        ShopScreen shop = (ShopScreen) screen();
        run(0.2f);
        PageCameraPne pane = field(shop, "pageCameraPne");
        assertEquals(12, pane.getItems().size());
        // Item 2's buy rectangle. Without gold the tap changes nothing; after adding 2000 gold it
        // must raise that prop's level to 1 and leave 500 gold.
        Rectangle buy = ((ShopSprite) pane.getItems().get(2)).getHitItemRectangle();
        tap(buy.x + 5, buy.y + 5);
        assertEquals(0, Settings.inst().getPropLevel()[2]);
        Settings.inst().addGold(2000);
        tap(buy.x + 5, buy.y + 5);
        assertEquals(1, Settings.inst().getPropLevel()[2]);
        assertEquals(500, Settings.inst().getSumGold());
        // Buying gold must be reported to the platform as unsupported.
        tap(shop, "uiParse", "get_gold");
        assertTrue(calls.contains("notSupport"));
        tap(30, 30);
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void rateAndMoreReachThePlatform() {
        menu();
        // Cleared before each tap so the assertion sees only that tap's call.
        calls.clear();
        tap(screen(), "uiParse", "rate_normal");
        assertEquals(List.of("leaderboard"), calls);
        calls.clear();
        tap(screen(), "uiParse", "more_normal");
        assertEquals(List.of("moregame"), calls);
    }
}
