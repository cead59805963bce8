/*
 * Stand-in for the gaya SDK's foundation API (the host SDK that loads this component, not part of this code): hears the crashes a crash monitor dispatches, with their source.
 */
package com.tencent.gaya.foundation.api.comps.monitor;

public interface CrashHandler {
    void onCrash(CrashInfo crash, String source);
}
