/*
 * Stand-in for the Flutter engine's embedding: the view factories registered by view type.
 */
package io.flutter.plugin.platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public Set<String> getViewTypes() {
        return factories.keySet();
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return factories.get(viewTypeId);
    }
}
