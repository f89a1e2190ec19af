/*
 * Speaks message text with a cloud speech synthesizer that is shared statically by all instances.
 * The synthesizer is created on first construction, or lazily in getSound. On every call, getSound
 * reapplies the same voice, speed, pitch and volume settings before speaking. Nothing is played
 * when the notification "voice" preference is turned off.
 */
package com.example.qinguanjia.sound;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.chat.notification.VoiceShakeManagement;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 消息语音提示
 */

public class SoundRemind {

    /**
     * The synthesizer is static, so the singleton and any directly constructed instances all share
     * and reuse one engine.
     */
    private static SpeechSynthesizer player;

    /**
     * Uses the application context so the engine does not keep a reference to an activity. The
     * null check keeps later constructions from replacing it.
     */
    public SoundRemind() {
        if (player == null) {
            player = SpeechSynthesizer.createSynthesizer(App.getAppContext(), mTtsInitListener);
        }
    }

    //创建单例，防止多个请求第一次创建对象时不同步
    private static class SingletonHolder {
        private static final SoundRemind INSTANCE = new SoundRemind();
    }

    //获得单例对象
    public static SoundRemind getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The preference check comes first, so a disabled voice setting returns before any engine is
     * created or configured. The setting defaults to on when it has never been saved.
     */
    public void getSound(Context context, String content) {
        Log.e("xiao", "7");
        // 通知设置的"声音"关闭时不播报
        if (!SharedPreferencesUtils.getBoolean(context, VoiceShakeManagement.VOICE, true)) return;
        // This fallback rebuilds the engine with the caller's context if it is still null here.
        if (player == null) player = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        Log.e("xiao", "8");
        // Parameters are cleared and reset on every call, so the engine always speaks with the
        // same fixed voice settings whatever it was set to before.
        setParam();
        Log.e("xiao", "9");
        player.startSpeaking(content, mTtsListener);
    }

    /**
     * The init callback ignores its status code, so an engine that fails to initialize is not
     * detected here.
     */
    private static InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int i) {

        }
    };
    /**
     * A single static listener handles every utterance. Apart from a log line on completion, all
     * of its callbacks are empty.
     */
    private static SynthesizerListener mTtsListener = new SynthesizerListener() {

        public void onSpeakBegin() {

        }


        public void onSpeakPaused() {

        }


        public void onSpeakResumed() {

        }


        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }


        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }


        // The log is written whether or not error is null, so finished and failed utterances look
        // the same in the log.
        public void onCompleted(SpeechError error) {
            Log.i("xunfei", "wancan");
        }


        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    // 参数设置
    private static void setParam() {
        // 清空参数
        player.setParameter("params", null);
        // 根据合成引擎设置相应参数
        player.setParameter("engine_type", "cloud");

        // 设置在线合成发音人
        player.setParameter("voice_name", "xiaoyan");
        //设置合成语速
        player.setParameter("speed", "60");
        //设置合成音调
        player.setParameter("pitch", "50");
        //设置合成音量
        player.setParameter("volume", "50");

        //设置播放器音频流类型
        player.setParameter("stream_type", "3");

        // 设置播放合成音频不打断音乐播放
        player.setParameter("request_audio_focus", "false");
    }

}
