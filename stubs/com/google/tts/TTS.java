// Stand-in for the eyes-free TTS library's TTS: keeps what it was asked to speak instead of speaking.
package com.google.tts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTS {
    /** Every text spoken by any TTS, in order. */
    public static final List<String> SPOKEN = new ArrayList<>();
    private boolean shutdown;

    public TTS(Context context, InitListener callback, boolean displayInstallMessage) {
        if (callback != null) {
            callback.onInit(0);
        }
    }

    public void speak(String text, int queueMode, String[] params) {
        if (!shutdown) {
            SPOKEN.add(text);
        }
    }

    public void shutdown() {
        shutdown = true;
    }

    public interface InitListener {
        void onInit(int version);
    }
}
