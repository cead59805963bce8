/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): what speaks the guidance.
 */
package com.tencent.navix.api.tts;

public interface NavigatorTTSPlayer {
}
