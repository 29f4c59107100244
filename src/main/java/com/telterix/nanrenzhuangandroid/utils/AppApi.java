/*
 * Wraps each server call of the app in a form POST made through xUtils. Each public method names
 * an API path and its form fields and hands them to post. postAsUser first puts the current user's
 * id and secret key in front of the fields. post builds the request from the base_url string
 * resource, sends it, and routes the JSON reply by its code to the caller's HandleDataCallBack.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.entity.MagazineParams;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 服务器接口. Every reply is {"code":…, "msg":…, "data":…}: code 200 goes to handlerSuccessData
 * with the raw json, any other code to handlerFailData with msg, and a network error to
 * handleErrorData. The tag is handed back unchanged.
 */
public class AppApi {
    private static final int CODE_SUCCESS = 200;

    public static void getAdvisement(HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/advertisement", callBack, tag);
    }

    public static void getBanner(HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/banners", callBack, tag);
    }

    public static void getConsultList(int page, HandleDataCallBack callBack, int tag, Context context) {
        // Every form value is a String, so the page number goes out in decimal.
        post(context, "api/news", callBack, tag, "page", String.valueOf(page));
    }

    public static void searchConsult(String keyword, HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/news/search", callBack, tag, "keyword", keyword);
    }

    public static void getMagazine(MagazineParams params, HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/magazines", callBack, tag, "id", String.valueOf(params.getId()), "secret_key", params.getSecretkey());
    }

    public static void getAgreement(HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/agreement", callBack, tag);
    }

    public static void login(String account, String password, HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/login", callBack, tag, "account", account, "password", password);
    }

    public static void getPrice(HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/price", callBack, tag);
    }

    public static void payVip(HandleDataCallBack callBack, int tag, Context context) {
        postAsUser(context, "api/order", callBack, tag);
    }

    public static void updateInfo(HandleDataCallBack callBack, int tag, Context context) {
        postAsUser(context, "api/userinfo", callBack, tag);
    }

    public static void saveAddress(String receiver, String phone, String address, HandleDataCallBack callBack, int tag, Context context) {
        postAsUser(context, "api/address", callBack, tag, "receiver", receiver, "phone", phone, "address", address);
    }

    public static void sendCode(String phone, HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/code", callBack, tag, "phone", phone);
    }

    public static void findPassword(String phone, String password, String code, HandleDataCallBack callBack, int tag, Context context) {
        post(context, "api/password/reset", callBack, tag, "phone", phone, "password", password, "code", code);
    }

    /**
     * Used for calls made as the signed-in user. The user's id and key are read from MyInfo at the
     * moment of the call.
     */
    private static void postAsUser(Context context, String path, HandleDataCallBack callBack, int tag, String... params) {
        // Example: saveAddress passes 6 strings, which gives an array of 10: id and its value,
        // secret_key and its value, then the three address pairs copied in from index 4.
        String[] all = new String[params.length + 4];
        all[0] = "id";
        all[1] = String.valueOf(MyInfo.getInstance().getId());
        all[2] = "secret_key";
        all[3] = MyInfo.getInstance().getSecret_key();
        System.arraycopy(params, 0, all, 4, params.length);
        post(context, path, callBack, tag, all);
    }

    /**
     * params are name, value pairs sent as the form body.
     */
    private static void post(Context context, String path, final HandleDataCallBack callBack, final int tag, String... params) {
        // The path is appended to the base URL as it is, so it carries no leading slash.
        RequestParams requestParams = new RequestParams(context.getString(R.string.base_url) + path);
        // The loop reads pairs, so params must have an even length; with an odd count it would
        // index past the end.
        for (int i = 0; i < params.length; i += 2) {
            requestParams.addBodyParameter(params[i], params[i + 1]);
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // getIntValue gives 0 for a missing code, so such a reply goes to handlerFailData.
                // The success callback gets the whole raw reply, not just its data.
                if (json.getIntValue("code") == CODE_SUCCESS) {
                    callBack.handlerSuccessData(result, tag);
                } else {
                    callBack.handlerFailData(json.getString("msg"), tag);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null message into the text "null", so the callback never
                // gets null here.
                callBack.handleErrorData(String.valueOf(ex.getMessage()), tag);
            }

            // Cancellation and completion call nothing, so a cancelled request reaches none of the
            // callback's methods.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
