/*
 * Plays story mode through ZumaGame's real screens, from the main menu's story pane to losing,
 * passing, pausing and the stage change after level 33. playLevelOne taps through the menus to
 * level 1's box, and loaded() waits for the GameScreenStory and lets it run for 5 s. Tests then
 * read the screen's private state through field(): its gs value as text, its engines and the
 * platform calls. They push the game into end states with lose() and GdxTest.pass().
 */
package com.game.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.score.GameStatistics;
import com.game.comm.screen.GameScreenStory;
import com.game.comm.screen.LevelScreen;
import com.game.comm.screen.LoadScreen;
import com.game.comm.screen.MainScreen;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.engine.RollEngine.EngineState;
import com.supers.marble.adventurer.frog.Frog;
import com.supers.marble.adventurer.level.Level;
import com.supers.marble.adventurer.map.MapRender;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;

import java.util.ArrayList;

import org.junit.Test;

/** Story play through the screens as ZumaGame joins them: load, play, lose, pass, pause, stage change. */
public class StoryTest extends GdxTest {
    /** From the main menu through the story pane's box for level 1, until its game screen plays. */
    private GameScreenStory playLevelOne() {
        startGame();
        run(1);
        tap(screen(), "uiParse", "play_normal");
        run(1);
        tap(screen(), "uiParse", "storybtn");
        run(2);
        // Level 1's box is the first item of the story pane; tapping 5 units inside its corner
        // starts loading.
        PageCameraPne pane = field(GdxTest.<LevelScreen>field(screen(), "storyLevelScreen"), "pageCameraPne");
        Rectangle box = pane.getItems().get(0).getHitItemRectangle();
        tap(box.x + 5, box.y + 5);
        return loaded();
    }

    private GameScreenStory loaded() {
        // Waits for the game screen, then runs it for 5 s before any test acts on it.
        GameScreenStory s = renderUntil(GameScreenStory.class);
        run(5);
        return s;
    }


    /**
     * The screen's gs field as text, compared against gaming, pause, pass and gameover.
     */
    private static String state(GameScreenStory s) {
        return field(s, "gs").toString();
    }

    private void lose(GameScreenStory s) {
        for (RollEngine e : engines(s)) {
            // Speeding every rail up to 3000 drives the chain toward the hole. Up to 600 runs of
            // 0.1 s, 60 s in all, wait for gameover.
            e.getRail().changeNormalSpeed(3000);
        }
        for (int i = 0; i < 600 && !state(s).equals("gameover"); i++) {
            run(0.1f);
        }
    }

    @Test
    public void levelBoxLoadsTheStageAndBuildsTheGame() {
        GameScreenStory s = playLevelOne();
        assertTrue(calls.contains("loadscreen"));
        // Level 1 uses four colours, the engine must be running and the level font must show 1.
        assertEquals(4, Ball.CURRENT_LEV_BALLS_NUMBER);
        assertEquals(EngineState.RunState, engines(s).get(0).getState());
        assertEquals(1, GdxTest.<SpriteFont>field(s, "levelFont").getNumber());
    }

    @Test
    public void aimedShotMakingThreeBlastsAndScores() {
        GameScreenStory s = playLevelOne();
        ArrayList<Ball> chain = field(engines(s).get(0), "balls");
        // i is four from the chain's end. Balls i and i + 1 get the shot's colour and their
        // neighbours i - 1 and i + 2 the next colour modulo 4, so only the shot and that pair can
        // form three. With shot colour 3, for example, the neighbours become 0.
        int i = chain.size() - 4;
        Ball shot = GdxTest.<Frog>field(s, "frog").getCurrent();
        shot.type = Ball.PROP_TYPE.NormalBall;
        for (int k = i - 1; k <= i + 2; k++) {
            chain.get(k).type = Ball.PROP_TYPE.NormalBall;
            chain.get(k).color = k == i || k == i + 1 ? shot.color : (shot.color + 1) % 4;
        }
        int size = chain.size();
        // Tapping halfway between balls i and i + 1 aims the shot between them.
        tap((chain.get(i).x + chain.get(i + 1).x) / 2, (chain.get(i).y + chain.get(i + 1).y) / 2);
        run(1);
        assertTrue(GameStatistics.getSumScore() > 0);
        assertEquals(1, GameStatistics.getMaxChain());
        assertTrue(chain.size() < size);
    }

    @Test
    public void ballsInTheHoleShowGameOverWhoseButtonsWork() {
        GameScreenStory s = playLevelOne();
        lose(s);
        assertEquals(EngineState.GameOverState, engines(s).get(0).getState());
        Object over = field(s, "overScreen");
        tap(over, "uiParse", "share1");
        assertTrue(calls.contains("share"));
        // Retry must return to gaming with the engine back in TitleState; a second loss then leads
        // to the main menu through menu1.
        tap(over, "uiParse", "fail_retry1");
        assertEquals("gaming", state(s));
        assertEquals(EngineState.TitleState, engines(s).get(0).getState());
        lose(s);
        tap(over, "uiParse", "menu1");
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void clearedLevelPassesStoresBestOpensNextAndContinues() {
        GameScreenStory s = playLevelOne();
        // 1500 points are added before passing so the stored best score can be checked.
        GameStatistics.directAddScore(1500);
        pass(s);
        assertEquals("pass", state(s));
        int[] scores = Settings.inst().getStoryScore();
        assertEquals(1500, scores[0]);
        assertEquals(0, scores[1]);
        // The gold earned equals that of level index 0, since preferences start cleared.
        assertEquals(Level.getLevelGold(0), Settings.inst().getSumGold());
        // Continuing within the stage keeps the same screen. It must show level 2 and put the map
        // layout back into the input multiplexer.
        tap(field(s, "passScreen"), "uiParse", "continue1");
        assertEquals("gaming", state(s));
        assertEquals(2, GdxTest.<SpriteFont>field(s, "levelFont").getNumber());
        assertTrue(GdxTest.<InputMultiplexer>field(s, "multiplexer").getProcessors()
                .contains(GdxTest.<MapRender>field(s, "mapRender").getLayout(), true));
    }

    @Test
    public void pauseButtonBackKeyAndAppPauseShowThePauseScreen() {
        GameScreenStory s = playLevelOne();
        Object pause = field(s, "pauseScreen");
        // A tap near the top-right corner of the 800x480 world opens the pause screen.
        tap(770, 450);
        assertEquals("pause", state(s));
        run(1);
        tap(pause, "uiParse", "continue1");
        assertEquals("gaming", state(s));
        // The back key and an app pause must both show the pause screen; back must also report
        // gamepause to the platform.
        game.back();
        assertEquals("pause", state(s));
        assertTrue(calls.contains("gamepause"));
        run(1);
        tap(pause, "uiParse", "retry1");
        assertEquals(EngineState.TitleState, engines(s).get(0).getState());
        game.pause();
        assertEquals("pause", state(s));
        run(1);
        tap(pause, "uiParse", "menu1");
        assertTrue(screen() instanceof MainScreen);
        // After the menu, event id 1 must bring back the very same story screen object.
        game.ScreenClickEventId(1);
        assertSame(s, screen());
    }

    @Test
    public void lastLevelOfAStageContinuesThroughAReload() {
        startGame();
        // Jumps straight to level 33, the last level of stage 1.
        game.ScreenClickIdEvent("story", 33);
        GameScreenStory s = loaded();
        pass(s);
        // Continuing past a stage's last level must go through a LoadScreen and build a new story
        // screen for level 34, which uses five colours.
        tap(field(s, "passScreen"), "uiParse", "continue1");
        assertTrue(screen() instanceof LoadScreen);
        GameScreenStory next = loaded();
        assertNotSame(s, next);
        assertEquals(34, GdxTest.<SpriteFont>field(next, "levelFont").getNumber());
        assertEquals(5, Ball.CURRENT_LEV_BALLS_NUMBER);
    }
}
