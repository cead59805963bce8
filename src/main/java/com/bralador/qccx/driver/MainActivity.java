/*
 * The app's launch activity: the Flutter host, with this app's plug-ins added to its engine as
 * Flutter's generated registrant would add them.
 */
package com.bralador.qccx.driver;

import com.bralador.button_flutter_float.ButtonFlutterFloatPlugin;
import com.bralador.tencent_flutter_location.TencentFlutterLocationPlugin;
import com.bralador.tencent_flutter_map.TencentFlutterMapPlugin;
import com.bralador.tencent_flutter_navigation.TencentFlutterNavigationPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new ButtonFlutterFloatPlugin());
        flutterEngine.getPlugins().add(new TencentFlutterLocationPlugin());
        flutterEngine.getPlugins().add(new TencentFlutterMapPlugin());
        flutterEngine.getPlugins().add(new TencentFlutterNavigationPlugin());
    }
}
