/*
 * Stand-in for the Flutter engine's embedding: gives the androidx Lifecycle behind an activity
 * binding.
 */
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterLifecycleAdapter {
    public static Lifecycle getActivityLifecycle(ActivityPluginBinding binding) {
        return (Lifecycle) binding.getLifecycle();
    }
}
