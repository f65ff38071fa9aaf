/*
 * Runs the challenge-mode play screen. It builds one roll engine per rail of the current level,
 * and while the state is gaming it advances the time bar, frog, engines, animations and score each
 * frame, then draws map, balls, weapon bases and HUD in layers. Touches pass through a
 * multiplexer, first to the launcher processor (aim, shoot, pause button) and then to the map
 * layout. Engine callbacks move the screen between gaming, pause, game over and pass. Advancing
 * rebuilds the engines in place with createEngine, or asks the listener to reload when the next
 * level belongs to another stage.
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
import java.util.LinkedList;
import java.util.List;

public class GameScreenChallenge implements Screen, EngineListen{
	
	/**
	 * One batch per index 0..5 used by the inner render loop; each holds up to 100 sprites, gets
	 * its projection once in the constructor, and the whole array is also handed to frog.render.
	 */
	private SpriteBatch ballBatch[] = new SpriteBatch[6];
	private EngineBridge bridge = new EngineBridge();//Engine桥接管理器
	private Level lev;//关卡管理
	private Frog frog;//青蛙管理
	
	private ScreenListen listen;//页面切换监听
	private GameOverScreenChallenge overScreen;//游戏结束页面
	private GamePauseScreen pauseScreen;//游戏暂停页面
	private GamePassScreen passScreen;//完成一关切换页面
	private Camera camera;
	private MapRender mapRender;//地图渲染
	private SimpleAssetManager assetManager;//加载的资源管理器
	private SimpleAssetManager animationAssetManager; //动画资源管理器
	
	
	 /**
	   * 青蛙炮位置上的武器底图.
	   */
	private List<Sprite> moveWeapon = new ArrayList<Sprite>();
	
	/**
	   * This is current state of your game.
	   */
	private enum GAME_STATE {
		gameover, pause, gaming ,pass
	};
	

    /**
     * Static; set only when level 1's engines are built, so it keeps that start across later
     * levels.
     */
    public static Date startTime;
    SpriteFont maxScoreFont;
	SpriteFont scoreFont;
	
	private SpriteBatch batch;
	private Progress progress;//当前关卡时间进度条
	private UiSprite pauseSprite;
	private GameSound gSound;//游戏声音
	private BallBlastTrigger ballTrigger;//小球爆炸触发
	
	public static BitmapFont font;
	
	/**
	 * Only the gaming state runs the update half of render; the other states just draw and show
	 * their overlay.
	 */
	private GAME_STATE gs = GAME_STATE.gaming;//游戏状态
	
	private int levelNum;//小关卡
	
	public static final String RETURN_MENU = "re_menu";//回菜单
	
	/**
	 * Filled by changeSpeedAndTimeForLevel and used as the full length of the time bar.
	 */
	private int levelTime;//当前关卡的时间
	
	/**
	 * Order matters here: multiplexer, the fonts, progress, gSound and ballTrigger must all exist
	 * before createEngine runs, since it uses each of them.
	 */
	public GameScreenChallenge(ScreenListen l , SimpleAssetManager manager ,  SimpleAssetManager ani , int lv) {
		listen = l;
		animationAssetManager = ani;
		camera = CameraCenter.getInstance().getCamera800();
		
		// Records the stage this screen was built for; levelNext and restart compare against it to
		// choose an in-place rebuild or a stage reload.
		loadedStage = Level.levToStage(lv);
		
		for(int i = 0 ; i < ballBatch.length ;i ++){
			ballBatch[i] = new SpriteBatch(100);
			ballBatch[i].setProjectionMatrix(camera.combined);
		}
		
		multiplexer = new InputMultiplexer();
		assetManager = manager;
		maxScoreFont=animationAssetManager.getSpriteFont("LevelScore");
		scoreFont=animationAssetManager.getSpriteFont("LevelScore");
		batch = new SpriteBatch(100);
		progress = new Progress(manager.getRegion("StoryScreen","progress2"),
				manager.getRegion("StoryScreen","progress1"));
		pauseSprite = new UiSprite(manager.getRegion("StoryScreen","pause1"));
		UiSprite pauseClickSprite = new UiSprite(manager.getRegion("StoryScreen","pause2"));
		pauseSprite.setClickSprite(pauseClickSprite);
		pauseSprite.setPosition(800-54, 450-24);
		pauseClickSprite.setPosition(800-54+10, 450-24+11);
		progress.setPosition(240 - 11, 460 - 11 ,true);
		font=manager.getFont("FinishFont");
		gSound=new MyGameSound();
		// Music loop 1 is stopped here; show starts loop 0.
		ZumaGame.SOUND_POOL.stopMusicLoop(1);
		ballTrigger = new BallBlastTrigger(animationAssetManager);
		
		levelNum= lv;
		
		createEngine(lv);

        Ball.mGameSound=gSound;
		
		// Launcher first, so it sees each touch before the map layout; a true return from touchUp
		// keeps a pause tap from reaching the layout.
		multiplexer.addProcessor(launcherInputProcessor);
		multiplexer.addProcessor(mapRender.getLayout());
		ScoreManage.inst().initFont(font);
		scoreFont.setPosition(590, 443);
		maxScoreFont.setPosition(130, 443);
		
		
		Sprite starRegion = assetManager.getRegion("StoryScreen","star_on");
		Sprite starBlackRegion = assetManager.getRegion("StoryScreen","star_off");
		starSprite = new Sprite(starRegion);
		starSprite.setRegion(starRegion);
		starBlackSprite = new Sprite(starBlackRegion);
		starBlackSprite.setRegion(starBlackRegion);
		
		GameStatistics.reBegin();
	}
	
	/**
	 * Ball variety grows with level: levels 1..33 use 4, 34..66 use 5, above that 6; e.g. lv 40
	 * gives 5.
	 */
	public void createEngine(int lv){
		if(lv == 1){
			startTime = new Date();
		}
		if(lv <= 33){
			Ball.CURRENT_LEV_BALLS_NUMBER  = 4;
		}else if(lv <= 66){
			Ball.CURRENT_LEV_BALLS_NUMBER  = 5;
		}else{
			Ball.CURRENT_LEV_BALLS_NUMBER  = 6;
		}
		
		
		// Ball lists of the old engines are taken before clearEngine and handed in order to the
		// new engines, one per rail; rails beyond the old engine count get no cache.
		ArrayList<LinkedList<Ball>> cachedBalls = new ArrayList<LinkedList<Ball>>();
		for(RollEngine re:bridge.getEngineList()){
			cachedBalls.add(re.getAllBall());
		}
		
		lev = new Level(lv);
		//设置最大分数
		maxScoreFont.setNumber(MAX_SCORE, false);
		
		frog = lev.getFrog();
		frog.setCamera(camera);
		frog.setResManager(animationAssetManager, assetManager,lv);
		frog.setBridge(bridge);
		frog.setGameSound(gSound);
		
		bridge.clearEngine();
		
		ArrayList<Rail> rails = lev.getRails(lv);
		if(mapRender != null){
			// A level rebuilt in place: the new map's layout takes the old one's place in the input.
			multiplexer.removeProcessor(mapRender.getLayout());
		}
		mapRender = new MapRender(this,camera, assetManager, lev.getMapFile());//设置地图渲染
		// In the constructor the multiplexer is still empty, so the layout is added there after
		// the launcher instead; on later rebuilds it is appended here.
		if(multiplexer.size() > 0){
			multiplexer.addProcessor(mapRender.getLayout());
		}
		for(Rail rail : rails){
			RollEngine engine=new RollEngine(rail, frog,gSound,ballTrigger,bridge,lev.getEngineParam(lv),assetManager.getRegion("StoryScreen","starmove"));
			engine.stateListen(this);
			
			bridge.registerEngine(engine);
			
			mapRender.registerRail(rail);//设置地图轨道
			
			if(cachedBalls.size() > 0){
				engine.setCacheBalls(cachedBalls.get(0));
				cachedBalls.remove(0);
			}
			
			engine.initBalls();
		}
		// Must follow the rail loop because it walks the bridge's engine list; it also fills
		// levelTime, which the next line needs.
		changeSpeedAndTimeForLevel(lv);
		progress.setSumProgress(levelTime);
		
		gSound.playPathHint();
		// Clears running animations before the weapon bases are rebuilt for the new frog.
		AnimationManager.inst().clear();
		
		createWeapon(frog.initFrogAnimation());
		
		
	}
	
	//根据关卡数修改各个轨道的速度以及通关时间
		private void changeSpeedAndTimeForLevel(int level){
			for(RollEngine rle:bridge.getEngineList()){
				rle.getRail().changeNormalSpeed(Level.getLevelSpeed(level-1,"Challenge"));
		    }
			
			levelTime=Level.getLevelTime(level-1, "Challenge");
		}
	
	
	/**
	 * Must be called before render, pause or dispose, which all use these screens without a null
	 * check.
	 */
	public void setScreen(GameOverScreenChallenge overScr,GamePauseScreen pauseScr,GamePassScreen passScr){
		this.overScreen = overScr;
		this.pauseScreen = pauseScr;
		this.passScreen = passScr;
		pauseScreen.setMode("Challenge");
	}
	
	
	//用作测试
	private  long keyTimeTest;
	
	@Override
	public void render(float delta) {
		
		// While A is held and more than 1 ms has passed, every rail gets entry 98's speed, the
		// speed of level 99, unless levelNum has reached LEVEL_COUNT.
		if(Gdx.input.isKeyPressed(Input.Keys.A)){
			if((new Date().getTime() - keyTimeTest) > 1 && levelNum < Settings.LEVEL_COUNT){
				keyTimeTest =  new Date().getTime();
				for(RollEngine rle:bridge.getEngineList()){
					rle.getRail().changeNormalSpeed(Level.getLevelSpeed(98,"Challenge"));
			    }
			}
		}
		ArrayList<RollEngine> engineList=bridge.getEngineList();
		if(gs == GAME_STATE.gaming){
			// Only states other than over, title and init give the time bar the elapsed delta;
			// those three call the argument-less update.
			if(bridge.getEngineState()==RollEngine.EngineState.OverState||bridge.getEngineState()==RollEngine.EngineState.TitleState||bridge.getEngineState()==RollEngine.EngineState.InitState){
				progress.update();
			}else{
				progress.update(delta);
			}
			
			// Once time runs out, every engine is told setNotOutBall on each frame from then on.
			if(progress.isFinish()){
				for(RollEngine re:engineList){ 
					re.setNotOutBall();
		    	}
			}
			
			frog.update(delta);
			bridge.update(delta);
		    for(int i = 0 ;i < engineList.size();i ++){
		    	engineList.get(i).update(delta);
		    }
		    
		    AnimationManager.allUpdate(delta);
		    ScoreManage.inst().update(delta);
		   //设置最大分数
		   if(GameStatistics.getSumScore()> MAX_SCORE) 
			   MAX_SCORE = GameStatistics.getSumScore();
		   
		   scoreFont.update(GameStatistics.getSumScore());
		   maxScoreFont.update(MAX_SCORE);
		   
		   // Game over waits until all score effects finish; the gs check makes the over screen
		   // show once.
		   if(bridge.getEngineState() == RollEngine.EngineState.GameOverState && ScoreManage.inst().allFinish()){
			   if(gs != GAME_STATE.gameover){
				   gs = GAME_STATE.gameover;
				   overScreen.setLevel(levelNum);
				   overScreen.show();
			   }
			   
		   }
		   // Level advance also waits for score effects; levelNext then sets the next state.
		   if(bridge.getEngineState() == RollEngine.EngineState.GamePassState && ScoreManage.inst().allFinish()){
			   if(gs != GAME_STATE.pass){
				   levelNext();
			   }
			   
		   }
		}
		
		camera.update();
		
		batch.setProjectionMatrix(camera.combined);
		
		// Draw order: map layer one, ball layer 1 in six batches, map layer two, ball layer 2 in
		// six batches, then map layer three; that is 12 batch begin/end pairs per frame.
		mapRender.renderOne(delta);
		final int colorLayer=2;
		SpriteBatch sb;
		for(int k=1;k<=colorLayer;k++){
			for(int i=0;i<6;i++){
				sb=ballBatch[i];
				sb.begin();
				for(int j=0;j<engineList.size();j++){
					engineList.get(j).render(sb,k,i, delta);
				}
				sb.end();
			}
			
			if(k==1)     mapRender.renderTwo();
			
			
		}
		
		mapRender.renderThree();
		//武器底图
		batch.begin();
		// Weapon bases are drawn before the frog so the frog appears on top of them.
		for(int i=0;i<moveWeapon.size();i++){
			moveWeapon.get(i).draw(batch);
		}
		batch.end();
		
		frog.render(ballBatch,delta);
		
		batch.begin();
		batch.enableBlending();
		progress.render(batch);
		pauseSprite.draw(batch);
		AnimationManager.allRender(batch);
		maxScoreFont.render(batch);
		scoreFont.render(batch);
		ScoreManage.inst().render(batch);
		batch.end();
		
		
		// Overlays draw over the finished game frame, and the listener is told the state on every
		// frame it lasts.
		if(gs == GAME_STATE.pause){
			pauseScreen.render(delta);
			listen.ScreenClickEvent("pause");
		}else if(gs == GAME_STATE.gameover){
			overScreen.render(delta);
			listen.ScreenClickEvent("gameover");
		}else if(gs == GAME_STATE.pass){
			passScreen.render(delta);
			listen.ScreenClickEvent("gamepass");
		}
		

	}
	
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Called again by contine, restart and levelNext, so each resets input, restarts music
		// loop 0 and reloads MAX_SCORE.
		Gdx.input.setInputProcessor(multiplexer);
		if(ZumaGame.actionResolver!=null)  ZumaGame.actionResolver.hideAd();
		ZumaGame.SOUND_POOL.playMusicLoop(0);
		MAX_SCORE = Settings.inst().getChallengeScore();
	}

	@Override
	public void hide() {
	}

	/**
	 * Only a gaming screen switches to pause; the listener is notified either way.
	 */
	@Override
	public void pause() {
		if(gs == GAME_STATE.gaming){
			
			gs = GAME_STATE.pause;
			pauseScreen.setLevel(levelNum);
			pauseScreen.show();
		}
		listen.ScreenClickEvent("pause");
	}
	
	
	
	/**
	 * Pause from the on-screen button: unlike pause() it skips the state check and the listener
	 * call.
	 */
	private void handPause(){
		gs = GAME_STATE.pause;
		pauseScreen.setLevel(levelNum);
		pauseScreen.show();
		
	}

	@Override
	public void resume() {
		ZumaGame.SOUND_POOL.playMusicLoop(0);
		
	}

	@Override
	public void dispose() {
		for(RollEngine re:bridge.getEngineList()){
	    	re.dispose();
	    }
		batch.dispose();
		for(SpriteBatch b : ballBatch){
			b.dispose();
		}
		overScreen.dispose();
		ballTrigger.dispose();
	}



	/**
	 * Hands the over screen to the listener as a new screen, unlike gameover1, which only sends an
	 * event.
	 */
	@Override
	public void gameover() {
		listen.NewScreen(overScreen);
	}

	@Override
	public void contine() {
		gs = GAME_STATE.gaming;
		show();
	}

	/**
	 * Its = 0 initializer runs before the constructor body, so the stage set there stands.
	 */
	private int loadedStage = 0;
	public static int MAX_SCORE;
	@Override
	public void restart() {
		levelNum = 1;
		if (levelNum > Settings.LEVEL_COUNT){ 
			levelNum--;
		}
		else if (loadedStage!=Level.levToStage(levelNum)){
			listen.reloadStage("challenge",levelNum); 
		} else {
			GameStatistics.reBegin();
			createEngine(levelNum);
			gSound.playPathHint();
			createWeapon(frog.initFrogAnimation());
			gs = GAME_STATE.gaming;
			
			show();
		}
	}

	@Override
	public void levelSelect() {
		ZumaGame.SOUND_POOL.stopMusicLoop(0);
		listen.ScreenClickEvent(RETURN_MENU);
	}
	@Override
	public void levelNext() {
		GameStatistics.addCoin(Level.getLevelGold(levelNum - 1));
		levelNum++;
		// Past 99 the number stays at 99, nothing is rebuilt and the run ends on the over screen.
		if (levelNum > Settings.LEVEL_COUNT){ 
			levelNum--;
			gs = GAME_STATE.gameover;
			overScreen.setLevel(levelNum);
			overScreen.show();
		}
		else if (loadedStage!=Level.levToStage(levelNum)){
			listen.reloadStage("challenge",levelNum); 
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
	
	/*
  	 * 在青蛙炮位置放置武器底图.
  	 * 
  	 * @param cs
  	 *            参数为青蛙炮坐标数组
  	 */
	public void createWeapon(List<Circle>cs){
		moveWeapon.clear();
	  for(int i=0;i<cs.size();i++){
		  Sprite sprite=assetManager.getRegion("StoryScreen","weaponbg");
		  sprite.setPosition(cs.get(i).x-75, cs.get(i).y-75);
	      moveWeapon.add(sprite);
	  }
	}

	@Override
	public void gameover1() {
		  listen.ScreenClickEvent("gameover");
	}

	@Override
	public void pass() {
		listen.ScreenClickEvent("gamepass");
	}
	
	
	/**
	 * Each handler turns screen pixels into world coordinates with camera.unproject before testing
	 * the pause button or aiming the frog.
	 */
	private final InputProcessor launcherInputProcessor = new InputAdapter()
	  {
	    @Override
	    public boolean touchDown(int screenX, int screenY, int pointer, int button)
	    {
	    	Vector3 vec=new Vector3();
	    	vec.set(screenX, screenY, 0.0f);
	    	camera.unproject(vec);
	    	frog.changeDegrees(vec);
	    	if(Tool.hitSprite(vec, pauseSprite.getBoundingRectangle())) pauseSprite.changeState();
	      return super.touchDown(screenX, screenY, pointer, button);
	    }
	    
	    @Override
	    public boolean touchUp(int screenX, int screenY, int pointer, int button)
	    {
	    	Vector3 vec=new Vector3();
	    	vec.set(screenX, screenY, 0.0f);
	    	camera.unproject(vec);
	    	pauseSprite.defaultState();
	    	if(Tool.hitSprite(vec, pauseSprite.getBoundingRectangle())) 
	    	{
	    		handPause();
	    		ZumaGame.SOUND_POOL.playSound(18);
	    		return true;
	    	}
	    	else  frog.shootBall();
	      return super.touchUp(screenX, screenY, pointer, button);
	    }
	    
	    @Override
	    public boolean touchDragged(int screenX, int screenY, int pointer)
	    {
	    	Vector3 vec=new Vector3();
	    	vec.set(screenX, screenY, 0.0f);
	    	camera.unproject(vec);
	    	frog.changeDegrees(vec);
	      return super.touchDragged(screenX, screenY, pointer);
	    }
	  };
	/**
	 * Created in the constructor before createEngine, which checks its size.
	 */
	private InputMultiplexer multiplexer;
	private Sprite starSprite,starBlackSprite;
	
}
