/*
 * Keeps one level's tallies in static fields that every caller shares, so reBegin must run before
 * each level or the totals carry over. AddComboScore and directAddScore feed the score, and
 * addChain and clearComboAndChain track consecutive blasting shots, which in turn raise each
 * blast's score.
 */
package com.game.comm.score;

/**
 * The running level's statistics: score, coins, deepest combo, chain of blasting shots and gaps.
 */
public class GameStatistics {
    private static int sumScore, sumCoin, maxCombo, chain, maxChain, gap;

    public static void reBegin() {
        sumScore = 0;
        sumCoin = 0;
        maxCombo = 0;
        chain = 0;
        maxChain = 0;
        gap = 0;
    }

    public static void addCoin(int coin) {
        sumCoin += coin;
    }

    public static int getSumScore() {
        return sumScore;
    }

    public static int getSumCoin() {
        return sumCoin;
    }

    public static int getMaxCombo() {
        return maxCombo;
    }

    public static int getMaxChain() {
        return maxChain;
    }

    public static int getGap() {
        return gap;
    }

    /**
     * Scores a blast of size balls at combo depth: 10 a ball, times (depth + 1), plus 10 for each
     * blasting shot in a row beyond the first. Adds it to the total and returns it.
     */
    public static int AddComboScore(int size, int depth) {
        // Example: a 3-ball blast at depth 1 during the third blasting shot in a row gives 3*10*2
        // + 2*10 = 80. A chain of 0 or 1 adds no bonus.
        int score = size * 10 * (depth + 1) + Math.max(0, chain - 1) * 10;
        sumScore += score;
        return score;
    }

    public static void updateMaxDepth(int depth) {
        maxCombo = Math.max(maxCombo, depth);
    }

    public static void addChain() {
        chain++;
        maxChain = Math.max(maxChain, chain);
    }

    public static int getChain() {
        return chain;
    }

    public static void addGap() {
        gap++;
    }

    /** A shot that blasted nothing ends the chain. */
    public static void clearComboAndChain() {
        // Only the current chain resets; maxChain and maxCombo keep their peaks until reBegin.
        chain = 0;
    }

    public static void directAddScore(int score) {
        sumScore += score;
    }
}
