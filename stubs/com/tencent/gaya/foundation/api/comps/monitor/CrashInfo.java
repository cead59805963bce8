/*
 * Stand-in for the gaya SDK's foundation API (the host SDK that loads this component, not part of this code): one crash or caught exception, as handed to crash handlers.
 */
package com.tencent.gaya.foundation.api.comps.monitor;

public interface CrashInfo {
}
