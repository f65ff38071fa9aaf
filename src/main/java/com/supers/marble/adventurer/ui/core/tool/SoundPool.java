/*
 * Maps numeric ids from a manifest to sound and music files, queues them on the inherited loader,
 * and plays or stops them by id. Each play call checks the stored setting at that moment, so
 * switching sound or music in Settings takes effect on the next call.
 */
package com.supers.marble.adventurer.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * The game's sounds and music loops by number, read from a cfg file:
 * <pre>
 * sound N PATH
 * music N PATH
 * </pre>
 * A sound plays only while the stored sound setting is on, a loop only while the music one is.
 */
public class SoundPool extends BaseAsset {
    private final HashMap<Integer, String> soundPaths = new HashMap<Integer, String>();
    private final HashMap<Integer, String> musicPaths = new HashMap<Integer, String>();

    public SoundPool(String cfg) {
        for (String line : Gdx.files.internal(cfg).readString("UTF-8").split("\n")) {
            String[] w = line.trim().split("\\s+");
            // Lines with any other first word, including comments and blank lines, are skipped
            // silently.
            if (w[0].equals("sound")) {
                soundPaths.put(Integer.valueOf(w[1]), w[2]);
                load(w[2], Sound.class);
            } else if (w[0].equals("music")) {
                musicPaths.put(Integer.valueOf(w[1]), w[2]);
                load(w[2], Music.class);
            }
        }
    }

    public void playSound(int i) {
        // The isLoaded check drops the call when the file has not finished loading.
        if (Settings.inst().soundOpen() && isLoaded(soundPaths.get(i))) {
            get(soundPaths.get(i), Sound.class).play();
        }
    }

    public void playMusicLoop(int i) {
        if (Settings.inst().musicOpen() && isLoaded(musicPaths.get(i))) {
            Music music = get(musicPaths.get(i), Music.class);
            // Looping is set on every play, so a track keeps looping whichever caller started it.
            music.setLooping(true);
            music.play();
        }
    }

    public void stopMusicLoop(int i) {
        // Stopping ignores the music setting, so a loop can still be stopped after music is turned
        // off.
        if (isLoaded(musicPaths.get(i))) {
            get(musicPaths.get(i), Music.class).stop();
        }
    }
}
