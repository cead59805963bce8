/*
 * Stand-in for the Flutter engine's embedding: the activity that hosts the Flutter UI. onCreate
 * switches from the launch theme to the NormalTheme named in the manifest, creates the engine,
 * lets the subclass configure it and attaches the plug-ins to this activity; its lifecycle moves
 * with onStart, onResume, onPause, onStop and onDestroy, which also destroys the engine.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FlutterActivity extends Activity implements LifecycleOwner {

    private final ActivityLifecycle lifecycle = new ActivityLifecycle();
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        switchLaunchThemeForNormalTheme();
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(new ActivityPluginBinding(this));
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    private void switchLaunchThemeForNormalTheme() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                int normalTheme = info.metaData.getInt("io.flutter.embedding.android.NormalTheme", -1);
                if (normalTheme != -1) {
                    setTheme(normalTheme);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without the entry the launch theme stays.
        }
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }

    /**
     * The activity's lifecycle; an observer added late is brought up to the current state first. Like
     * androidx's, it refuses a null observer.
     */
    private class ActivityLifecycle extends Lifecycle {
        private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) Objects.requireNonNull(observer, "observer");
            observers.add(o);
            if (state.isAtLeast(State.CREATED)) {
                o.onCreate(FlutterActivity.this);
            }
            if (state.isAtLeast(State.STARTED)) {
                o.onStart(FlutterActivity.this);
            }
            if (state.isAtLeast(State.RESUMED)) {
                o.onResume(FlutterActivity.this);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event event) {
            state = event.getTargetState();
            for (DefaultLifecycleObserver o : new ArrayList<>(observers)) {
                switch (event) {
                    case ON_CREATE: o.onCreate(FlutterActivity.this); break;
                    case ON_START: o.onStart(FlutterActivity.this); break;
                    case ON_RESUME: o.onResume(FlutterActivity.this); break;
                    case ON_PAUSE: o.onPause(FlutterActivity.this); break;
                    case ON_STOP: o.onStop(FlutterActivity.this); break;
                    case ON_DESTROY: o.onDestroy(FlutterActivity.this); break;
                    default: break;
                }
            }
        }
    }
}
