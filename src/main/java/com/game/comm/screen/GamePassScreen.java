/*
 * Shows a level-passed results screen from the layout file pass_screen.lt. On top of the layout it
 * draws six numeric lines (best, combo, chain, gap, score, coin), each a SpriteFont with a label
 * prefix. show unlocks the level through Settings, credits the collected coins, fills the six
 * lines from GameStatistics, and stores the new score as the level's best when it beats the stored
 * one. Clicks on menu1, share1 and continue1 become levelSelect, share and levelNext calls, each
 * with sound 18. The slide animations move the id-2 sprites as in the other result screens.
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
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;
import com.supers.marble.adventurer.ui.core.tool.UiSpriteListen;

import java.util.ArrayList;

public class GamePassScreen implements Screen, UiSpriteListen {
    public static final int MENU_ITEM_BEGIN = 1;
    public static final String MENU_CLICK = "over_menu";
    private float time = 0.4f;        //动画持续时间
    private EngineListen clickListen;
    private Camera camera;
    private FastUiLayout uiParse;
    private int level;


    private SpriteFont best;
    private SpriteFont combo;
    private SpriteFont chain;
    private SpriteFont gap;
    private SpriteFont score;
    private SpriteFont coin;

    /**
     * Builds the layout first, then the six statistic lines. Each line uses the OverGold sprite
     * font, the value 260 with LEFT_RIGHT layout, and its own prefix region from the FontAll
     * atlas.
     */
    public GamePassScreen(EngineListen l, SimpleAssetManager assetManager) {
        clickListen = l;


        camera = CameraCenter.getInstance().getCamera800();
        uiParse = new FastUiLayout("data/screen/lt/pass_screen.lt", camera, assetManager);
        uiParse.parse();
        uiParse.setListen(this);

        // statistic lines are stacked downwards from (lineX, lineY)
        float lineX = 250;
        // Worked positions with x fixed at 250: best at y 320, combo 285, chain 250, gap 215,
        // score 180 and coin 145, since lineY drops by 35 before each later line.
        float lineY = 320;
        float lineGap = 35;
        best = assetManager.getSpriteFont("OverGold");
        best.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        best.setPrefix(assetManager.getRegion("FontAll", "best"), SpriteFont.FontShowType.LEFT_RIGHT);
        best.setPosition(lineX, lineY);

        combo = assetManager.getSpriteFont("OverGold");
        combo.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        combo.setPrefix(assetManager.getRegion("FontAll", "combo"), SpriteFont.FontShowType.LEFT_RIGHT);
        lineY -= lineGap;
        combo.setPosition(lineX, lineY);

        chain = assetManager.getSpriteFont("OverGold");
        chain.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        chain.setPrefix(assetManager.getRegion("FontAll", "chain"), SpriteFont.FontShowType.LEFT_RIGHT);
        lineY -= lineGap;
        chain.setPosition(lineX, lineY);

        gap = assetManager.getSpriteFont("OverGold");
        gap.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        gap.setPrefix(assetManager.getRegion("FontAll", "gap"), SpriteFont.FontShowType.LEFT_RIGHT);
        lineY -= lineGap;
        gap.setPosition(lineX, lineY);

        score = assetManager.getSpriteFont("OverGold");
        score.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        score.setPrefix(assetManager.getRegion("FontAll", "score"), SpriteFont.FontShowType.LEFT_RIGHT);
        lineY -= lineGap;
        score.setPosition(lineX, lineY);

        coin = assetManager.getSpriteFont("OverGold");
        coin.setSizeAndType(260, SpriteFont.FontShowType.LEFT_RIGHT);
        coin.setPrefix(assetManager.getRegion("FontAll", "coin"), SpriteFont.FontShowType.LEFT_RIGHT);
        lineY -= lineGap;
        coin.setPosition(lineX, lineY);
    }


    /**
     * The six fonts draw into the layout's sprite batch, so their calls must stay after render2
     * and before end, drawing over the layout.
     */
    public void render(float delta) {
        uiParse.begin(delta);
        uiParse.render2();
        best.render(uiParse.getSpriteBatch());
        combo.render(uiParse.getSpriteBatch());
        chain.render(uiParse.getSpriteBatch());
        gap.render(uiParse.getSpriteBatch());
        score.render(uiParse.getSpriteBatch());
        coin.render(uiParse.getSpriteBatch());

        uiParse.end();
    }


    @Override
    public void resize(int width, int height) {
    }


    public void setLevel(int lev) {
        this.level = lev;
    }


    /**
     * level must be set beforehand and be at least 1, because the stored best is read at index
     * level - 1; level 0 or a level past the story score array throws. Every call adds the round's
     * coins to the gold total again.
     */
    @Override
    public void show() {
        Settings.inst().openLevel(level);
        Gdx.input.setInputProcessor(uiParse);
        int best_score = Settings.inst().getStoryScore()[level - 1];
        int new_score = GameStatistics.getSumScore();
        Settings.inst().addGold(GameStatistics.getSumCoin());

        // All six values are written before the comparison below, so best first shows the stored
        // score and is overwritten only on a new record.
        best.setNumber(best_score, false);
        combo.setNumber(GameStatistics.getMaxCombo(), false);
        chain.setNumber(GameStatistics.getMaxChain(), false);
        gap.setNumber(GameStatistics.getGap(), false);
        score.setNumber(GameStatistics.getSumScore(), false);
        coin.setNumber(GameStatistics.getSumCoin(), false);
        // Strict comparison, so a score equal to the stored best changes nothing. Example: level
        // 3, stored 1200, round 1500 stores 1500 at index 2, moves level to 4 and shows 1500 as
        // best.
        if (new_score > best_score) {
            Settings.inst().setStoryScore(level - 1, new_score);
            // After this increment, a later show without setLevel would open and read the next
            // level's slot.
            level++;
            best.setNumber(new_score, false);
        }

    }


    /**
     * Drops input, then tweens in parallel each id-2 entry's getShowSprite result toward the
     * entry's X and animation Y. The empty callback leaves input off afterwards.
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
     * Slides all id-2 sprites together from animation Y to getShouldY, X unchanged.
     */
    public void showAnimationShow() {


        ArrayList<UiSprite> sprites = uiParse.getSpritesFromId(2);
        Timeline timeline = Timeline.createParallel();
        for (UiSprite mySprite : sprites) {
            timeline.push(Tween.to(mySprite, UiSprite.XY, time).target(mySprite.getX(), mySprite.getShouldY()).ease(Linear.INOUT));
            // This reset follows the push, which is fine because start values are read once the
            // tween begins updating.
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

    public void layout() {
        uiParse.parse();
    }

    public void setFail() {

    }

    /**
     * Exact-name dispatch; other names are ignored, and getName must be non-null. continue1
     * advances through levelNext. Each branch calls the listener before playing sound 18.
     */
    public void clickedJsonSprite(UiSprite s) {
        if (s.getName().equals("menu1")) {
            clickListen.levelSelect();
            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("share1")) {
            clickListen.share();
            ZumaGame.SOUND_POOL.playSound(18);
        } else if (s.getName().equals("continue1")) {
            clickListen.levelNext();
            ZumaGame.SOUND_POOL.playSound(18);
        }
    }

}
