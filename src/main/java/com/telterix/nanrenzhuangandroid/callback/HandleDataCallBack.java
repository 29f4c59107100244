package com.telterix.nanrenzhuangandroid.callback;

/**
 * 数据请求完成的回调
 */

public interface HandleDataCallBack {
    /**
     * 请求的数据成功了
     *
     * @param result
     */
    void handlerSuccessData(String result, int tag);

    /**
     * 请求的数据失败了
     *
     * @param failString
     */
    void handlerFailData(String failString, int tag);

    /**
     * 请求的时候发生了错误
     *
     * @param error
     */
    void handleErrorData(String error, int tag);
}
