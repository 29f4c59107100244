/*
 * Receives a request's outcome as success, failure or error text, along with the request's tag.
 */
package com.telterix.nanrenzhuang.callback;

public interface HandleDataCallBack {
    void handlerSuccessData(String result,int tag);
    void handlerFailData(String failString,int tag);
    void handleErrorData(String error,int tag);
}
