/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): hears the engine's log events.
 */
package com.tencent.navix.api.observer;

public interface NavigatorLogObserver {
    void onNavLogEvent(int level, String tag, String message);
}
