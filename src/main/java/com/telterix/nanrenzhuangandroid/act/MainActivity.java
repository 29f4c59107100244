/*
 * A drawer-driven main screen that keeps four fragments stacked in one container and switches
 * between them by showing one and hiding the rest. Each drawer row has an underline view that
 * marks the current choice. onCreate reads a banner URL from the launching intent and asks the
 * permission dispatcher for storage access before startLoad may download it. It then loads cached
 * user info, builds the fragments and registers for string events. The member row opens a login
 * screen when no user id is cached, "login" and "sign_out" events switch pages later, and the back
 * key needs two presses within two seconds to quit.
 */
package com.telterix.nanrenzhuangandroid.act;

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

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.fragment.ElectronFragment;
import com.telterix.nanrenzhuangandroid.fragment.MainFragment;
import com.telterix.nanrenzhuangandroid.fragment.PersonalFragment;
import com.telterix.nanrenzhuangandroid.fragment.PrivacyFragment;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.SPUtils;
import com.telterix.nanrenzhuangandroid.utils.SnackUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher class in this package calls the storage methods below; startLoad runs only once
 * read and write storage access are held.
 */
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

    /**
     * Created or recovered in init_fragment; every show method and handlerEvent dereferences them,
     * so init_fragment must have run first.
     */
    MainFragment mainFragment;
    PersonalFragment personalFragment;
    PrivacyFragment privacyFragment;
    ElectronFragment electronFragment;

    /**
     * banner holds the launching intent's "url" extra and may become null; path is the folder for
     * the downloaded image and always ends in "/man/".
     */
    private String banner="";
    private String path="";

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing; startLoad checks for null and
        // empty before using it.
        banner=getIntent().getStringExtra("url");
        // When no card is mounted, getSDPath returns "" and path becomes just "/man/".
        path=getSDPath()+"/man/";
        // Runs before the fragments exist. If permission is already held, startLoad and any
        // download start here; otherwise startLoad runs later from onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.startLoadWithPermissionCheck(MainActivity.this);
        MyInfo.getInstance().getCache(mContext);
        init_fragment();
        // Registered only after init_fragment, because handlerEvent uses the fragment fields;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    //check sdcard
    public String getSDPath(){
        // Only the mounted state counts; any other storage state gives "".
        boolean sdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return  sdCardExist? Environment.getExternalStorageDirectory().toString():"";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fragments are found by their simple class name tag, so a recreated activity reuses the
     * fragments the manager restored instead of adding duplicates. Only newly created fragments
     * get this activity as callback, and privacyFragment never gets one. All four are added to the
     * same container in one transaction.
     */
    private void init_fragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mainFragment = (MainFragment) fm.findFragmentByTag(MainFragment.class.getSimpleName());
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            mainFragment.setMyCallback(this);
            ft.add(R.id.container_ll, mainFragment, mainFragment.getClass().getSimpleName());
        }
        electronFragment = (ElectronFragment) fm.findFragmentByTag(ElectronFragment.class.getSimpleName());
        if (electronFragment == null) {
            electronFragment = new ElectronFragment();
            electronFragment.setMyCallback(this);
            ft.add(R.id.container_ll, electronFragment, electronFragment.getClass().getSimpleName());
        }
        personalFragment = (PersonalFragment) fm.findFragmentByTag(PersonalFragment.class.getSimpleName());
        if (personalFragment == null) {
            personalFragment = new PersonalFragment();
            personalFragment.setMyCallback(this);
            ft.add(R.id.container_ll, personalFragment, personalFragment.getClass().getSimpleName());
        }
        privacyFragment = (PrivacyFragment) fm.findFragmentByTag(PrivacyFragment.class.getSimpleName());
        if (privacyFragment == null) {
            privacyFragment = new PrivacyFragment();
            ft.add(R.id.container_ll, privacyFragment, privacyFragment.getClass().getSimpleName());
        }

        // Runs for new and recovered fragments alike, so after creation or restore the consult
        // page is the visible one.
        ft.show(mainFragment);
        ft.hide(electronFragment);
        ft.hide(personalFragment);
        ft.hide(privacyFragment);
        ft.commit();
    }

    /**
     * Each page row closes the drawer, switches the fragment and leaves only its own underline
     * visible. The contact row leaves the underlines as they are, since it opens a mail chooser
     * instead of a page.
     */
    @OnClick({R.id.consult_ll, R.id.electron_ll, R.id.agree_ll, R.id.contact_ll, R.id.vip_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consult_ll:
                closeDrawer();
                showConsult();
                consultLine.setVisibility(View.VISIBLE);
                electronLine.setVisibility(View.INVISIBLE);
                vipLine.setVisibility(View.INVISIBLE);
                agreementLine.setVisibility(View.INVISIBLE);
                contactLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.electron_ll:
                closeDrawer();
                showElectron();
                consultLine.setVisibility(View.INVISIBLE);
                electronLine.setVisibility(View.VISIBLE);
                vipLine.setVisibility(View.INVISIBLE);
                agreementLine.setVisibility(View.INVISIBLE);
                contactLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.agree_ll:
                closeDrawer();
                showPrivacy();
                consultLine.setVisibility(View.INVISIBLE);
                electronLine.setVisibility(View.INVISIBLE);
                vipLine.setVisibility(View.INVISIBLE);
                agreementLine.setVisibility(View.VISIBLE);
                contactLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.contact_ll:
                closeDrawer();
                // The message/rfc822 type makes the chooser offer mail apps, with recipient,
                // subject and an empty body filled in.
                Intent email=new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
                email.putExtra(Intent.EXTRA_SUBJECT, "男人装意见反馈");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, "Select email application."));
                break;
            case R.id.vip_ll:
                closeDrawer();
                // An id above zero means cached user info exists. Otherwise the login screen
                // starts with request code 10, and the member page is shown later when
                // handlerEvent receives "login".
                if (MyInfo.getInstance().getId()>0){
                    showPersonal();
                    consultLine.setVisibility(View.INVISIBLE);
                    electronLine.setVisibility(View.INVISIBLE);
                    vipLine.setVisibility(View.VISIBLE);
                    agreementLine.setVisibility(View.INVISIBLE);
                    contactLine.setVisibility(View.INVISIBLE);
                }else{
                    Intent intent=new Intent(mContext,LoginActivity.class);
                    startActivityForResult(intent,10);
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

    /**
     * The show and hide steps go into one transaction, so they apply together on commit. doRefresh
     * is called on the fragment object before the commit, not after the page becomes visible.
     */
    private void showConsult(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(mainFragment);
        ft.hide(electronFragment);
        ft.hide(personalFragment);
        ft.hide(privacyFragment);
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

    /**
     * Unlike the other show methods, this one commits while allowing state loss and refreshes
     * nothing; the "login" branch of handlerEvent refreshes personalFragment after calling it.
     */
    private void showPersonal(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mainFragment);
        ft.hide(electronFragment);
        ft.show(personalFragment);
        ft.hide(privacyFragment);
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

    /**
     * The base class handling runs first. The menu id opens the drawer from the start edge, the
     * search id opens the search screen, and other ids do nothing here.
     */
    @Override
    public void click(int id) {
        super.click(id);
        switch (id){
            case R.id.menu:
                openDrawer();
                break;
            case R.id.search:
                Intent intent=new Intent(mContext,SearchConsultActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes views and fragments; strings other than
     * "sign_out" and "login" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(String s) {
        if (s.equals("sign_out")){
            // Returns to the same state init_fragment sets up: the consult page with its
            // underline, refreshed.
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
        }else if (s.equals("login")){
            // showPersonal does not refresh, so the member page is refreshed here; then the
            // underline moves to the member row.
            showPersonal();
            personalFragment.doRefresh();
            consultLine.setVisibility(View.INVISIBLE);
            electronLine.setVisibility(View.INVISIBLE);
            vipLine.setVisibility(View.VISIBLE);
            agreementLine.setVisibility(View.INVISIBLE);
            contactLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Downloads only when the stored URL differs or the file is missing. For example, stored "a"
     * and intent "b" downloads; intent "a" with banner.jpg deleted downloads again; a null or
     * empty intent URL does nothing. The checked file is the same file downloadFile writes, path
     * plus "banner.jpg". The stored URL changes only on a successful download, so a failed one is
     * tried again on the next launch.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startLoad() {
        File file=new File(getSDPath()+"/man/banner.jpg");
        String url= (String) SPUtils.get(mContext,"banner","");
        // download the banner when its url changed or the cached file is gone
        if (banner!=null&&banner.length()>0){
            if (!banner.equals(url)){
                downloadFile(banner,path);
            }else{
                if (!file.exists()){
                    downloadFile(banner,path);
                }
            }
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForLoad(final PermissionRequest request) {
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

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForLoad() {
        // Reports the refusal in an error snackbar on the base class's root view.
        SnackUtils.showError(mRootView,"您已拒绝了读写权限！");
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForLoad() {
        new AlertDialog.Builder(mContext)
                .setMessage("您已禁止app使用您的读写权限,请到设置中开启。")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either branch opens the general system settings screen, where the user
                        // can enable storage access by hand.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                            Intent intent=new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent=new Intent(Settings.ACTION_SETTINGS);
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
        // Forwards the result so the dispatcher can match the request code and run startLoad or
        // the pending rationale grant.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
    }

    /**
     * Saves to path plus "banner.jpg", replacing any earlier banner. Only onSuccess stores the URL
     * under "banner", which lets startLoad skip the next download. An error only prints the stack
     * trace and leaves the stored URL unchanged.
     */
    private void downloadFile(final String url, String path){
        RequestParams requestParams=new RequestParams(url);
        requestParams.setSaveFilePath(path+"banner.jpg");
        x.http().get(requestParams, new org.xutils.common.Callback.ProgressCallback<File>() {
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
                Log.v("downloadFile","success");
                SPUtils.put(mContext,"banner",url);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat events from holding the key, so a long press
        // counts as one press.
        if(keyCode== KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            exit();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * Time of the last first back press. It starts at 0, so the first press always shows the
     * toast, because the current time is far above 2000 ms.
     */
    private long mExitTime;

    // press back twice within two seconds to quit
    public void exit(){
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 gives
        // 1500, which is at most 2000, so the activity finishes and the process exits. A press at
        // 12500 instead shows the toast again and resets the timer.
        if((System.currentTimeMillis()-mExitTime)>2000){
            Toast.makeText(this,"在按一次退出男人装。",Toast.LENGTH_SHORT).show();
            mExitTime=System.currentTimeMillis();
        }else{
            finish();
            System.exit(0);
        }
    }
}
