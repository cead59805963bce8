/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the default speech player; it keeps its volume and whether it was stopped.
 */
package com.tencent.navix.tts;

import com.tencent.navix.tts.api.TTSPlayer;

public class DefaultTTSPlayer implements TTSPlayer {
    private float volume = 1f;
    private boolean stopped;

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
