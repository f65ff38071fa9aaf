/*
 * Runs the libGDX game and decides which screen is shown. create builds two asset managers and the
 * sound pool, hands them to a splash screen and shows it. The "splash_finish" event then calls
 * loadFinish, which builds the remaining screens; from then on, string events, id events and back
 * presses switch between them through showScreen. The optional platform ActionResolver and the
 * sound pool are public statics, and every resolver call checks for null so the game still runs
 * without one. Fields for screens other than the splash stay null until loadFinish runs.
 */
package com.game.comm.zuma;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.game.comm.screen.GamePauseScreen;
import com.game.comm.screen.GameScreenStory;
import com.game.comm.screen.HelpScreen;
import com.game.comm.screen.LevelScreen;
import com.game.comm.screen.LoadScreen;
import com.game.comm.screen.MainScreen;
import com.game.comm.screen.ModeScreen;
import com.game.comm.screen.ScreenListen;
import com.game.comm.screen.ShopScreen;
import com.game.comm.screen.SplashScreen;
import com.supers.marble.adventurer.level.Level;
import com.supers.marble.adventurer.prop.PropYield;
import com.supers.marble.adventurer.ui.core.tool.ActionResolver;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.SoundPool;

public class ZumaGame extends Game implements ScreenListen {
    private Screen gameScreen;
    private MainScreen mainScreen;
    private LoadScreen loadScreen;
    private LevelScreen storyLevelScreen;
    private LevelScreen challengeLevelScreen;
    private HelpScreen helpScreen;
    private SplashScreen splashScreen;
    private ShopScreen shopScreen;
    private ModeScreen modeScreen;
    /**
     * Menu and in-game assets are passed to every screen built in loadFinish and are released in
     * dispose.
     */
    private SimpleAssetManager menuAssetManager, gameAssetManager;


    /**
     * Applied once in create and then cleared, so after startup this field no longer holds the
     * requested setting.
     */
    private boolean vSync = false;
    long framerate = 22L;
    boolean test = true;

    public static final String PACK_NAME = "com.zuma.ru";
    public static SoundPool SOUND_POOL;

    /**
     * Static, so the review prompt opened from the shop event is offered at most once while this
     * class stays loaded.
     */
    private static boolean IsShowComment=false;
    public static ActionResolver actionResolver = null;

    /**
     * ar may be null; each use of actionResolver checks for that.
     */
    public ZumaGame(boolean syncVsync, ActionResolver ar) {
        vSync = syncVsync;
        actionResolver = ar;
    }

    @Override
    public void create() {
        // The platform splash callback fires before any asset loader is created.
        if(actionResolver!=null){
            actionResolver.splash();
        }
        menuAssetManager = new SimpleAssetManager("data/menu.cfg");
        gameAssetManager = new SimpleAssetManager("data/animation.cfg");
        SOUND_POOL = new SoundPool("data/audio/sound.cfg");
        splashScreen = new SplashScreen(this);
        // All three loaders go to the splash screen; loadFinish later passes the menu and game
        // managers to every other screen.
        splashScreen.register(menuAssetManager);
        splashScreen.register(gameAssetManager);
        splashScreen.register(SOUND_POOL);
        setScreen(splashScreen);

        // Prop yields are set from the saved prop level when the game starts.
        PropYield.updateProp(Settings.inst().getPropLevel());

        Gdx.graphics.setVSync(vSync);
        // Cleared after use, so vSync is applied only once, from the constructor argument.
        vSync = false;
    }

    @Override
    public void dispose() {
        SOUND_POOL.dispose();

        menuAssetManager.dispose();
        gameAssetManager.dispose();
    }

    @Override
    public void render() {
        // Clears to opaque black each frame, then passes the frame delta to the current screen;
        // create has already set a screen by the first render.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        getScreen().render(Gdx.graphics.getDeltaTime());
        test = false;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Only a story gameplay screen is paused when the app loses focus, and music loop 0 is
        // stopped; other screens keep their state.
        if (getScreen() instanceof GameScreenStory) {
            getScreen().pause();
            SOUND_POOL.stopMusicLoop(0);
        }
    }

    @Override
    public void resume() {
        // Resumes only the gameplay screen; the music stopped in pause is not restarted here.
        if (getScreen() instanceof GameScreenStory) {
            getScreen().resume();
        }
    }

    public void loadFinish() {
        mainScreen = new MainScreen(this, menuAssetManager, gameAssetManager);
        modeScreen = new ModeScreen(this, menuAssetManager, gameAssetManager);
        loadScreen = new LoadScreen(this, menuAssetManager, gameAssetManager);
        shopScreen = new ShopScreen(this, menuAssetManager, gameAssetManager);
        // Only the shop, help and both level screens get layout calls; the two level screens
        // differ only by their mode string.
        shopScreen.layout();
        helpScreen = new HelpScreen(this, menuAssetManager, gameAssetManager);
        helpScreen.layout();
        storyLevelScreen = new LevelScreen(this, menuAssetManager, "story", gameAssetManager);
        challengeLevelScreen = new LevelScreen(this, menuAssetManager, "challenge", gameAssetManager);
        challengeLevelScreen.layout();
        storyLevelScreen.layout();

        // The mode screen gets this class as its screen list.
        modeScreen.setScreenList(this);
    }

    public void showScreen(Screen screen) {
        if(actionResolver!=null){
            actionResolver.showAd();
        }
        // The ad request runs even when the target is already showing; the equals check only
        // prevents setting the same screen again.
        if (!getScreen().equals(screen)) {

            setScreen(screen);
        }
    }

    @Override
    public void ScreenClickEvent(String actionName) {
        if (actionName.equals("splash_finish")) {
            // loadFinish must run first, because mainScreen is still null until it has.
            loadFinish();
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        } else if (actionName.equals("mode_level")) {
            if(actionResolver!=null){
                actionResolver.modescreen();
            }
        } else if (actionName.equals("load_finish")) {
            // When loading finishes, the load screen supplies the game screen it prepared, and
            // that screen is shown.
            showScreen(loadScreen.getLastGameScreen());
        } else if (actionName.equals("over_menu")) {
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        } else if (actionName.equals("show_shop")) {
            // On the first shop request, with no review recorded, a resolver opens the review
            // prompt instead of the shop, while without a resolver the shop opens directly; every
            // later request opens the shop.
            if(!Settings.inst().isComment()&&!IsShowComment){
            	IsShowComment=true;
            	if(actionResolver!=null){
            	actionResolver.comment();
	            }else{
            		showScreen(shopScreen);
            	}
            	
            }else{
            	showScreen(shopScreen);
            }
        } else if (actionName.equals("re_menu")) {
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        } else if (actionName.equals("show_help")) {
            showScreen(helpScreen);
        }
        else if (actionName.equals("show_share")) {

            if(actionResolver!=null){
                actionResolver.share();
            }
        }
        else if (actionName.equals("show_leaderboard")) {

            if(actionResolver!=null){
                actionResolver.leaderboard();
            }
        }
        else if (actionName.equals("show_more")) {

            if(actionResolver!=null){
                actionResolver.moregame();
            }
        }
        else if (actionName.equals("show_shop_buy")) {
            if(actionResolver!=null){
                actionResolver.notSupport();
            }
        }else if(actionName.equals("gameover")){
            if(actionResolver!=null){
                actionResolver.gameover();
            }
        }
        else if(actionName.equals("gamepass")){
            if(actionResolver!=null){
                actionResolver.gamepass();
            }
        }else if(actionName.equals("pause")){

            if(actionResolver!=null){
                actionResolver.gamepause();
            }
        }
    }

    @Override
    public void ScreenClickEventId(int actionId) {
        // Id 1 behaves like "load_finish"; all other ids are ignored.
        switch (actionId) {
            case 1:
                showScreen(loadScreen.getLastGameScreen());
                break;
        }
    }

    @Override
    public void NewScreen(Screen screen) {
    }

    @Override
    public void back() {
        if (getScreen() instanceof MainScreen) {
            // back on the main screen does nothing
        } else if (getScreen() instanceof LevelScreen) {
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        } else if (getScreen() instanceof GameScreenStory) {
            // Back during play pauses the game screen in place instead of switching screens.
            getScreen().pause();

        if(actionResolver!=null){
            actionResolver.gamepause();
        }
        } else if (getScreen() instanceof ModeScreen) {
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        } else if (getScreen() instanceof GamePauseScreen) {

            // Returns to the game that was paused, then resumes it once it is the current screen
            // again.
            showScreen(loadScreen.getLastGameScreen());
            loadScreen.getLastGameScreen().resume();
        } else if (getScreen() instanceof HelpScreen) {
            showScreen(mainScreen);

            if(actionResolver!=null){
                actionResolver.mainscreen();
            }
        }
    }

    @Override
    public void ScreenClickIdEvent(String actionName, int levelId) {
        if (actionName.equals("main_hide")) {
            showScreen(modeScreen);

            if(actionResolver!=null){
                actionResolver.modescreen();
            }
        }
      else if (actionName.equals("challenge")) {
            // The level is set before the assets. The stage config path comes from
            // Level.levToStage; for example, if it returns 2, the path is
            // "data/stage2/stage1.cfg". Each selection creates a new asset manager.
            loadScreen.setLoadLevel(levelId);
            loadScreen.setNeedLoadAsset(new SimpleAssetManager("data/stage" + Level.levToStage(levelId) + "/stage1.cfg"), "challenge");
            showScreen(loadScreen);

            if(actionResolver!=null){
                actionResolver.loadscreen();
            }
        } else if (actionName.equals("story")) {
            loadScreen.setLoadLevel(levelId);
            loadScreen.setNeedLoadAsset(new SimpleAssetManager("data/stage" + Level.levToStage(levelId) + "/stage1.cfg"), "story");
            showScreen(loadScreen);


            if(actionResolver!=null){
                actionResolver.loadscreen();
            }

        }
    }

    @Override
    public void reloadStage(String gameMode, int levelId) {
        // Does the same loading as the "story" and "challenge" events, with the mode passed in,
        // but makes no loadscreen call to the resolver.
        loadScreen.setNeedLoadAsset(new SimpleAssetManager("data/stage" + Level.levToStage(levelId) + "/stage1.cfg"), gameMode);
        loadScreen.setLoadLevel(levelId);
        showScreen(loadScreen);
    }

    /**
     * True only while the main menu screen is current.
     */
    public boolean isMain() {
        return getScreen() instanceof MainScreen;
    }
}
