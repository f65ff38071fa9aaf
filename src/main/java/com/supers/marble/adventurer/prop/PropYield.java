/*
 * Shared static tables indexed by Ball.PROP_TYPE ordinal, scaled by the shop levels last given to
 * updateProp. Until updateProp is called, every level is 0 and the base values apply.
 */
package com.supers.marble.adventurer.prop;

import com.supers.marble.adventurer.ball.Ball;

/**
 * Prop rates, lives and coin worth from the shop levels: [0] all rates, [1] all lives, then one
 * per prop (2 slow, 3 pause, 4 back, 5 colour ball, 6 arrow, 7 lightning, 8 bomb, 9 ball
 * lightning, 10 aim) and [11] gold; each level adds 10%.
 */
public class PropYield {
    /** Per Ball.PROP_TYPE ordinal: its own shop index, base chance a ball is it, base life (s). */
    private static final int[] OWN = {-1, 4, 3, 6, 10, 8, -1, 7, 2, 5, -1, 9};
    private static final float[] RATE = {0, .006f, .006f, .006f, .006f, .006f, .004f, .006f, .006f, .04f, 0, .04f};
    private static final float[] LIFE = {0, 3, 4, 8, 10, 0, 0, 0, 6, 0, 0, 0};
    private static final int[] levels = new int[12];

    public static void updateProp(int[] shopLevels) {
        for (int i = 0; i < levels.length; i++) {
            // Copies up to 12 levels; a null or shorter array leaves the rest at 0.
            levels[i] = shopLevels != null && i < shopLevels.length ? shopLevels[i] : 0;
        }
    }

    private static int own(Ball.PROP_TYPE t) {
        // Types with no shop index of their own get only the shared level.
        return OWN[t.ordinal()] < 0 ? 0 : levels[OWN[t.ordinal()]];
    }

    /** Chance that a new chain ball (or the shooter's next ball, for colour ball and ball lightning) is t. */
    public static float getRate(Ball.PROP_TYPE t) {
        // A base of .006 with all-rates level 2 and own level 3 gives .006 * 1.5 = .009.
        return RATE[t.ordinal()] * (1 + 0.1f * (levels[0] + own(t)));
    }

    /** Seconds prop t lasts. */
    public static float getLife(Ball.PROP_TYPE t) {
        return LIFE[t.ordinal()] * (1 + 0.1f * (levels[1] + own(t)));
    }

    public static int getCoinWorth() {
        // Gold level 5 gives round(15) = 15.
        return Math.round(10 * (1 + 0.1f * levels[11]));
    }
}
