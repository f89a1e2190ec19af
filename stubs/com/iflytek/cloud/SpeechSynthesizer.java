// Stand-in for the iFlytek speech SDK: nothing is spoken; the last text is kept (getLastSpoken) and completion is reported at once.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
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
