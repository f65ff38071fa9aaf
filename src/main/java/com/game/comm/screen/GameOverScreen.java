/*
 * Draws a menu built from the parsed layout file over_screen.lt and turns clicks on its named
 * sprites into EngineListen calls (level select, restart, share), each followed by sound 18. The
 * constructor parses the layout once and registers the screen with it. show routes input to the
 * layout but starts no animation. showAnimationShow and showAnimationHide slide the layout's id-2
 * sprites between their animation Y and their resting Y. The hide animation takes input away, and
 * the slide-in gives it back only when its timeline completes.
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
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

/**
 * 游戏内置菜单
 */
public class GameOverScreen implements Screen, UiSpriteListen {
    public static final int MENU_ITEM_BEGIN = 1;
    public static final String MENU_CLICK = "over_menu";
    private SpriteFont best;
    private SpriteFont combo;
    private SpriteFont chain;
    private SpriteFont gap;
    private SpriteFont score;
    private SpriteFont coin;
    private float time = 0.4f;        //动画持续时间
    private EngineListen clickListen;

    private Camera camera;
    private FastUiLayout uiParse;

    private int level;


    /**
     * The layout is parsed before setListen, so the screen is registered with a fully built
     * layout; the camera is the shared 800 camera from the CameraCenter instance, not one owned by
     * this screen.
     */
    public GameOverScreen(EngineListen l, SimpleAssetManager assetManager) {
        clickListen = l;

        camera = CameraCenter.getInstance().getCamera800();
        uiParse = new FastUiLayout("data/screen/lt/over_screen.lt", camera, assetManager);
        uiParse.parse();
        uiParse.setListen(this);
    }


    /**
     * All drawing for the frame goes through the layout, with render2 placed between begin(delta)
     * and end.
     */
    public void render(float delta) {
        uiParse.begin(delta);
        uiParse.render2();
        uiParse.end();
    }

    @Override
    public void resize(int width, int height) {
    }


    public void setLevel(int lev) {
        this.level = lev;
    }


    @Override
    public void show() {


        // Only input is routed here; the sprites stay wherever they are until showAnimationShow is
        // called separately.
        Gdx.input.setInputProcessor(uiParse);

    }


    /**
     * Clears the input processor first so no button reacts while the sprites leave. Then, in
     * parallel, it tweens the sprite each id-2 entry returns from getShowSprite toward that
     * entry's X and animation Y over time. The completion callback is empty, so input stays off
     * until show or showAnimationShow restores it.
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
     * Moves every id-2 sprite, in parallel and with its X unchanged, from its animation Y to its
     * resting Y (getShouldY).
     */
    public void showAnimationShow() {


        ArrayList<UiSprite> sprites = uiParse.getSpritesFromId(2);
        Timeline timeline = Timeline.createParallel();
        for (UiSprite mySprite : sprites) {
            timeline.push(Tween.to(mySprite, UiSprite.XY, time).target(mySprite.getX(), mySprite.getShouldY()).ease(Linear.INOUT));
            // The Y is reset after the tween is pushed; the tween engine reads start values when
            // the tween begins updating, so the slide still starts from the animation Y.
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

    /**
     * Parses the layout file again; the listener set in the constructor is not set again here.
     */
    public void layout() {
        uiParse.parse();
    }

    public void setFail() {

    }

    /**
     * Matches the clicked sprite by exact, case-sensitive name, and any other name does nothing.
     * getName must not return null, because equals is called on it. In each branch the listener is
     * called before sound 18 plays.
     */
    public void clickedJsonSprite(UiSprite s) {
        if (s.getName().equals("menu1")) {
            clickListen.levelSelect();
            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("fail_retry1")) {
            clickListen.restart();
            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("share1")) {
            clickListen.share();
            ZumaGame.SOUND_POOL.playSound(18);
        }
    }
}
