/*
 * Stand-in for the gaya SDK framework (the host SDK that loads this component, not part of this code): the context a component is created with, its Android context and its options.
 */
package com.tencent.gaya.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SDKContext {

    /**
     * Option values by attribute; a value not set reads as the caller's default.
     */
    public static class Options {
        private final Map<Object, Object> values = new HashMap<>();

        public Options setValue(Object attribute, Object value) {
            values.put(attribute, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Object attribute, Class<T> type, T defaultValue) {
            return values.containsKey(attribute) ? (T) values.get(attribute) : defaultValue;
        }
    }

    private final Context context;
    private final Options options = new Options();

    public SDKContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Options getOptions() {
        return options;
    }
}
