/*
 * Runs one story-mode level: it builds a Level with its Frog, one RollEngine per rail and a
 * MapRender, then each frame advances and draws them and lays a pause, game-over or pass overlay
 * on top. createEngine builds the level; it runs from the constructor, and from levelNext when the
 * next level is in the same stage (otherwise the listener reloads the stage). The gs field gates
 * the work: only the gaming state advances the frog, bridge, engines and scores, while drawing
 * goes on in every state. Touches reach the launcher processor first and the map layout after it.
 * setScreen must be called before the first render, because the overlay screens and the star
 * rating are only assigned there.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.score.GameStatistics;
import com.game.comm.score.ScoreManage;
import com.game.comm.trigger.BallBlastTrigger;
import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.ball.Ball;
import com.supers.marble.adventurer.engine.EngineBridge;
import com.supers.marble.adventurer.engine.EngineListen;
import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.engine.RollEngine;
import com.supers.marble.adventurer.frog.Frog;
import com.supers.marble.adventurer.level.Level;
import com.supers.marble.adventurer.map.MapRender;
import com.supers.marble.adventurer.sound.GameSound;
import com.supers.marble.adventurer.ui.core.tool.AnimationManager;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.Progress;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SpriteFont;
import com.supers.marble.adventurer.ui.core.tool.Tool;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameScreenStory implements Screen, EngineListen {
    private Frog frog;

    private MapRender mapRender;

    private Level lev;

    private GameOverScreen overScreen;

    private GamePassScreen passScreen;

    private GamePauseScreen pauseScreen;

    /**
     * Six ball batches, each holding 100 sprites, with the camera projection set once in the
     * constructor; render uses the index as the layer passed to each engine.
     */
    private SpriteBatch[] ballBatch = new SpriteBatch[6];

    private EngineBridge bridge = new EngineBridge();

    /**
     * Starts as gaming; pause() and handPause set pause, render sets gameover or pass, and
     * contine, restart and levelNext set it back to gaming.
     */
    private GAME_STATE gs = GAME_STATE.gaming;

    private enum GAME_STATE {
        gameover, pause, gaming,pass;
    }

    /**
     * The stage this screen was built for; levelNext compares the next level's stage with it to
     * choose between rebuilding in place and asking the listener to reload.
     */
    private int loadedStage = 0;

    /**
     * Down and drag aim the frog at the touch point, and down also presses the pause button when
     * it is hit. Up either pauses or shoots. Returning the InputAdapter default (false) lets the
     * map layout see the same event.
     */
    private final InputProcessor launcherInputProcessor = new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer,
                                 int button) {
            Vector3 vec = new Vector3();
            vec.set(screenX, screenY, 0);
            // Converts screen pixels into the camera's world coordinates, which the frog and the
            // pause sprite bounds use.
            camera.unproject(vec);
            frog.changeDegrees(vec);
            if (Tool.hitSprite(vec, pauseSprite.getBoundingRectangle())) {
                pauseSprite.changeState();
            }
            return super.touchDown(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            Vector3 vec = new Vector3();
            vec.set(screenX, screenY, 0);
            camera.unproject(vec);
            // Released before the hit test, so the button returns to its normal look wherever the
            // finger is lifted.
            pauseSprite.defaultState();
            if (Tool.hitSprite(vec, pauseSprite.getBoundingRectangle())) {
                handPause();// 点击暂停按钮
                ZumaGame.SOUND_POOL.playSound(18);
                // Returning true consumes the release, so the map layout does not get it and no
                // ball is fired.
                return true;
            } else {
                // Any release off the pause button fires, including one that began on the button
                // and slid off it.
                frog.shootBall();
            }
            return super.touchUp(screenX, screenY, pointer, button);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            Vector3 vec = new Vector3();
            vec.set(screenX, screenY, 0);
            camera.unproject(vec);
            frog.changeDegrees(vec);
            return super.touchDragged(screenX, screenY, pointer);
        }
    };

    private InputMultiplexer multiplexer;

    private ScreenListen listen;

    private SimpleAssetManager assetManager;
    private SimpleAssetManager animationAssetManager;

    private Camera camera;

    private SpriteBatch batch;

    public static final String RETURN_MENU = "re_menu";

    private Progress progress;

    private UiSprite pauseSprite;

    private GameSound gSound;

    /**
     * Round time for this level from the story-mode table; it is the progress bar total on build
     * and on restart.
     */
    private int levelTime;

    private BallBlastTrigger ballTrigger;

    SpriteFont levelFont;
    SpriteFont scoreFont;

    private int levelNum;

    public static BitmapFont font;

    private Sprite starSprite, starBlackSprite;

    private GameSprite starRating;

    /**
     * Milliseconds timestamp of the last speed change made by the debug key in render.
     */
    private long keyTimeTest;

    public GameScreenStory(ScreenListen l, SimpleAssetManager manager,
                           SimpleAssetManager ani, int lv) {
        listen = l;
        animationAssetManager = ani;
        camera = CameraCenter.getInstance().getCamera800();
        // Recorded once, from the level the screen was constructed with.
        loadedStage = Level.levToStage(lv);
        for (int i = 0; i < 6; i++) {
            ballBatch[i] = new SpriteBatch(100);
            ballBatch[i].setProjectionMatrix(camera.combined);
        }
        multiplexer = new InputMultiplexer();
        assetManager = manager;

        levelFont = animationAssetManager.getSpriteFont("LevelScore");
        scoreFont = animationAssetManager.getSpriteFont("LevelScore");

        batch = new SpriteBatch(100);
        progress = new Progress(assetManager.getRegion("StoryScreen",
                "progress2"), assetManager.getRegion("StoryScreen",
                "progress1"));
        pauseSprite = new UiSprite(assetManager.getRegion("StoryScreen",
                "pause1"));
        UiSprite pauseClickSprite = new UiSprite(assetManager.getRegion(
                "StoryScreen", "pause2"));
        pauseSprite.setClickSprite(pauseClickSprite);
        pauseSprite.setPosition(746, 426);
        pauseClickSprite.setPosition(756, 437);

        progress.setPosition(229f, 449f, true);

        font = manager.getFont("FinishFont");

        gSound = new MyGameSound();
        ballTrigger = new BallBlastTrigger(animationAssetManager);
        levelNum = lv;
        // Runs after the fonts, progress bar, sound and blast trigger are set, because
        // createEngine uses them. It also creates mapRender, which the multiplexer registration
        // below needs.
        createEngine(lv);

        Ball.mGameSound = gSound;
        ZumaGame.SOUND_POOL.stopMusicLoop(1);

        multiplexer.addProcessor(launcherInputProcessor);
        // During the constructor the multiplexer is still empty, so createEngine skipped the
        // layout. It is added here, after the launcher, so touches reach the launcher first.
        multiplexer.addProcessor(mapRender.getLayout());

        ScoreManage.inst().initFont(font);

        scoreFont.setPosition(590, 443);
        levelFont.setPosition(40, 440);

        Sprite starRegion = assetManager.getRegion("StoryScreen", "star_on");
        Sprite starBlackRegion = assetManager.getRegion("StoryScreen",
                "star_off");
        starSprite = new Sprite(starRegion);
        starSprite.setRegion(starRegion);
        starBlackSprite = new Sprite(starBlackRegion);
        starBlackSprite.setRegion(starBlackRegion);
    }

    public void createEngine(int lv) {
        // The number of ball kinds grows with the level: levels up to 33 use 4, 34 to 66 use 5,
        // and higher levels use 6. For example, level 50 gives 5. The value is a static on Ball,
        // so it holds for every ball until the next build.
        if (lv <= 33) {
            Ball.CURRENT_LEV_BALLS_NUMBER = 4;
        } else if (lv <= 66) {
            Ball.CURRENT_LEV_BALLS_NUMBER = 5;
        } else {
            Ball.CURRENT_LEV_BALLS_NUMBER = 6;
        }
        lev = new Level(lv);
        levelFont.setNumber(lev.getId(), false);
        frog = lev.getFrog();
        frog.setCamera(camera);
        frog.setResManager(animationAssetManager, assetManager, lv);
        frog.setBridge(bridge);
        frog.setGameSound(gSound);

        // Runs before any engine of the new level is registered.
        bridge.clearEngine();
        ArrayList<Rail> rails = lev.getRails(lv);
        if (mapRender != null) {
            // A level rebuilt in place: the new map's layout takes the old one's place in the input.
            multiplexer.removeProcessor(mapRender.getLayout());
        }
        mapRender = new MapRender(this, camera, assetManager, lev
                .getMapFile());
        mapRender
                .getLayout()
                .addParseString(
                        "group:2,x:0.0,y:426.0,un:top1,name:top1,bd:0,source:StoryScreen,sx:-1.0,sy:118.0");
        mapRender.getLayout().stopSprites.add("top2");
        mapRender.getLayout().parse();
        // The multiplexer is non-empty only on a rebuild. The old layout was removed above, so the
        // new one goes back in behind the launcher; on the first build the constructor adds it
        // instead.
        if (multiplexer.size() > 0) {
            multiplexer.addProcessor(mapRender.getLayout());
        }
        // Each rail gets its own engine, which reports state to this screen, is registered with
        // the bridge, and has its rail drawn by the map before its balls are set up.
        for (Rail rail : rails) {
            RollEngine engine = new RollEngine(rail, frog, gSound,
                    ballTrigger, bridge, lev.getEngineParam(lv), assetManager
                    .getRegion("StoryScreen", "starmove"));
            engine.stateListen(this);
            bridge.registerEngine(engine);
            mapRender.registerRail(rail);
            engine.initBalls();
        }

        // Must follow engine creation, because it changes the speed of the rails of the registered
        // engines; progress then takes levelTime as its total.
        changeSpeedAndTimeForLevel(lv);
        progress.setSumProgress(levelTime);
        gSound.playPathHint();

        GameStatistics.reBegin();

        // The gold table is zero-based, so level 1 reads index 0. levelNum already equals lv here:
        // the constructor assigns it first, and levelNext increments it before calling.
        GameStatistics.addCoin(Level.getLevelGold(levelNum - 1));
        scoreFont.setNumber(0, false);
        gSound.playBg();

        // Animations are cleared before the weapon markers are rebuilt from the frog's freshly
        // initialised animation circles.
        AnimationManager.inst().clear();
        createWeapon(frog.initFrogAnimation());
    }

    /**
     * Level 1 reads index 0 of the speed and time tables; each engine's rail gets the same normal
     * speed.
     */
    private void changeSpeedAndTimeForLevel(int level) {
        for (RollEngine rle : bridge.getEngineList()) {
            rle.getRail().changeNormalSpeed(
                    Level.getLevelSpeed(level - 1, "Stroy"));
        }
        levelTime = Level.getLevelTime(level - 1, "story");
    }

    /**
     * starRating is built from the level loaded at this point, and the pause screen is switched to
     * story mode.
     */
    public void setScreen(GameOverScreen overScr, GamePauseScreen pauseScr,
                          GamePassScreen passScr) {
        overScreen = overScr;
        pauseScreen = pauseScr;
        passScreen = passScr;
        starRating = new GameSprite(starSprite, starBlackSprite, lev.getId(),
                "Stroy");
        starRating.setGameXY(60, 449);
        pauseScreen.setMode("Stroy");
    }

    @Override
    public void render(float delta) {
        // debug key: switch rails to the speed of the last level
        if (Gdx.input.isKeyPressed(Input.Keys.A)) {
            // Only while levelNum is below LEVEL_COUNT. The gap check is one millisecond, so
            // holding the key reapplies the speed almost every frame.
            if ((new Date().getTime() - keyTimeTest) > 1 && levelNum < Settings.LEVEL_COUNT) {
                keyTimeTest = new Date().getTime();
                for (RollEngine rle : bridge.getEngineList()) {
                    rle.getRail().changeNormalSpeed(
                            Level.getLevelSpeed(98, "Stroy"));
                }
            }
        }
        ArrayList<RollEngine> engineList = bridge.getEngineList();
        if (gs == GAME_STATE.gaming) {
            // Progress advances by delta only outside the Over, Title and Init engine states; in
            // those states it is updated without delta.
            if (bridge.getEngineState() != RollEngine.EngineState.OverState
                    && bridge.getEngineState() != RollEngine.EngineState.TitleState
                    && bridge.getEngineState() != RollEngine.EngineState.InitState)
                progress.update(delta);
            else
                progress.update();
            // Once the progress bar has finished, every engine gets setNotOutBall, and it gets it
            // again on each later frame.
            if (progress.isFinish())
                for (RollEngine re : engineList) {
                    re.setNotOutBall();
                }
            frog.update(delta);
            bridge.update(delta);
            for (int i = 0; i < engineList.size(); i++) {
                engineList.get(i).update(delta);
            }
            AnimationManager.allUpdate(delta);
            ScoreManage.inst().update(delta);

            scoreFont.update(GameStatistics.getSumScore());

            // The overlay waits until ScoreManage reports all of its work finished, so pending
            // score effects complete first. After gs changes, the outer gaming check keeps these
            // branches from running again.
            if (bridge.getEngineState() == RollEngine.EngineState.GameOverState
                    && ScoreManage.inst().allFinish()
                    && gs != GAME_STATE.gameover) {
                gs = GAME_STATE.gameover;
                overScreen.setLevel(levelNum);
                overScreen.show();
            }
            if (bridge.getEngineState() == RollEngine.EngineState.GamePassState
                    && ScoreManage.inst().allFinish()
                    && gs != GAME_STATE.pass) {
                gs = GAME_STATE.pass;
                passScreen.setLevel(levelNum);
                passScreen.show();
            }
        }

        // Drawing runs in every state, so the level stays visible, frozen, under pause, game-over
        // and pass overlays.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        mapRender.renderOne(delta);
        // Two passes draw all six ball layers for every engine. The map's second layer goes
        // between the passes and its third after both, so balls from the first pass sit beneath
        // the second map layer.
        for (int k = 1; k <= 2; k++) {
            for (int i = 0; i < 6; i++) {
                ballBatch[i].begin();
                for (int j = 0; j < engineList.size(); j++) {
                    engineList.get(j).render(ballBatch[i], k, i, delta);
                }
                ballBatch[i].end();
            }
            if (k == 1) {
                mapRender.renderTwo();
            }
        }
        mapRender.renderThree();
        batch.begin();
        // Weapon backgrounds are drawn over the map and balls but before the frog.
        for(int i = 0; i < moveWeapon.size();i++) {
            moveWeapon.get(i).draw(batch);
        }
        batch.end();
        frog.render(ballBatch, delta);
        batch.begin();
        batch.enableBlending();
        progress.render(batch);
        pauseSprite.draw(batch);
        AnimationManager.allRender(batch);
        levelFont.render(batch);
        scoreFont.render(batch);
        ScoreManage.inst().render(batch);
        starRating.render(batch);

        batch.end();
        // The overlay is drawn after the game, and the listener is told the current overlay name
        // on every frame it shows.
        if (gs == GAME_STATE.pause) {
            pauseScreen.render(delta);
            listen.ScreenClickEvent("pause");
        } else if (gs == GAME_STATE.gameover) {
            overScreen.render(delta);
            listen.ScreenClickEvent("gameover");
        } else if (gs == GAME_STATE.pass) {
            passScreen.render(delta);
            listen.ScreenClickEvent("gamepass");
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(multiplexer);
        if (ZumaGame.actionResolver != null) {
            ZumaGame.actionResolver.hideAd();
        }
        ZumaGame.SOUND_POOL.playMusicLoop(0);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        // A system pause only takes effect while playing, so a game-over or pass overlay is not
        // replaced by the pause screen.
        if (gs == GAME_STATE.gaming) {
            gs = GAME_STATE.pause;
            pauseScreen.show();
        }
    }

    private void handPause() {
        gs = GAME_STATE.pause;
        pauseScreen.show();
    }

    @Override
    public void resume() {
        ZumaGame.SOUND_POOL.playMusicLoop(0);
    }

    @Override
    public void dispose() {
        for (RollEngine engine : bridge.getEngineList()) {
            engine.dispose();
        }
        batch.dispose();
        for (SpriteBatch b : ballBatch) {
            b.dispose();
        }
        overScreen.dispose();
        ballTrigger.dispose();
    }

    @Override
    public void gameover() {
        listen.NewScreen(overScreen);
    }

    @Override
    public void contine() {
        // show() makes this screen's multiplexer the input processor again and restarts music loop
        // 0.
        gs = GAME_STATE.gaming;
        show();
    }

    /**
     * Replays the current level without building a new Level or map. Each engine restarts, the
     * progress total, statistics and starting coins are reset, weapon markers are rebuilt, and the
     * bridge goes to TitleState.
     */
    @Override
    public void restart() {
        gs = GAME_STATE.gaming;
        show();
        ArrayList<RollEngine> engineList = bridge.getEngineList();
        for (RollEngine rollEngine : engineList) {
            rollEngine.restart();
        }
        progress.setSumProgress(levelTime);
        frog.nextShoot();
        AnimationManager.allClear();
        GameStatistics.reBegin(); // 重置关卡统计数据

        GameStatistics.addCoin(Level.getLevelGold(levelNum - 1));// 增加开始金币
        gSound.playPathHint();

        createWeapon(frog.initFrogAnimation());
        bridge.changeToState(RollEngine.EngineState.TitleState);
    }

    @Override
    public void levelSelect() {
        ZumaGame.SOUND_POOL.stopMusicLoop(0);
        listen.ScreenClickEvent(RETURN_MENU);
    }

    /**
     * At the last level the increment is undone and nothing else happens, so gs keeps its value.
     * For example, with LEVEL_COUNT 99, levelNum 99 becomes 100 and then 99 again. A level in
     * another stage is handed to the listener; otherwise the level is rebuilt in place.
     */
    @Override
    public void levelNext() {
        levelNum++;
        if (levelNum > Settings.LEVEL_COUNT) {
            levelNum--;
        } else if (loadedStage != Level.levToStage(levelNum)) {
            listen.reloadStage("story", levelNum);
        } else {
            createEngine(levelNum);
            gSound.playPathHint();
            createWeapon(frog.initFrogAnimation());
            gs = GAME_STATE.gaming;
            show();
        }
    }

    @Override
    public void share() {
        listen.ScreenClickEvent("show_share");
    }

    @Override
    public void gameover1() {

    }

    /**
     * One background sprite per circle from the frog's initial animation, replaced as a whole by
     * createWeapon.
     */
    private List<Sprite> moveWeapon = new ArrayList<Sprite>();

    public void createWeapon(List<Circle> cs) {
        moveWeapon.clear();
        for(int i = 0; i < cs.size(); i++) {
            Sprite sprite = assetManager.getRegion("StoryScreen","weaponbg");
            // A Circle's x and y are its centre, so the sprite's lower-left corner is 75 units
            // left of and below it. For example, a circle at (400, 240) puts the sprite at (325,
            // 165).
            sprite.setPosition(cs.get(i).x - 75,cs.get(i).y - 75);
            moveWeapon.add(sprite);
        }
    }
    @Override
    public void pass() {
    }

}
