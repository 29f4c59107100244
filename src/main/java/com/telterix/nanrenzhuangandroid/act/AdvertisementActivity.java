/*
 * Shows a full-screen splash banner with a three-second countdown, then opens MainActivity and
 * passes on the "url" extra it was started with. onCreate loads the banner from external storage
 * when the file exists, or a bundled image otherwise, and starts a runnable that ticks once per
 * second on the shared handler. Tapping the skip text or letting the countdown reach zero launches
 * MainActivity and finishes. Both paths, and onDestroy, clear the handler's pending callbacks, so
 * MainActivity is started only once.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.utils.MyUtils;

import java.io.File;

public class AdvertisementActivity extends AppCompatActivity {
	private ImageView imageView;
	private TextView tvJump;

	/**
	 * Seconds left on the countdown. The runnable decrements before it updates the text, so the
	 * ticks show 2, 1 and 0, and the launch happens on the third tick, about three seconds after
	 * onCreate.
	 */
	private int count = 3;
	private String url = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		url = getIntent().getStringExtra("url");
		MyUtils.setTranslucent(this);
		getWindow()
		  .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//进入无标题栏,全屏
		imageView = findViewById(R.id.image);
		File file = new File(getSDPath() + "/man/banner.jpg");
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(getSDPath() + "/man/banner.jpg");
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.mipmap.open_banner);
		}
		tvJump = findViewById(R.id.tv_jump);
		tvJump.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// Removes the pending tick first, so the countdown cannot start MainActivity a
				// second time after this click.
				handler.removeCallbacksAndMessages(null);
				Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				finish();
			}
		});
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Returns the external storage root path, or an empty string when storage is not mounted.
	 */
	public String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState()
		  .equals(android.os.Environment.MEDIA_MOUNTED);
		return sdCardExist ? Environment.getExternalStorageDirectory()
		  .toString() : "";
	}

	/**
	 * Created with the activity on the main thread, so posted runnables run there and can update
	 * tvJump. Because handler and runnable are fields, they already exist when onCreate posts the
	 * first tick.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override public void run() {
			count--;
			tvJump.setText("跳过广告 " + count);
			if (count > 0) {
				handler.postDelayed(this, 1000);
			} else if (count == 0) {
				Intent intent = new Intent(AdvertisementActivity.this, MainActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// A tick still pending would open MainActivity after the user has left this screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
