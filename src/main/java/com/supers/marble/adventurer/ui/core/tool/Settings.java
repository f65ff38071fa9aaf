/*
 * Stores every setting as a string under its own key in the game's Preferences, parsing on every
 * read and flushing on every write, so nothing is cached in memory. Arrays are stored as
 * comma-separated ints and the rank list as semicolon-separated level,score,time triples. One
 * lazily built instance is reached through inst(). Because every getter reads straight from
 * Preferences, a setter's change shows at the next read.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.comm.zuma.ZumaGame;

import java.util.ArrayList;

/**
 * The stored settings, kept in libGDX Preferences: music and sound, story scores (a level is open
 * while its score is 0 or more), gold, the 12 shop levels, the challenge best and its rank list.
 */
public class Settings {
    public static final int LEVEL_COUNT = 99;
    public static final int PROP_COUNT = 12;
    public static final int RANK_COUNT = 10;
    private static Settings instance;

    public static Settings inst() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences(ZumaGame.PACK_NAME);
    }

    /**
     * Every value, boolean or int alike, is stored in its string form and flushed at once, so each
     * setter is one durable write.
     */
    private void put(String key, Object value) {
        Preferences p = prefs();
        p.putString(key, String.valueOf(value));
        p.flush();
    }

    /**
     * Reads a comma list and fills the missing positions with first for index 0 and rest for the
     * others. For the story key with 99 levels, an empty store yields 0 and then 98 values of -1,
     * so only the first level starts open.
     */
    private int[] getInts(String key, int count, int first, int rest) {
        int[] values = new int[count];
        String stored = prefs().getString(key, "");
        // Splitting an empty string gives one empty part, which parseInt would reject, so an empty
        // store is treated as having no parts.
        String[] parts = stored.isEmpty() ? new String[0] : stored.split(",");
        for (int i = 0; i < count; i++) {
            values[i] = i < parts.length ? Integer.parseInt(parts[i]) : (i == 0 ? first : rest);
        }
        return values;
    }

    private void putInts(String key, int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            // The comma goes before every value except the first, so {3, 0, -1} becomes "3,0,-1".
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        put(key, sb);
    }

    public boolean musicOpen() {
        // A missing key reads as "true", so music is on until it is first turned off; sound works
        // the same way.
        return Boolean.parseBoolean(prefs().getString("music", "true"));
    }

    public void setMusicState(boolean open) {
        put("music", open);
    }

    public boolean soundOpen() {
        return Boolean.parseBoolean(prefs().getString("sound", "true"));
    }

    public void setSoundState(boolean open) {
        put("sound", open);
    }

    public int[] getStoryScore() {
        return getInts("story", LEVEL_COUNT, 0, -1);
    }

    /**
     * Reads the whole array, changes one slot and writes it all back; index must be below
     * LEVEL_COUNT, or the array write throws.
     */
    public void setStoryScore(int index, int score) {
        int[] scores = getStoryScore();
        scores[index] = score;
        putInts("story", scores);
    }

    /** Opens the level after level n (n is 1-based), keeping any score it has. */
    public void openLevel(int n) {
        int[] scores = getStoryScore();
        // Scores are 0-based, so scores[n] is the level after 1-based level n; openLevel(1) opens
        // index 1, which is level 2. The bound check makes opening past the last level do nothing,
        // and only a locked (negative) slot is changed, so an earned score is kept.
        if (n < scores.length && scores[n] < 0) {
            setStoryScore(n, 0);
        }
    }

    public int getSumGold() {
        return Integer.parseInt(prefs().getString("gold", "0"));
    }

    public void addGold(int gold) {
        put("gold", getSumGold() + gold);
    }

    /** Takes gold away; refuses, changing nothing, when there is not enough. */
    public boolean subGold(int gold) {
        // An exactly equal balance passes: with 50 gold, subGold(50) leaves 0 and returns true.
        if (getSumGold() < gold) {
            return false;
        }
        put("gold", getSumGold() - gold);
        return true;
    }

    public int[] getPropLevel() {
        return getInts("prop", PROP_COUNT, 0, 0);
    }

    public void setPropLevel(int index, int level) {
        int[] levels = getPropLevel();
        levels[index] = level;
        putInts("prop", levels);
    }

    public boolean isComment() {
        return Boolean.parseBoolean(prefs().getString("comment", "false"));
    }

    public int getChallengeScore() {
        return Integer.parseInt(prefs().getString("challenge", "0"));
    }

    public void setChallengeScore(int score) {
        put("challenge", score);
    }

    /** The stored rank list, best score first. */
    public ArrayList<RankData> getRankData() {
        ArrayList<RankData> list = new ArrayList<RankData>();
        // An empty store splits into one empty entry with a single field, which the length check
        // drops, as it drops any entry without exactly three fields.
        for (String entry : prefs().getString("rank", "").split(";")) {
            String[] f = entry.split(",");
            if (f.length == 3) {
                list.add(new RankData(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]));
            }
        }
        return list;
    }

    /** Adds an entry in score order, keeping the best RANK_COUNT. */
    public void updateRankData(RankData data) {
        ArrayList<RankData> list = getRankData();
        int at = 0;
        // Using >= places the new entry after every equal score, so older entries win ties.
        // Inserting 500 into 900,500,300 gives 900,500,500(new),300.
        while (at < list.size() && list.get(at).score >= data.score) {
            at++;
        }
        list.add(at, data);
        StringBuilder sb = new StringBuilder();
        // The list has grown by one before this write, so when it already held RANK_COUNT entries,
        // the lowest one is dropped. A new score below all ten is the one dropped.
        for (int i = 0; i < list.size() && i < RANK_COUNT; i++) {
            RankData r = list.get(i);
            sb.append(i == 0 ? "" : ";").append(r.level).append(',').append(r.score).append(',').append(r.time);
        }
        put("rank", sb);
    }
}
