/*
 * The start: launches MainActivity under Robolectric, as Android would, and prints the plug-ins
 * attached to its Flutter engine with the channels and platform view types they registered.
 * Run: mvn test -Dtest=AppStart
 */
package com.bralador.qccx.driver;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        for (FlutterPlugin plugin : engine.getPlugins().getPlugins()) {
            System.out.println("plug-in attached: " + plugin.getClass().getName());
        }
        for (String channel : engine.getDartExecutor().getChannels()) {
            System.out.println("channel: " + channel);
        }
        for (String viewType : engine.getPlatformViewRegistry().getViewTypes()) {
            System.out.println("platform view type: " + viewType);
        }
    }
}
