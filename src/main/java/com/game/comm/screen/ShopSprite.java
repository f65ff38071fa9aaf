/*
 * Draws one shop upgrade entry on a page pane: frame, icon, buy button, up to five level marks,
 * the next price or "FULL", a title and a detail line. The inherited data field holds the prop
 * level set by ShopScreen.layoutOpen, and the 1-based id selects the moneyTable row. Hits are
 * tested on the button's bounds, so only the button triggers a purchase. The three static fonts
 * must be assigned before the first render.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;

public class ShopSprite extends PageCameraItem
{
    public static BitmapFont titleFont;
    public static BitmapFont detailFont;
    public static BitmapFont priceFont;
    public Sprite frame;
    public Sprite button;
    public Sprite progress;
    public Sprite icon;
    public String title;
    public String detail;
    public int iUseGold;

    /**
     * X offsets of the five level marks, 13 apart; at level 2 the marks are drawn at x + 49 and x
     * + 62.
     */
    private int[] levelOffsetX = 
            {23, 36, 49, 62, 75 };
    
    public int id;
    public ShopSprite(int pId)
    {
        setId(0);
        id = pId;
    }
    
    @Override
    public void setXY(float x,float y)
    {
        // The stored x and y are the shifted values, so getY() returns 16 less than what was
        // passed. The button sits 12 in from the frame's right edge and 50 below its top. The icon
        // is centred in a 60 by 130 box at the frame's left, 25 lower.
        y=y-16;
        frame.setPosition(x, y);
        float buttonX=frame.getWidth()+x-button.getWidth()-12;
        float buttonY=frame.getHeight()+y-button.getHeight()-50;
        button.setPosition(buttonX, buttonY);
        float iconX=(60-icon.getWidth())/2+x;
        float iconY=(130-icon.getHeight())/2+y-25;
        icon.setPosition(iconX, iconY);
        this.x=x;
        this.y=y;
    }
    public float getX()
    {
        return x;
    }
    public float getY()
    {
        return y;
    }
    
    @Override
    public void render(SpriteBatch b)
    {
        frame.draw(b);
        icon.draw(b);
        button.draw(b);
        for (int i = 0; i < data && i< 5; i++)
        {
            progress.setPosition(x + 26 + levelOffsetX[i], y + 10);
            progress.draw(b);
        }
        // Rewrites a level of -1 as 0 so the price lookup below gets a valid column.
        if(data==-1)
        {
            data=0;
        }
        // Below level 5 the price shown is the cost of the next level: id 1 at level 2 shows
        // moneyTable[0][2] = 20000.
        if(data<5)
        {
            priceFont.draw(b, String.valueOf(ShopScreen.moneyTable[id - 1][data]), x+155 , y+14);
        }
        else
        {
            priceFont.draw(b, "FULL", x+155 , y+14);
        }
        titleFont.draw(b, title, x + 50, y + 55);
        detailFont.draw(b, detail, x + 50, y + 40);
    }
    @Override
    public boolean shouldShow(float pRangeX, float pRangeWidth)
    {
        float left = pRangeX - pRangeWidth / 2;
        // Visible when the frame overlaps a window of width pRangeWidth centred on pRangeX; for
        // 400 and 800, the window spans 0 to 800.
        if (frame.getX() >= left && frame.getX() <= left + pRangeWidth || frame.getX() + frame.getWidth() >= left && frame.getX() <= left + pRangeWidth)
            return true;
        else
            return false;
    }
    @Override
    public Rectangle getRectangle()
    {
        return frame.getBoundingRectangle();
    }
    @Override
    public Rectangle getHitItemRectangle()
    {
        return button.getBoundingRectangle();
    }
}
