/*
 * Stand-in for the Flutter engine's embedding: what an ActivityAware plug-in is handed. The
 * lifecycle is given as an opaque reference, read through FlutterLifecycleAdapter.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

public class ActivityPluginBinding {

    public interface OnSaveInstanceStateListener {
        void onSaveInstanceState(Bundle bundle);

        void onRestoreInstanceState(Bundle bundle);
    }

    private final LifecycleOwner activity;

    public ActivityPluginBinding(LifecycleOwner activity) {
        this.activity = activity;
    }

    public Object getLifecycle() {
        return activity.getLifecycle();
    }
}
