/*
 * Shows a three-star rating from the running total score: each slot has a lit and a dark copy of
 * the star sprite, and every render reads GameStatistics to choose which copy to draw in each
 * slot. Positions must be set through setXY or setGameXY before drawing. Both rectangle methods
 * return null.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.game.comm.score.GameStatistics;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;

public class GameSprite extends PageCameraItem {
    private int stars = 0;
    private int iLevel = 0;
    int score = 0;
    public Sprite star1;
    public Sprite star2;
    public Sprite star3;
    public Sprite starb1;
    public Sprite starb2;
    public Sprite starb3;

    private String strMode;

    /**
     * Each copy is sized to its source region's pixel size; the level goes to setId and iLevel,
     * and the mode is only stored.
     */
    public GameSprite(Sprite starLit, Sprite starDark,int level,String mode) {
        star1 = new Sprite(starLit);
        star1.setSize(starLit.getRegionWidth(), starLit.getRegionHeight());
        star2 = new Sprite(starLit);
        star2.setSize(starLit.getRegionWidth(), starLit.getRegionHeight());
        star3 = new Sprite(starLit);
        star3.setSize(starLit.getRegionWidth(), starLit.getRegionHeight());
        
        starb1 = new Sprite(starDark);
        starb1.setSize(starDark.getRegionWidth(), starDark.getRegionHeight());
        starb2 = new Sprite(starDark);
        starb2.setSize(starDark.getRegionWidth(), starDark.getRegionHeight());
        starb3 = new Sprite(starDark);
        starb3.setSize(starDark.getRegionWidth(), starDark.getRegionHeight());
        setId(level);
        iLevel = level;
        strMode = mode;
    }

    public void setXY(int x, int y) {
        star1.setPosition(x+30, y-8);
        star2.setPosition(x+75, y-8);
        star3.setPosition(x+120, y-8);
        starb1.setPosition(x+30, y-8);
        starb2.setPosition(x+75, y-8);
        starb3.setPosition(x+120, y-8);
    }
    /**
     * Same layout as setXY, with slightly different offsets: 31, 76 and 120 to the right and 7
     * down.
     */
    public void setGameXY(int x, int y) {
        star1.setPosition(x+31, y-7);
        star2.setPosition(x+76,y-7);
        star3.setPosition(x+120, y-7);
        starb1.setPosition(x+31, y-7);
        starb2.setPosition(x+76, y-7);
        starb3.setPosition(x+120, y-7);
    }

    @Override
    public void render(SpriteBatch batch) {
        // The score is read on every frame, so the stars change live. Up to 500 shows none lit,
        // 501 to 2000 one, 2001 to 5000 two, and above 5000 three. For example, 3000 draws two lit
        // stars and one dark star.
        score = GameStatistics.getSumScore();
        if (score <= 2000 && score > 500) {
            star1.draw(batch);
            starb2.draw(batch);
            starb3.draw(batch);
        } else if (score > 2000&& score <= 5000) {
            star1.draw(batch);
            star2.draw(batch);
            starb3.draw(batch);
        } else if (score > 5000) {
            star1.draw(batch);
            star2.draw(batch);
            star3.draw(batch);
        } else {
            starb1.draw(batch);
            starb2.draw(batch);
            starb3.draw(batch);
        }
    }

    @Override
    public  Rectangle getRectangle() {
        return null;
    }
    @Override
    public  Rectangle getHitItemRectangle() {
        return null;
    }

}
