/*
 * Builds error payloads as string-keyed maps: toMap records the class and function names and, when
 * a Throwable is given, its message under "name" and its localized message under "desc".
 */
package com.bralador.tencent_flutter_map.u;

import java.util.HashMap;
import java.util.Map;

public class OutError {

    public static final String paramsErrorCode = "-1";
    public static final String paramsErrorMsg = "PARAMS_ERROR";
    public static final String errorCodeKey = "errorCode";
    public static final String errorMessageKey = "errorMessage";
    public static final String errorDetailsKey = "errorDetails";

    /**
     * With a null Throwable only class and func are present.
     */
    public static Map<String, Object> toMap(String c, String func, Throwable e) {
        Map<String, Object> info = new HashMap<>();
        info.put("class", c);
        info.put("func", func);
        if (e != null) {
            info.put("name", e.getMessage());
            info.put("desc", e.getLocalizedMessage());
        }
        return info;
    }
}
