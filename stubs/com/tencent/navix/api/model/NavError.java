/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): an error with its code and message.
 */
package com.tencent.navix.api.model;

public class NavError {
    private final Integer errorCode;
    private final String message;

    public NavError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
