/*
 * Keeps one SoundPool and a map from raw resource id to SoundPool sound id, held in a single
 * static instance. A sound is loaded on first use and reused afterwards; two sounds are loaded
 * when the instance is created.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.galnelia.kyochonfryingapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the app's short raw sounds through one SoundPool.
 */
public class SoundManager {
    private static SoundManager instance;
    private final Context appContext;
    private final SoundPool soundPool;
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    private SoundManager(Context context) {
        appContext = context.getApplicationContext();
        // At most four sounds play at once; USAGE_GAME marks them as short effects.
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // 처음 재생이 늦지 않도록 미리 읽어 둔다.
        load(R.raw.click_sound);
        load(R.raw.beep_snd);
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null || (context != null && instance.appContext != context.getApplicationContext())) {
            // A new pool is built when none exists or when a different application context is
            // passed; a null context returns the current one.
            instance = new SoundManager(context);
        }
        return instance;
    }

    private int load(int rawResId) {
        // The map makes later calls reuse the id instead of loading the resource again.
        Integer soundId = soundIds.get(rawResId);
        if (soundId == null) {
            // SoundPool loads in the background, so a sound played right after its first load may
            // not be ready yet.
            soundId = soundPool.load(appContext, rawResId, 1);
            soundIds.put(rawResId, soundId);
        }
        return soundId;
    }

    public void play(int rawResId) {
        // Full volume on both channels, priority 1, no loop, normal speed.
        soundPool.play(load(rawResId), 1f, 1f, 1, 0, 1f);
    }
}
