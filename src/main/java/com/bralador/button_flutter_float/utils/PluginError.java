/*
 * Holds error key and code constants and builds a map describing a caught exception.
 */
package com.bralador.button_flutter_float.utils;

import java.util.HashMap;
import java.util.Map;

public class PluginError {
    public static final String errorCodeKey = "errorCode";
    public static final String errorMessageKey = "errorMessage";
    public static final String errorDetailsKey = "errorDetails";

    public static final String paramsErrorCode = "-1";
    public static final String paramsErrorMsg = "PARAMS_ERROR";

    /**
     * e must not be null, because its message is read directly. Unless a subclass overrides
     * getLocalizedMessage, "name" and "desc" hold the same text.
     */
    public static Map<String, Object> OutError(String c, String func, Throwable e) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("class", c);
        errorMap.put("func", func);
        errorMap.put("name", e.getMessage());
        errorMap.put("desc", e.getLocalizedMessage());
        return errorMap;
    }
}
