/*
 * Represents one level box on the level-select grid. It keeps its own copies of the locked frame,
 * the open box, the small-map image, three filled stars and three empty stars. setXY positions all
 * of them relative to the frame's bottom-left corner and sets the item's anchor point. render
 * chooses the images from the valid flag and the stored best score. Visibility and hit testing
 * both use the frame's bounds.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.Settings;

public class LevelSprite extends PageCameraItem {

    private Sprite frame;

    private Sprite open;
    private Sprite smallmap;
    public Sprite star1,star2,star3;
    public Sprite starb1,starb2,starb3;
    private int stars = 0;
    private String strMode;
    private int iLevel = 0;

    int best_score = 0;

    public LevelSprite(Sprite frameSprite, Sprite openSprite, Sprite star, Sprite smallmapSprite,Sprite starBlack,
                       int id, String mode) {

        // Each sprite is copied, so moving this box never moves the shared template sprites passed
        // in by the screen.
        this.frame = new Sprite(frameSprite);
        this.frame.setSize(frameSprite.getRegionWidth(), frameSprite.getRegionHeight());
        this.open = new Sprite(openSprite);
        this.open.setSize(openSprite.getRegionWidth(), openSprite.getRegionHeight());
        this.smallmap = new Sprite(smallmapSprite);
        this.smallmap.setSize(smallmapSprite.getRegionWidth(), smallmapSprite.getRegionHeight());

        this.star1 = new Sprite(star);
        this.star1.setSize(star.getRegionWidth(), star.getRegionHeight());

        this.star2 = new Sprite(star);
        this.star2.setSize(star.getRegionWidth(), star.getRegionHeight());

        this.star3 = new Sprite(star);
        this.star3.setSize(star.getRegionWidth(), star.getRegionHeight());

        this.starb1 = new Sprite(starBlack);
        this.starb1.setSize(starBlack.getRegionWidth(), starBlack.getRegionHeight());

        this.starb2 = new Sprite(starBlack);
        this.starb2.setSize(starBlack.getRegionWidth(), starBlack.getRegionHeight());

        this.starb3 = new Sprite(starBlack);
        this.starb3.setSize(starBlack.getRegionWidth(), starBlack.getRegionHeight());

        this.setId(id);

        // iLevel is the 1-based level number, used in render to index the score array.
        this.iLevel = id;
        this.strMode = mode;

    }

    public void setXY(int x, int y) {
        this.frame.setPosition(x, y);

        // Centres the open box inside the frame; the small map is instead aligned to the frame's
        // bottom-left corner.
        int x1 = (int) ((this.frame.getWidth() - this.open.getWidth()) / 2);
        int y1 = (int) ((this.frame.getHeight() - this.open.getHeight()) / 2);
        this.open.setPosition(x + x1, y + y1);


        this.smallmap.setPosition(x, y);

        // Filled and empty stars share the same three slots, 25 units apart and 8 below the frame,
        // so only one of each pair is drawn.
        this.star1.setPosition(x+18f, y - 8f);
        this.star2.setPosition(x+43f , y-8f);
        this.star3.setPosition(x+68f, y - 8f);

        this.starb1.setPosition(x+18f, y - 8f);
        this.starb2.setPosition(x+43f , y-8f);
        this.starb3.setPosition(x+68f, y - 8f);

        // The anchor is the frame's top-centre; for example, a 120×110 frame at (100,50) gives the
        // anchor (160,160).
        this.x = x + this.frame.getWidth() / 2.0f;
        this.y = y + this.frame.getHeight();
    }

    @Override
    public void render(SpriteBatch batch) {

        // When locked, the frame is drawn over the open box, so the lock image covers it.
        if (this.valid) {
            this.open.draw(batch);
            this.smallmap.draw(batch);
        }
        else {
            this.open.draw(batch);
            this.frame.draw(batch);
        }

        if(this.valid) {
            // The score is read from Settings on every frame, so a new best score changes the
            // stars without a relayout.
            best_score = Settings.inst().getStoryScore()[iLevel - 1];
            // Bands: 1–1000 gives one star, 1001–3000 two, and above 3000 three; a score of 0
            // draws no stars at all.
            if (best_score > 0 && best_score <= 1000) {
                this.star1.draw(batch);
                this.starb2.draw(batch);
                this.starb3.draw(batch);
            } else if(best_score > 1000 && best_score <= 3000){
                this.star1.draw(batch);
                this.star2.draw(batch);
                this.starb3.draw(batch);
            }
            if(best_score > 3000) {
                this.star1.draw(batch);
                this.star2.draw(batch);
                this.star3.draw(batch);
            }
        }
    }

    @Override
    public boolean shouldShow(float centerx, float pagew) {
        // The visible window is [centerx - pagew/2, centerx + pagew/2]; for example centerx 1200
        // and pagew 800 give the window 800..1600.
        float x = centerx - pagew / 2.0f;
        if ((this.frame.getX() >= x && this.frame.getX() <= x + pagew)
                || (this.frame.getX() + this.frame.getWidth() >= x && this.frame.getX() <= x + pagew)) {
            return true;
        }

        return false;
    }

    @Override
    public Rectangle getRectangle() {
        return this.frame.getBoundingRectangle();
    }
    @Override
    public Rectangle getHitItemRectangle() {
        return this.frame.getBoundingRectangle();
    }

}
