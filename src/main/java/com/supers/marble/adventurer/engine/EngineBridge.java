package com.supers.marble.adventurer.engine;

import java.util.ArrayList;

// SKELETON
public class EngineBridge {
    private final ArrayList<RollEngine> engines = new ArrayList<RollEngine>();

    public void registerEngine(RollEngine engine) {
        engines.add(engine);
    }

    public void clearEngine() {
        engines.clear();
    }

    public ArrayList<RollEngine> getEngineList() {
        return engines;
    }

    public RollEngine.EngineState getEngineState() {
        return RollEngine.EngineState.InitState;
    }

    public void update(float delta) {
    }

    public void changeToState(RollEngine.EngineState state) {
    }
}
