/*
 * Plays a bundled raw audio resource in a loop for as long as this started, unbound service runs,
 * and starts itself again from onDestroy.
 */
package com.bralador.tencent_flutter_location.s;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.bralador.tencent_flutter_location.R;
import com.bralador.button_flutter_float.utils.LogUtil;

public class MediaPlayerService extends Service {

    private static final String CLASS_NAME = "MediaPlayerService";

    private MediaPlayer mMediaPlayer;

    /**
     * 开始播放
     */
    private void startPlay() {
        // With looping on, MediaPlayer does not normally call the completion listener; the
        // listener restarts playback if it does.
        try {
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, "startPlay", e);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Throws if create returned null in onCreate.
        mMediaPlayer.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d(CLASS_NAME, "==>>MediaPlayerService onCreate==>>");
        super.onCreate();
        try {
            // If create returns null, setLooping throws and the empty catch hides it.
            mMediaPlayer = MediaPlayer.create(this, R.raw.ms01);
            mMediaPlayer.setLooping(true);
        } catch (Exception e) {  }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(CLASS_NAME, "==>>MediaPlayerService onStartCommand==>>");
        super.onStartCommand(intent, flags, startId);
        startPlay();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.d(CLASS_NAME, "==>>MediaPlayerService onDestroy==>>");
        super.onDestroy();
        stopPlay();
        try {
            // Starting a new instance here means a stopService call is followed by a restart.
            startService(new Intent(getApplicationContext(), MediaPlayerService.class));
        } catch (Exception e) { }
    }
}
