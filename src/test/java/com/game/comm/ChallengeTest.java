/*
 * Drives challenge mode end to end through the GdxTest harness. It seeds a stored best, opens the
 * mode through the main screen's buttons, then advances frames, taps layout sprites and reads
 * private screen fields. The tests cover the starting level and best-score display, moving on
 * after a clear, the payout on the last level, the three over-screen buttons, and what pausing
 * stores in Settings.
 */
package com.game.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.comm.score.GameStatistics;
import com.game.comm.screen.GameScreenChallenge;
import com.game.comm.screen.MainScreen;
import com.supers.marble.adventurer.level.Level;
import com.supers.marble.adventurer.ui.core.tool.RankData;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;

import java.util.List;

import org.junit.Test;

/** Challenge mode through GameScreenChallenge as the mode screen and LoadScreen start it. */
public class ChallengeTest extends GdxTest {
    private GameScreenChallenge start() {
        // Seeding 777 lets the best-score check tell the stored value apart from a fresh zero.
        Settings.inst().setChallengeScore(777);
        startGame();
        run(1);
        // A frame is run before each tap so the screen or layout being tapped is in place.
        tap(screen(), "uiParse", "play_normal");
        run(1);
        tap(screen(), "uiParse", "chanllegebtn");
        GameScreenChallenge s = renderUntil(GameScreenChallenge.class);
        run(5);
        return s;
    }


    private static int level(GameScreenChallenge s) {
        // Reads the screen's private level counter through the harness.
        return GdxTest.<Integer>field(s, "levelNum");
    }

    @Test
    public void startsAtLevelOneShowingTheStoredBestThatRisesWithTheScore() {
        GameScreenChallenge s = start();
        assertEquals(1, level(s));
        assertEquals(777, GdxTest.<SpriteFont>field(s, "maxScoreFont").getNumber());
        // A score above the stored 777 must replace the shown best within one 0.1-second step.
        GameStatistics.directAddScore(900);
        run(0.1f);
        assertEquals(900, GdxTest.<SpriteFont>field(s, "maxScoreFont").getNumber());
    }

    @Test
    public void clearingALevelRunsOnIntoTheNext() {
        GameScreenChallenge s = start();
        int coins = GameStatistics.getSumCoin();
        pass(s);
        assertEquals(2, level(s));
        assertTrue(calls.contains("gamepass"));
        assertTrue(GameStatistics.getSumCoin() > coins);
        assertTrue(s == screen() && field(s, "gs").toString().equals("gaming"));
    }

    @Test
    public void passingTheLastLevelPaysOnceAndEndsOnTheOverScreen() {
        startGame();
        // Jumps straight to level 99, the last of Settings.LEVEL_COUNT, through the screen-click
        // event.
        game.ScreenClickIdEvent("challenge", 99);
        GameScreenChallenge s = renderUntil(GameScreenChallenge.class);
        run(5);
        int coins = GameStatistics.getSumCoin();
        pass(s);
        assertEquals(99, level(s));
        // The coin total rises by exactly Level.getLevelGold(98), and the level stays at 99
        // instead of advancing.
        assertEquals(coins + Level.getLevelGold(98), GameStatistics.getSumCoin());
        assertEquals("gameover", field(s, "gs").toString());
    }

    @Test
    public void losingShowsTheChallengeOverScreenWithItsThreeButtons() {
        GameScreenChallenge s = start();
        Object over = field(s, "overScreen");
        for (String button : new String[] {"next1", "restart1", "back"}) {
            // Speeding the first engine's rail to 3000 brings on the loss; the loop runs at most
            // 600 steps of 0.1 seconds.
            engines(s).get(0).getRail().changeNormalSpeed(3000);
            for (int i = 0; i < 600 && !field(s, "gs").toString().equals("gameover"); i++) {
                run(0.1f);
            }
            int before = level(s);
            tap(over, "uiParse", button);
            // next1 moves on one level, while restart1 and back both leave level 1; back's arrival
            // on the main screen is checked after the loop.
            assertEquals(button.equals("next1") ? before + 1 : 1, level(s));
            run(5);
        }
        assertTrue(calls.contains("gameover"));
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void pauseStoresTheBestAndARankEntryForAScore() {
        GameScreenChallenge s = start();
        // The tap at (770, 450) brings up the pause screen, and no rank entry exists yet because
        // nothing has been stored.
        tap(770, 450);
        assertTrue(Settings.inst().getRankData().isEmpty());
        run(1);
        tap(field(s, "pauseScreen"), "uiParse", "continue1");
        GameStatistics.directAddScore(1234);
        // Calling pause() directly, as the libGDX lifecycle would, must store both the best score
        // and a rank entry for level 1.
        s.pause();
        assertEquals(1234, Settings.inst().getChallengeScore());
        List<RankData> ranks = Settings.inst().getRankData();
        assertEquals(1, ranks.size());
        assertEquals(1, ranks.get(0).level);
        assertEquals(1234, ranks.get(0).score);
        // The time is stored as two-digit minutes and seconds.
        assertTrue(ranks.get(0).time.matches("\\d\\d:\\d\\d"));
    }
}
