/*
 * A plain holder for one rank entry, which Settings stores as level,score,time; its fields are
 * public and can be changed.
 */
package com.supers.marble.adventurer.ui.core.tool;

/**
 * One challenge rank entry: the level reached, the score and the play time as mm:ss.
 */
public class RankData {
    public int level;
    public int score;
    public String time;

    public RankData(int level, int score, String time) {
        this.level = level;
        this.score = score;
        this.time = time;
    }
}
