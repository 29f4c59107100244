/*
 * Hosts the app's four main screens inside one drawer-based activity and downloads a banner image
 * to external storage. On creation it reads a banner URL from the launching intent and adds or
 * reuses four fragments in container_ll. It also registers with EventBus and asks for storage
 * permission through MainActivityPermissionsDispatcher before startLoad runs. Drawer row clicks
 * and bus events both switch screens the same way: they show one fragment, hide the other three
 * and make the matching indicator line visible. The back key needs two presses within two seconds
 * to quit.
 */
package com.telterix.nanrenzhuang.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telterix.nanrenzhuang.R;
import com.telterix.nanrenzhuangandroid.act.LoginActivity;
import com.telterix.nanrenzhuangandroid.act.SearchConsultActivity;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.fragment.ElectronFragment;
import com.telterix.nanrenzhuangandroid.fragment.MainFragment;
import com.telterix.nanrenzhuang.fragment.PersonalFragment;
import com.telterix.nanrenzhuangandroid.fragment.PrivacyFragment;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.SPUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity {

	@BindView(R.id.consult_line)
	View consultLine;
	@BindView(R.id.consult_ll)
	LinearLayout consultLl;
	@BindView(R.id.electron_line)
	View electronLine;
	@BindView(R.id.electron_ll)
	LinearLayout electronLl;
	@BindView(R.id.agreement_line)
	View agreementLine;
	@BindView(R.id.agree_ll)
	LinearLayout agreeLl;
	@BindView(R.id.contact_line)
	View contactLine;
	@BindView(R.id.contact_ll)
	LinearLayout contactLl;
	@BindView(R.id.dl_layout)
	DrawerLayout dlLayout;
	@BindView(R.id.vip_line)
	View vipLine;
	@BindView(R.id.vip_ll)
	LinearLayout vipLl;
	@BindView(R.id.container_ll)
	FrameLayout containerLl;
	@BindView(R.id.activation_line)
	View activationLine;
	@BindView(R.id.activation_ll)
	LinearLayout activationLl;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	/**
	 * Taken from the intent's url extra; null or empty means no banner download is attempted.
	 */
	private String banner = "";
	/**
	 * Directory for the banner file, ending in /man/; it is just /man/ when external storage is
	 * not mounted, because getSDPath then returns an empty string.
	 */
	private String path = "";

	/**
	 * One instance of each screen, either created in init_fragment or recovered from the
	 * FragmentManager by tag; the show methods assume all four are non-null.
	 */
	MainFragment mainFragment;
	ElectronFragment electronFragment;
	PersonalFragment personalFragment;
	PrivacyFragment privacyFragment;

	@Override
	protected int getContentView() {
		return R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// banner and path are set before the permission check because, when permission is already
		// held, startLoad can run at once and reads both.
		banner = getIntent().getStringExtra("url");
		path = getSDPath() +  "/man/";
		// The dispatcher calls startLoad once the storage permissions are held, requesting them
		// first if needed; the user's answer comes back through onRequestPermissionsResult.
		MainActivityPermissionsDispatcher.startLoadWithPermissionCheck(this);
		MyInfo.getInstance().getCache(mContext);
		init_fragment();
		// Registered here and removed in onDestroy, so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().register(this);
	}

	/**
	 * Returns the external storage root as a string when it is mounted and an empty string
	 * otherwise; callers append their subpath to either result.
	 */
	public String getSDPath(){
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
		if(sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory();//获取根目录
			return sdDir.toString();
		}
		return "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Tags are the fragments' simple class names, so after the activity is recreated the existing
	 * fragments are found and reused instead of being added a second time.
	 */
	private void init_fragment(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mainFragment = (MainFragment) fm.findFragmentByTag(MainFragment.class.getSimpleName());
		if (mainFragment==null){
			mainFragment = new MainFragment();
			mainFragment.setMyCallback(this);
			ft.add(R.id.container_ll, mainFragment, mainFragment.getClass().getSimpleName());
		}

		electronFragment = (ElectronFragment) fm.findFragmentByTag(ElectronFragment.class.getSimpleName());
		if (electronFragment==null){
			electronFragment = new ElectronFragment();
			electronFragment.setMyCallback(this);
			ft.add(R.id.container_ll, electronFragment, electronFragment.getClass().getSimpleName());
		}

		personalFragment = (PersonalFragment) fm.findFragmentByTag(PersonalFragment.class.getSimpleName());
		if (personalFragment==null){
			personalFragment = new PersonalFragment();
			personalFragment.setMyCallback(this);
			ft.add(R.id.container_ll, personalFragment, personalFragment.getClass().getSimpleName());
		}

		privacyFragment = (PrivacyFragment) fm.findFragmentByTag(PrivacyFragment.class.getSimpleName());
		if (privacyFragment==null){
			privacyFragment = new PrivacyFragment();
			ft.add(R.id.container_ll, privacyFragment, privacyFragment.getClass().getSimpleName());
		}

		// All four share one container, so visibility alone decides which screen shows; the
		// consult screen is the starting one.
		ft.show(mainFragment);
		ft.hide(electronFragment);
		ft.hide(personalFragment);
		ft.hide(privacyFragment);
		ft.commit();
	}

	@OnClick({R.id.consult_ll, R.id.electron_ll, R.id.agree_ll, R.id.contact_ll, R.id.vip_ll, R.id.activation_ll})
	public void onViewClicked(View view) {
		// Each screen-switching case closes the drawer, swaps the fragment and makes exactly one
		// indicator line visible; contact leaves the indicators unchanged because it opens another
		// app instead.
		switch (view.getId()) {
			case R.id.consult_ll:
				closeDrawer();
				showConsult();
				consultLine.setVisibility(View.VISIBLE);
				electronLine.setVisibility(View.INVISIBLE);
				vipLine.setVisibility(View.INVISIBLE);
				agreementLine.setVisibility(View.INVISIBLE);
				contactLine.setVisibility(View.INVISIBLE);
				activationLine.setVisibility(View.INVISIBLE);
				break;
			case R.id.electron_ll:
				closeDrawer();
				showElectron();
				consultLine.setVisibility(View.INVISIBLE);
				electronLine.setVisibility(View.VISIBLE);
				vipLine.setVisibility(View.INVISIBLE);
				agreementLine.setVisibility(View.INVISIBLE);
				contactLine.setVisibility(View.INVISIBLE);
				activationLine.setVisibility(View.INVISIBLE);
				break;
			case R.id.agree_ll:
				closeDrawer();
				showPrivacy();
				consultLine.setVisibility(View.INVISIBLE);
				electronLine.setVisibility(View.INVISIBLE);
				vipLine.setVisibility(View.INVISIBLE);
				agreementLine.setVisibility(View.VISIBLE);
				contactLine.setVisibility(View.INVISIBLE);
				activationLine.setVisibility(View.INVISIBLE);
				break;
			case R.id.contact_ll:
				closeDrawer();
				// The message/rfc822 type narrows the chooser to email apps, with the recipient
				// and subject filled in and an empty body.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL , new String[]{"feedback@mail.example"});
				i.putExtra(Intent.EXTRA_SUBJECT, "男人装意见反馈");
				i.putExtra(Intent.EXTRA_TEXT   , "");
				startActivity(Intent.createChooser(i, "Select email application."));
				break;
			case R.id.vip_ll:
				closeDrawer();
				// An id above 0 counts as logged in; otherwise LoginActivity opens with request
				// code 10 and the current screen does not change.
				if (MyInfo.getInstance().getId() > 0) {
					showPersonal();
					consultLine.setVisibility(View.INVISIBLE);
					electronLine.setVisibility(View.INVISIBLE);
					vipLine.setVisibility(View.VISIBLE);
					agreementLine.setVisibility(View.INVISIBLE);
					contactLine.setVisibility(View.INVISIBLE);
					activationLine.setVisibility(View.INVISIBLE);
				}else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivityForResult(intent, 10);
				}
				break;
		}
	}

	private void closeDrawer(){
		dlLayout.closeDrawer(Gravity.START);
	}

	private void openDrawer(){
		dlLayout.openDrawer(Gravity.START);
	}

	private void showConsult(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.show(mainFragment);
		ft.hide(electronFragment);
		ft.hide(personalFragment);
		ft.hide(privacyFragment);
		// Because commit only schedules the transaction, the refresh is requested before the show
		// takes effect.
		mainFragment.doRefresh();
		ft.commit();
	}

	private void showElectron(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(mainFragment);
		ft.show(electronFragment);
		ft.hide(personalFragment);
		ft.hide(privacyFragment);
		electronFragment.doRefresh();
		ft.commit();
	}

	private void showPersonal(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(mainFragment);
		ft.hide(electronFragment);
		ft.show(personalFragment);
		ft.hide(privacyFragment);
		// Commits even after state has been saved, and does no refresh of its own; the login
		// branch of handlerEvent calls doRefresh right after.
		ft.commitAllowingStateLoss();
	}

	private void showPrivacy(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(mainFragment);
		ft.hide(electronFragment);
		ft.hide(personalFragment);
		ft.show(privacyFragment);
		privacyFragment.doRefresh();
		ft.commit();
	}

	@Override
	public void click(int id) {
		// super.click runs first for every id; then menu opens the drawer from the start edge and
		// search starts SearchConsultActivity.
		super.click(id);
		switch (id){
			case R.id.menu://menu button
				openDrawer();
				break;
			case R.id.search://Search
				Intent intent = new Intent(mContext, SearchConsultActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handlerEvent(String s){
		// Only the literal strings sign_out and login are acted on, and any other string on the
		// bus is ignored; sign-out returns to the consult screen and refreshes it.
		if (s.equals("sign_out")) {//receive sign out notice
			consultLine.setVisibility(View.VISIBLE);
			electronLine.setVisibility(View.INVISIBLE);
			vipLine.setVisibility(View.INVISIBLE);
			agreementLine.setVisibility(View.INVISIBLE);
			contactLine.setVisibility(View.INVISIBLE);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(mainFragment);
			ft.hide(electronFragment);
			ft.hide(personalFragment);
			ft.hide(privacyFragment);
			mainFragment.doRefresh();
			// Like showPersonal: the event can come while this activity's state is saved.
			ft.commitAllowingStateLoss();
		}else if (s.equals("login")){//receive login notice
			// Login shows the personal screen, refreshes it and moves the indicator to the vip
			// row.
			showPersonal();
			personalFragment.doRefresh();
			consultLine.setVisibility(View.INVISIBLE);
			electronLine.setVisibility(View.INVISIBLE);
			vipLine.setVisibility(View.VISIBLE);
			agreementLine.setVisibility(View.INVISIBLE);
			contactLine.setVisibility(View.INVISIBLE);
		}
	}

	@NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void startLoad() {
		File file = new File(getSDPath() + "/man/banner.jpg");
		String url = (String) SPUtils.get(mContext, "banner", "");
        // Downloads when the intent's URL differs from the one saved after the last successful
        // download, or when it matches but the file is gone. Example: saved A, intent A and
        // banner.jpg present means nothing is fetched; intent B triggers a download.
        if (banner!=null && banner.length() > 0) {
			if (!banner.equals(url)) {
				downloadFile(banner, path);
			} else if (!file.exists()) {
				downloadFile(banner, path);
			}
        }
	}

	@NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showRationaleForLoad(final PermissionRequest request) {
		// proceed continues with the storage permission request and cancel abandons it.
		new AlertDialog.Builder(mContext)
				.setMessage("app需要使用您的读写权限")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.show();
	}

	@NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showDeniedForLoad() {
		SnackUtils.showError(mRootView, "您已拒绝了读写权限！");
	}

	@NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	void showNeverAskForLoad() {
		// The positive button opens the general system settings screen, where the user has to
		// grant storage access by hand.
		new AlertDialog.Builder(mContext)
				.setMessage("您已禁止app使用您的读写权限,请到设置中开启。")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE){
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent);
						} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						{
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent);
						}
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();
	}

	@SuppressLint("NeedOnRequestPermissionsResult")
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets the dispatcher run startLoad or the denial handler for the
		// request it made.
		MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
	}

	private void downloadFile(final String url, String path){
		RequestParams requestParams = new RequestParams(url);
		// The file is always named banner.jpg inside path, matching the File that startLoad checks
		// for.
		requestParams.setSaveFilePath(path + "banner.jpg");
		x.http().get(requestParams, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {

			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {

			}

			@Override
			public void onSuccess(File result) {
				Log.v("downloadFile", "success");
				// The URL is saved only after a successful download, so a failed attempt is tried
				// again on the next launch because the saved URL still differs.
				SPUtils.put(mContext, "banner", url);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from a held key, so holding back cannot
		// count as the second press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void exit() {
		// The gap must exceed 2000 ms for the toast to show; otherwise the app closes. Example:
		// presses at 10,000 and 11,500 ms are 1,500 apart, so the second one finishes the activity
		// and ends the process through System.exit.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			Toast.makeText(this, "在按一次退出男人装。", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
}
