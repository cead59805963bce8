/*
 * Gives the host activity's lifecycle at the time it is asked, or null while no activity is
 * attached.
 */
package com.bralador.tencent_flutter_map.i;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {

    Lifecycle getLifecycle();
}
