/*
 * Stand-in for the gaya SDK framework (the host SDK that loads this component, not part of this code): turns the @Json fields of a model, its superclasses' too, into a JSONObject under their
 * JSON names. Null fields are left out and nested models become nested objects.
 */
package com.tencent.gaya.framework.tools;

import com.tencent.gaya.foundation.api.comps.models.JsonModel;
import com.tencent.gaya.framework.annotation.Json;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class JsonUtils {

    public static JSONObject modelToJson(Object model) {
        JSONObject json = new JSONObject();
        for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Json name = field.getAnnotation(Json.class);
                if (name == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(model);
                    json.put(name.name(), value instanceof JsonModel ? modelToJson(value) : value);
                } catch (IllegalAccessException | JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }
}
