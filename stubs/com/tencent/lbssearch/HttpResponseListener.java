/*
 * Stand-in for the Tencent route search service (a server that can't be reached here): the answer to one request.
 */
package com.tencent.lbssearch;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String message, Throwable throwable);
}
