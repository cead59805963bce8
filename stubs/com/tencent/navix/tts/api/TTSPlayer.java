/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the SDK's own speech player, with volume and stop.
 */
package com.tencent.navix.tts.api;

import com.tencent.navix.api.tts.NavigatorTTSPlayer;

public interface TTSPlayer extends NavigatorTTSPlayer {
    void setVolume(float volume);

    void stop();
}
