/*
 * A lazily made singleton holding two separate cameras. Each is built on first request with the
 * same 800x480 setup, so changing one leaves the other alone.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The shared cameras: each shows the 800x480 world with (0, 0) at the bottom left.
 */
public class CameraCenter {
    private static CameraCenter instance;
    private OrthographicCamera camera480, camera800;

    public static CameraCenter getInstance() {
        if (instance == null) {
            instance = new CameraCenter();
        }
        return instance;
    }

    private static OrthographicCamera create() {
        OrthographicCamera camera = new OrthographicCamera(800, 480);
        // Centring at (400, 240) puts (0, 0) at the bottom left of an 800x480 view.
        camera.position.set(400, 240, 0);
        camera.update();
        return camera;
    }

    public OrthographicCamera getCamera480() {
        if (camera480 == null) {
            camera480 = create();
        }
        return camera480;
    }

    public OrthographicCamera getCamera800() {
        if (camera800 == null) {
            camera800 = create();
        }
        return camera800;
    }
}
