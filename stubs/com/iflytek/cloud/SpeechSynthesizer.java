// Stand-in for the iFlytek speech SDK: nothing is spoken; the texts are kept in order (SPOKEN, getLastSpoken) and completion is reported at once.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    /** Every text spoken since the process started (or since a caller cleared it), oldest first. */
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<>());
    private static volatile String lastSpoken;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        lastSpoken = text;
        SPOKEN.add(text);
        if (listener != null) {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        }
        return 0;
    }

    public static String getLastSpoken() {
        return lastSpoken;
    }
}
