/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the guidance view drawn over the map; it keeps its component config.
 */
package com.tencent.navix.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.navix.ui.api.config.UIComponentConfig;

public class NavigatorLayerViewDrive extends FrameLayout {
    private UIComponentConfig uiComponentConfig = UIComponentConfig.builder().build();

    public NavigatorLayerViewDrive(Context context) {
        super(context);
    }

    public UIComponentConfig getUIComponentConfig() {
        return uiComponentConfig;
    }

    public void setUIComponentConfig(UIComponentConfig config) {
        uiComponentConfig = config;
    }
}
