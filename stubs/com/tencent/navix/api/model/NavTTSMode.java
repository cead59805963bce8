/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): how guidance is spoken.
 */
package com.tencent.navix.api.model;

public enum NavTTSMode {
    MODE_TTS_NORMAL, MODE_TTS_SILENT
}
