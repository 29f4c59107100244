package com.telterix.nanrenzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuangandroid.act.AdvertisementActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;

/**
 * APP的闪屏页
 */
public class WelcomeActivity extends AppCompatActivity  implements HandleDataCallBack{
    /**
     * Set by the advertisement response and read by the timer once isGet is true.
     */
    private String url ;
    private boolean isGet = false;
    /**
     * Runs the delayed checks; onDestroy drops the one still pending.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        MyUtils.setTranslucent(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the splash for at least one second, then waits for the advertisement request to end
        // before moving on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGet){
                    Intent intent = new Intent(WelcomeActivity.this, AdvertisementActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    finish();
                }else {
                    delay100();
                }
            }
        },1000);
        AppApi.getAdvisement(this,0,this);
    }

    /**
     * Re-checks every 100 ms until the advertisement request has ended, then opens
     * AdvertisementActivity and closes this screen.
     */
    private void delay100() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGet){
                    Intent intent = new Intent(WelcomeActivity.this, AdvertisementActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    finish();
                }else {
                    delay100();
                }
            }
        },100);
    }

    @Override
    public void handlerSuccessData(String result, int tag) {
        // Expects a data object holding AD_IMG. url is set before isGet, so the timer never sees
        // isGet true with url unset.
        url = JSON.parseObject(result).getJSONObject("data").getString("AD_IMG");
        isGet = true;
    }

    @Override
    public void handlerFailData(String failString, int tag) {
        // The advert screen still follows, with no url, so no new banner is downloaded.
        isGet = true;
    }

    @Override
    public void handleErrorData(String error, int tag) {
        isGet = true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
