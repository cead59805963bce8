/*
 * Builds error reports: toMap logs the throwable through LogUtil.e, then returns a map of the class
 * name, the function name and the throwable's message and localized message. The key and
 * parameter-error constants are shared with callers.
 */
package com.bralador.tencent_flutter_navigation.u;

import com.bralador.button_flutter_float.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class OutError {

    public static final String errorCodeKey = "errorCode";
    public static final String errorMessageKey = "errorMessage";
    public static final String errorDetailsKey = "errorDetails";

    public static final String paramsErrorCode = "-1";
    public static final String paramsErrorMsg = "PARAMS_ERROR";

    public static Map<String, Object> toMap(String c, String func, Throwable e) {
        LogUtil.e(c,func,e);
        Map<String, Object> info = new HashMap<>();
        info.put("class",c);
        info.put("func",func);
        info.put("name", e.getMessage());
        info.put("desc", e.getLocalizedMessage());
        return info;
    }
}
