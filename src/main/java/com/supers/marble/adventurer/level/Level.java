/*
 * Reads a stage's rail file once, in the constructor, into a shooter position and one node list
 * per rail. It then builds a fresh Frog and fresh Rails from these each time they are requested.
 * The static methods turn a level index into per-level numbers.
 */
package com.supers.marble.adventurer.level;

import com.badlogic.gdx.Gdx;
import com.supers.marble.adventurer.engine.Rail;
import com.supers.marble.adventurer.frog.Frog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Level rules (1..99, 33 a stage) and a stage's data/stage<N>/rail.txt: "frog X Y", then for
 * each rail a "rail" line and its "x y" nodes from the start to the hole ('#' comments).
 */
public class Level {
    private final int id;
    /**
     * The centre of the 800x480 screen, kept when the file has no frog line.
     */
    private float frogX = 400, frogY = 240;
    private final ArrayList<Vector<double[]>> rails = new ArrayList<Vector<double[]>>();

    public Level(int id) {
        this.id = id;
        String file = "data/stage" + levToStage(id) + "/rail.txt";
        // A node line joins the most recent rail list, so every node line must come after a rail
        // line.
        for (String line : Gdx.files.internal(file).readString("UTF-8").split("\n")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            if (w[0].equals("frog")) {
                frogX = Float.parseFloat(w[1]);
                frogY = Float.parseFloat(w[2]);
            } else if (w[0].equals("rail")) {
                rails.add(new Vector<double[]>());
            } else {
                rails.get(rails.size() - 1).add(new double[]{Double.parseDouble(w[0]), Double.parseDouble(w[1])});
            }
        }
    }

    public static int levToStage(int levelId) {
        // Levels 1 to 33 give stage 1, level 34 gives stage 2 and level 99 gives stage 3.
        return (levelId - 1) / 33 + 1;
    }

    /** Coins for level index + 1. */
    public static int getLevelGold(int index) {
        // Uses integer division: indices 0 and 1 give 10, and index 5 gives 12.
        return 10 + index / 2;
    }

    /** The chain's normal speed in px/s for level index + 1; mode "Challenge" is a bit faster. */
    public static float getLevelSpeed(int index, String mode) {
        // Index 10 gives 29 px/s, or 33.35 in Challenge.
        float v = 25 + index * 0.4f;
        return "Challenge".equalsIgnoreCase(mode) ? v * 1.15f : v;
    }

    /** Seconds new balls keep coming in level index + 1. */
    public static int getLevelTime(int index, String mode) {
        // Index 7 gives 32.
        return 30 + index / 3;
    }

    public int getId() {
        return id;
    }

    public Frog getFrog() {
        return new Frog(frogX, frogY);
    }

    public ArrayList<Rail> getRails(int id) {
        ArrayList<Rail> l = new ArrayList<Rail>();
        for (Vector<double[]> v : rails) {
            l.add(new Rail(v));
        }
        return l;
    }

    public String getMapFile() {
        return "data/stage" + levToStage(id) + "/map.lt";
    }

    /** How many balls rush in at the start. */
    public int getEngineParam(int id) {
        // For id 9 with one rail: 10 + 8 / 4 = 12. Each extra rail takes 3 off, so two rails give
        // 9.
        return 10 + (id - 1) % 33 / 4 - (rails.size() - 1) * 3;
    }
}
