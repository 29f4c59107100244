package com.telterix.nanrenzhuangandroid.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.utils.AppApi;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AppCompatActivity implements HandleDataCallBack {
    /**
     * Set once the advertisement request has ended, by any of the three callbacks. The delayed
     * checks in onCreate and delay100 read it to decide when to leave the splash screen.
     */
    private boolean isGet = false;
    private String url;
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
        // The Handler is created on the main thread, so both runnables run there. The first check
        // waits 1000 ms, so the splash always shows for at least one second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGet) {
                    Intent intent = new Intent(WelcomeActivity.this, AdvertisementActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                } else {
                    // If the advert data has not arrived yet, keep checking every 100 ms.
                    delay100();
                }
            }
        }, 1000L);

        AppApi.getAdvisement(this, 0, this);
    }

    /**
     * Re-posts itself every 100 ms until isGet is true, then opens the advert screen and finishes
     * this one.
     */
    private void delay100() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGet) {
                    Intent intent = new Intent(WelcomeActivity.this, AdvertisementActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                }else{
                    delay100();
                }
            }
        },100L);
    }

    @Override
    public void handlerSuccessData(String result, int tag) {

        // url is assigned before isGet, so a check that sees isGet as true also sees the url.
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
