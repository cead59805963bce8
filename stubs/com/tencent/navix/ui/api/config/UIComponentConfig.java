/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): which guidance components show, kept as given.
 */
package com.tencent.navix.ui.api.config;

import java.util.EnumMap;
import java.util.Map;

public class UIComponentConfig {

    public enum UIComponent {
        INFO_VIEW, SPEED_VIEW_VIEW, TRAFFIC_BAR_VIEW, ENLARGE_INFO_VIEW, GUIDE_LANE_VIEW, ROUTE_EXPLAIN_VIEW, SERVICE_AREA_VIEW
    }

    private final Map<UIComponent, Boolean> config;

    private UIComponentConfig(Map<UIComponent, Boolean> config) {
        this.config = config;
    }

    public static Builder builder() {
        return new Builder(new EnumMap<>(UIComponent.class));
    }

    public static Builder builder(UIComponentConfig from) {
        return new Builder(new EnumMap<>(from.config));
    }

    public Map<UIComponent, Boolean> getConfig() {
        return config;
    }

    public static class Builder {
        private final Map<UIComponent, Boolean> config;

        private Builder(Map<UIComponent, Boolean> config) {
            this.config = config;
        }

        public Builder setAllComponentVisibility(boolean visible) {
            for (UIComponent component : UIComponent.values()) {
                config.put(component, visible);
            }
            return this;
        }

        public UIComponentConfig build() {
            return new UIComponentConfig(config);
        }
    }
}
