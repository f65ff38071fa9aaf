/*
 * Shows the pause menu from pause_screen.lt. show routes input to the layout, requests an ad when
 * an action resolver exists, and in Challenge mode records the best challenge score and a rank
 * entry with elapsed time. It then starts the slide-in. Clicks on continue1, retry1 and menu1 call
 * contine, restart and levelSelect on the listener. The last two first run the hide animation,
 * which cuts input. The listener is not passed to the constructor; it comes from setListen.
 */
package com.game.comm.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.game.comm.score.GameStatistics;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.RankData;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;
import java.util.Date;

/**
 * 游戏内置菜单
 */
public class GamePauseScreen implements Screen, UiSpriteListen {
    public static final int MENU_ITEM_BEGIN = 1;
    public static final String MENU_CLICK = "over_menu";
    private EngineListen listen;
    /**
     * Only the exact value "Challenge" enables score and rank saving in show; the empty default
     * skips it.
     */
    private String mode = "";

    float time = 0.4f;
    int clickid = 0;
    private int level = 0;

    private Camera camera;
    private FastUiLayout uiParse;

    /**
     * Leaves listen null; setListen must run before any click reaches clickedJsonSprite, or the
     * listener calls there throw.
     */
    public GamePauseScreen(SimpleAssetManager assetManager) {
        camera = CameraCenter.getInstance().getCamera800();
        uiParse = new FastUiLayout("data/screen/lt/pause_screen.lt", camera, assetManager);
        uiParse.parse();
        uiParse.setListen(this);
    }

    public void setListen(EngineListen l) {
        this.listen = l;
    }

    public void setMode(String m) {
        this.mode = m;
    }

    public void setLevel(int l) {
        this.level = l;
    }

    /**
     * Unlike the result screens, drawing is a single render(delta) call on the layout.
     */
    public void render(float delta) {
        uiParse.render(delta);
    }


    @Override
    public void resize(int width, int height) {
    }

    public void animationHide() {
    }

    /**
     * Clears input, then tweens in parallel each id-2 entry's getShowSprite result to the entry's
     * X and animation Y. Its callback does nothing, so input stays off until show runs again.
     */
    public void showAnimationHide() {
        Gdx.input.setInputProcessor(null);
        Timeline timeline = Timeline.createSequence();
        timeline.beginParallel();

        for (UiSprite mySprite : uiParse.getSpritesFromId(2)) {
            UiSprite sprite = mySprite.getShowSprite();
            timeline.push(Tween.to(sprite, UiSprite.XY, time).target(mySprite.getX(), mySprite.getAnimationY()).ease(Linear.INOUT));
        }
        Gdx.input.setInputProcessor(null);
        timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
            public void onEvent(int type, BaseTween<?> source) {


            }
        });

    }


    /**
     * Moves every id-2 sprite in parallel to getShouldY with X kept. Input is given back to the
     * layout when the timeline completes.
     */
    public void showAnimationShow() {


        ArrayList<UiSprite> sprites = uiParse.getSpritesFromId(2);
        Timeline timeline = Timeline.createParallel();
        for (UiSprite mySprite : sprites) {
            timeline.push(Tween.to(mySprite, UiSprite.XY, time).target(mySprite.getX(), mySprite.getShouldY()).ease(Linear.INOUT));
            mySprite.setY(mySprite.getAnimationY());
        }
        // input is handed back once the slide-in has finished
        timeline.start(uiParse.getTweenManager()).setCallback(new TweenCallback() {
            public void onEvent(int type, BaseTween<?> source) {
                if (type == TweenCallback.COMPLETE) {
                    Gdx.input.setInputProcessor(uiParse);
                }
            }
        });

    }

    /**
     * The layout already receives input before the slide-in starts here.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(uiParse);
        if (ZumaGame.actionResolver != null)
            ZumaGame.actionResolver.showAd();

        if (mode.equals("Challenge")) {

            // The challenge best is replaced only by a strictly higher score.
            int best_score = Settings.inst().getChallengeScore();
            int new_score = GameStatistics.getSumScore();
            if (new_score > best_score) {
                Settings.inst().setChallengeScore(new_score);
            }
            // A rank entry is added only for a positive score. The elapsed time casts the
            // millisecond difference to int before dividing by 1000, so it holds only while the
            // difference fits in an int, about 24.8 days. GameScreenChallenge.startTime must be
            // set.
            if (new_score > 0) {
                // elapsed play time formatted as mm:ss
                int gameTime = (int) (new Date().getTime() - GameScreenChallenge.startTime.getTime()) / 1000;
                // Example: 125 s gives 2 minutes and 5 seconds, shown as "02:05". From 100 minutes
                // on, three minute digits print.
                int minutes = gameTime / 60;
                int seconds = gameTime - 60 * minutes;
                String minuteText = String.valueOf(minutes);
                // Zero padding gives both parts at least two digits, e.g. 7 minutes 9 seconds
                // becomes "07:09".
                if (minutes < 10)
                    minuteText = "0" + minutes;
                String secondText = String.valueOf(seconds);
                if (seconds < 10)
                    secondText = "0" + seconds;
                // The rank entry stores the level, the score and the mm:ss text.
                Settings.inst().updateRankData(new RankData(level, new_score, String.format("%s:%s", minuteText, secondText)));
            }

        }
        showAnimationShow();

    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {

    }

    public void layout() {
        uiParse.parse();
    }

    /**
     * Exact-name dispatch, with unknown names ignored. continue1 resumes at once without the hide
     * animation. retry1 and menu1 start the hide, which cuts input, before calling the listener.
     * Sound 18 plays last in each branch.
     */
    public void clickedJsonSprite(UiSprite s) {
        if (s.getName().equals("continue1")) {
            listen.contine();
            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("retry1")) {
            this.showAnimationHide();
            clickid = 0;
            listen.restart();

            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("menu1")) {
            this.showAnimationHide();
            clickid = 0;
            listen.levelSelect();

            ZumaGame.SOUND_POOL.playSound(18);
        }
    }

}
