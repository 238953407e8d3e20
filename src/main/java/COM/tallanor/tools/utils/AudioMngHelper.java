package com.tallanor.tools.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads the device's sound volume.
 */
public class AudioMngHelper {
    private final AudioManager audioManager;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The system stream's volume now, 0 when there is no audio service. */
    public int getSystemCurrentVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }
}
