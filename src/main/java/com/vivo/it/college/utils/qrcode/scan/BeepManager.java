/*
 * Plays a short beep on the music stream. The tone generator is made on the first beep and
 * released by close. A beep after close makes a new one.
 */
package com.vivo.it.college.utils.qrcode.scan;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a code has been read.
 */
public class BeepManager {
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
    }

    public synchronized void playBeep() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        // startTone returns at once, and the tone stops by itself after 150 ms.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
