package com.supers.marble.adventurer.prop;

// SKELETON
public class PropYield {
    public static void updateProp(int[] shopLevels) {
    }
}
