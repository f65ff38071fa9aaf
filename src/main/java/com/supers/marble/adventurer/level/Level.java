package com.supers.marble.adventurer.level;

import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.frog.Frog;

import java.util.ArrayList;

// SKELETON
public class Level {
    public Level(int id) {
    }

    public static int levToStage(int levelId) {
        return 1;
    }

    public static int levidToStage(int levelId) {
        return levToStage(levelId);
    }

    public static int getLevelGold(int index) {
        return 0;
    }

    public static float getLevelSpeed(int index, String mode) {
        return 0;
    }

    public static int getLevelTime(int index, String mode) {
        return 0;
    }

    public int getId() {
        return 0;
    }

    public Frog getFrog() {
        return new Frog();
    }

    public ArrayList<Rail> getRails(int id) {
        return new ArrayList<Rail>();
    }

    public String getMapFile() {
        return null;
    }

    public int getEngineParam(int id) {
        return 0;
    }
}
