package com.supers.marble.adventurer.fire;

/**
 * A level screen's fire effect; declared by the level screen, which draws none.
 */
public class Fire {
}
