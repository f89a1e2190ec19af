/*
 * Plays the notification sound and a short vibration when a message arrives, throttled so that a
 * burst of calls gives one alert. Each call starts a new thread. The throttle state is the static
 * startTime, read and written under the class lock. The VOICE and SHAKE preferences (both default
 * true) choose which alerts run. Sound is skipped when the notification stream volume is zero.
 */
package com.example.qinguanjia.chat.notification;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import java.util.Date;

public class VoiceShakeManagement {

    /**
     * Preference keys for the sound and vibration switches.
     */
    public static final String VOICE = "VOICE";
    public static final String SHAKE = "SHAKE";

    /**
     * 震动时长（毫秒）
     * */
    public static final long VIBRATE_DURATION = 200;
    /**
     * Time of the last call in epoch milliseconds; starting at 0 means the first call always
     * alerts.
     */
    public static long startTime = 0;
    /**
     * Minimum gap in milliseconds between alerts.
     */
    public static long time = 1000L;

    /**
     * An alert plays only if more than time (1000 ms) has passed since the last call. startTime
     * moves on every call, so with calls every 500 ms only the first one alerts. The check and
     * the update of startTime run under the class lock.
     */
    public static void messageToTemind() {
        // The new thread does the work, so the caller returns right away.
        synchronized (AppUtils.getContext()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (VoiceShakeManagement.class) {
                        // 与上次提醒间隔超过time才再次提醒
                        if (Math.abs(new Date().getTime() - startTime) > time) {
                            //播放震动/声音
                            if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(), VOICE, true)) {
                                getVoice();
                            }
                            if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(), SHAKE, true)) {
                                getShake();
                            }
                        }
                        startTime = new Date().getTime();
                    }
                }
            }).start();

        }
    }

    /**
     * 播放通知声音
     */
    private static MediaPlayer getVoice() {
        // Uses the device's default notification sound.
        Uri resultUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mediaPlayer = new MediaPlayer();

        // Failures are swallowed; the returned player may already be released.
        try {
            mediaPlayer.setDataSource(AppUtils.getContext(), resultUri);
            //获得AudioManager实例
            AudioManager audioManager = (AudioManager) AppUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
            //获得当前音量
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            //判断是否静音
            if (currentVolume != 0) {
                //开始播放
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setLooping(false);//不循环播放
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Each call creates its own player and frees it when playback ends.
                        mp.release();
                    }
                });
                // prepare blocks until the source is ready; it runs on the worker thread started
                // by messageToTemind.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            mediaPlayer.release();
        }
        return mediaPlayer;
    }

    /**
     * 通知震动
     */
    private static void getShake() {
        Vibrator vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // One vibration of VIBRATE_DURATION, 200 ms.
        vibrator.vibrate(VIBRATE_DURATION);
    }


}
