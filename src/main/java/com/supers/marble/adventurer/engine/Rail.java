package com.supers.marble.adventurer.engine;

import java.util.Vector;

// SKELETON
public class Rail {
    public Rail(Vector<double[]> nodes) {
    }

    public void changeNormalSpeed(float speed) {
    }
}
