/*
 * Implements the game's sound events by playing one fixed index from the shared
 * ZumaGame.SOUND_POOL per event. Each index is a position in that pool and is passed as is.
 * Methods with empty bodies, such as game over, begin game, background, pause and gang, make no
 * sound. Nothing is held here, so dispose has nothing to release.
 */
package com.game.comm.screen;

import com.game.comm.zuma.ZumaGame;
import com.supers.marble.adventurer.sound.GameSound;

public class MyGameSound implements GameSound{

	@Override
	public void playShoot() {
		ZumaGame.SOUND_POOL.playSound(14);
	}

	@Override
	public void playGameOver() {
	}

	@Override
	public void playCollision() {
		ZumaGame.SOUND_POOL.playSound(7);
	}

	@Override
	public void playBomb() {
		ZumaGame.SOUND_POOL.playSound(3);
	}

	@Override
	public void playBeginGame() {
	}

	@Override
	public void playBlast() {
		ZumaGame.SOUND_POOL.playSound(2);
	}

	@Override
	public void playCombo() {
		ZumaGame.SOUND_POOL.playSound(8);
	}

	@Override
	public void playGap() {
		ZumaGame.SOUND_POOL.playSound(9);
	}

	@Override
	public void playBg() {
		
	}

	@Override
	public void playSlow() {
		ZumaGame.SOUND_POOL.playSound(15);
	}

	@Override
	public void playLight() {
		ZumaGame.SOUND_POOL.playSound(10);
	}

	@Override
	public void playPause() {
		
	}

	@Override
	public void playChain() {
		ZumaGame.SOUND_POOL.playSound(4);
	}

	@Override
	public void playClear() {
		ZumaGame.SOUND_POOL.playSound(6);
	}

	@Override
	public void playBack() {
		ZumaGame.SOUND_POOL.playSound(1);
	}

	@Override
	public void playStone() {
		ZumaGame.SOUND_POOL.playSound(16);
	}

	@Override
	public void playUniversal() {
		ZumaGame.SOUND_POOL.playSound(17);
	}

	@Override
	public void playArrow() {
		ZumaGame.SOUND_POOL.playSound(0);
	}

	@Override
	public void playChange() {
		ZumaGame.SOUND_POOL.playSound(5);
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void playButton() {
		// Index 18 is the same one the menu screens play on every button click.
		ZumaGame.SOUND_POOL.playSound(18);		
	}

	@Override
	public void playCoin() {
		ZumaGame.SOUND_POOL.playSound(19);
	}

	@Override
	public void playGang() {
		
	}

	@Override
	public void playProp() {
		ZumaGame.SOUND_POOL.playSound(13);
	}

	@Override
	public void playPathHint() {
		ZumaGame.SOUND_POOL.playSound(12);
	}
	
	
}
