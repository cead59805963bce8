/*
 * Packs a class name, a method name and an optional throwable into a map for error reporting.
 */
package com.bralador.tencent_flutter_location.u;

import java.util.HashMap;
import java.util.Map;

public class OutError {

    static public Map<String, Object> toMap(String className, String func, Throwable e){
        Map<String, Object> data = new HashMap<>();
        data.put("class", className);
        data.put("func", func);
        if(e != null) {
            // getLocalizedMessage returns getMessage unless a subclass overrides it, so the two
            // entries often match.
            data.put("name", e.getMessage());
            data.put("desc", e.getLocalizedMessage());
        }
        return data;
    }

}
