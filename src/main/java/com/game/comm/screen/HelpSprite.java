/*
 * A help page item that draws one region, stores its position shifted 12 units down, and reports
 * itself visible when the frame overlaps the pane's current page window.
 */
package com.game.comm.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;

public class HelpSprite extends PageCameraItem{
	public Sprite frame;
	
	public int id;



	public HelpSprite(int index) {
		// Every item starts with id 0 here, while the public id field keeps the index; HelpScreen
		// later calls setId with the index.
		setId(0);
		id = index;
	}

	@Override
	public void setXY(float x, float y) {
		y -= 12;
		frame.setPosition(x, y);
		this.x = x;
		this.y = y;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		frame.draw(batch);
	}

	@Override
	public boolean shouldShow(float centerx, float pagew) {
		float fx=centerx-pagew/2;
		// Visible when the left edge lies inside the window, or the right edge reaches the window
		// start while the left edge is before its end. For example, centre 400 and width 800 give
		// a window from 0 to 800, and a 100-wide frame at x = -50 is shown.
		return frame.getX()>=fx&&frame.getX()<=fx+pagew||frame.getX()+frame.getWidth()>=fx&&frame.getX()<=fx+pagew;
	}

	@Override
	public  Rectangle getRectangle() {
		return frame.getBoundingRectangle();
	}

	@Override
	public  Rectangle getHitItemRectangle() {
		return frame.getBoundingRectangle();
	}
}
