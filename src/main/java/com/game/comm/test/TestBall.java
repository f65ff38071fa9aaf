/*
 * Builds test rail paths by appending fixed two-element coordinate arrays to a caller-supplied
 * vector, with one static method per layout. The ball-list helpers take a list of Ball objects.
 * Each rail method only appends, so any points already in the vector stay ahead of the new ones.
 */
package com.game.comm.test;

import com.supers.marble.adventurer.ball.Ball;

import java.util.LinkedList;
import java.util.Vector;

public class TestBall {
	
	public static void testBallSplit(LinkedList<Ball> ballList)
	{
	}
	
	public static void testBallNormal(LinkedList<Ball> ballList)
	{
		for(int i=0;i<40;i++)
		{
		}
	}
	/**
	 * Appends 31 points. Consecutive points mostly share one coordinate, with short steps of 10 to
	 * 30 between the long runs. The points (50, 200) and (350, 300) each appear twice in a row,
	 * which gives zero-length segments at those spots.
	 */
	public static void testRailLong(Vector<double[]> nodes)
	{
		nodes.addElement(new double[]{50, 100});
		nodes.addElement(new double[]{150, 100});
		nodes.addElement(new double[]{250, 100});
		nodes.addElement(new double[]{400, 100});
		nodes.addElement(new double[]{430, 110});
		nodes.addElement(new double[]{440, 130});
		nodes.addElement(new double[]{450, 150});
		nodes.addElement(new double[]{450, 200});
		nodes.addElement(new double[]{450, 400});
		nodes.addElement(new double[]{450, 700});
		nodes.addElement(new double[]{440, 720});
		nodes.addElement(new double[]{420, 740});
		nodes.addElement(new double[]{400, 750});
		nodes.addElement(new double[]{350, 750});
		nodes.addElement(new double[]{250, 750});
		nodes.addElement(new double[]{100, 750});
		nodes.addElement(new double[]{80, 750});
		nodes.addElement(new double[]{60, 730});
		nodes.addElement(new double[]{50, 700});
		nodes.addElement(new double[]{50, 500});
		nodes.addElement(new double[]{50, 300});
		nodes.addElement(new double[]{50, 200});
		nodes.addElement(new double[]{50, 200});
		nodes.addElement(new double[]{150, 200});
		nodes.addElement(new double[]{300, 200});
		nodes.addElement(new double[]{330, 260});
		nodes.addElement(new double[]{340, 280});
		nodes.addElement(new double[]{350, 300});
		nodes.addElement(new double[]{350, 300});
		nodes.addElement(new double[]{350, 400});
		nodes.addElement(new double[]{350, 500});
	}
	/**
	 * Appends 16 points starting at (350, 0). No two neighbours repeat, and 13 of the 15 steps
	 * change both coordinates.
	 */
	public static void testRailNormal(Vector<double[]> nodes)
	{
		nodes.addElement(new double[]{350,0});
		nodes.addElement(new double[]{450, 200});
		nodes.addElement(new double[]{450, 600});
		nodes.addElement(new double[]{350, 650});
		nodes.addElement(new double[]{220, 750});
		nodes.addElement(new double[]{150, 700});
		nodes.addElement(new double[]{100, 500});
		nodes.addElement(new double[]{50, 400});
		nodes.addElement(new double[]{120, 200});
		nodes.addElement(new double[]{200, 150});
		nodes.addElement(new double[]{250, 100});
		nodes.addElement(new double[]{300, 100});
		nodes.addElement(new double[]{320, 200});
		nodes.addElement(new double[]{350, 250});
		nodes.addElement(new double[]{250, 400});
		nodes.addElement(new double[]{350, 500});
	}
	
	
	
}
