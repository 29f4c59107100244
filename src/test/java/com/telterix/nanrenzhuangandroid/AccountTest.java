/*
 * Drives the account screens end to end against the stub server: logging in from the main screen's
 * personal entry, the forgot-password link, what the personal tab shows for plain and VIP users,
 * and logging out through the confirmation dialog. Each test starts logged out because AppTestBase
 * clears the cached user, and cacheUser seeds a logged-in state where a test needs one.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.act.ForgetPasswordActivity;
import com.telterix.nanrenzhuangandroid.act.LoginActivity;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;
import com.telterix.nanrenzhuangandroid.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.telterix.nanrenzhuangandroid.MainScreenTest.tab;
import static com.telterix.nanrenzhuangandroid.MainScreenTest.underlined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private LoginActivity openLogin(MainActivity main) {
        // Tapping the personal entry while logged out makes MainActivity start LoginActivity for a
        // result; the test builds that activity from the very intent main sent.
        click(main.findViewById(R.id.vip_ll));
        return start(Robolectric.buildActivity(LoginActivity.class, startedForResult(main, LoginActivity.class).intent));
    }

    private static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.ed_account)).setText(account);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        click(login.findViewById(R.id.login));
    }

    @Test
    public void logInChecksTheFormAndTheServerThenShowsThePersonalTab() {
        MainActivity main = start(MainActivity.class);
        LoginActivity login = openLogin(main);
        // Empty fields are rejected on screen before any request is made: first the account
        // prompt, then the password prompt.
        logIn(login, "", "");
        assertTrue(screenText(login).contains("请输入您的账号哦~"));
        logIn(login, "zhangsan", "");
        assertTrue(screenText(login).contains("请输入您的密码哦~"));
        logIn(login, "zhangsan", "wrong");
        // The wrong-password message comes from the server reply, so the test polls the main
        // looper instead of asserting at once.
        waitFor(() -> screenText(login).contains("密码错误"));
        assertFalse(login.isFinishing());

        logIn(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Zeroing the id in memory before reloading shows that the login saved id 1 to
        // SharedPreferences, not only to the singleton.
        MyInfo.getInstance().setId(0);
        MyInfo.getInstance().getCache(RuntimeEnvironment.getApplication());
        assertEquals(1, MyInfo.getInstance().getId());
        // After the result arrives, the main screen has switched to the personal tab and
        // underlined its entry.
        assertFalse(tab(main, "PersonalFragment").isHidden());
        assertTrue(underlined(main, R.id.vip_line));
        assertEquals("用户名：zhangsan", ((TextView) tab(main, "PersonalFragment").getView().findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void forgotPasswordLinkOpensTheResetScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.forget_password));
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalTabShowsVipDatesOrTheBuyEntry() {
        // A non-VIP user (is_vip 0) sees the buy entry and no purchase dates.
        cacheUser(1, "zhangsan", 0, "sk-zhangsan-0001");
        MainActivity member = start(MainActivity.class);
        click(member.findViewById(R.id.vip_ll));
        View personal = tab(member, "PersonalFragment").getView();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.go_buy).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.buy_ll).getVisibility());

        // The buy and expiry times are set first because cacheUser leaves other fields alone, so
        // writeToCache stores them together with the VIP user.
        MyInfo.getInstance().setBuy_time("2026-06-01");
        MyInfo.getInstance().setExp_time("2027-06-01");
        cacheUser(2, "lisi", 1, "sk-lisi-0002");
        MainActivity vip = start(MainActivity.class);
        click(vip.findViewById(R.id.vip_ll));
        View vipPersonal = tab(vip, "PersonalFragment").getView();
        assertEquals(View.GONE, vipPersonal.findViewById(R.id.go_buy).getVisibility());
        assertEquals(View.VISIBLE, vipPersonal.findViewById(R.id.exp_ll).getVisibility());
        assertEquals("2027-06-01", ((TextView) vipPersonal.findViewById(R.id.exp_time)).getText().toString());
        assertEquals("用户名：lisi", ((TextView) vipPersonal.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void logOutAfterConfirmingClearsTheUserAndGoesBackToTheNews() {
        cacheUser(1, "zhangsan", 0, "sk-zhangsan-0001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(controller);
        click(main.findViewById(R.id.vip_ll));
        click(tab(main, "PersonalFragment").getView().findViewById(R.id.login_out));
        // The logout confirmation is shown as a DialogFragment under the tag "tip".
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tip");
        assertEquals("是否确认退出当前账号？", ((TextView) tip.getView().findViewById(R.id.tv_content)).getText().toString());
        click(tip.getView().findViewById(R.id.sure));

        assertEquals(0, MyInfo.getInstance().getId());
        // The default of -1 proves the key holds a stored 0 rather than being missing.
        assertEquals(0, SPUtils.get(RuntimeEnvironment.getApplication(), "id", -1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(tab(main, "MainFragment").isHidden());
        assertTrue(tab(main, "PersonalFragment").isHidden());
        assertTrue(underlined(main, R.id.consult_line));
        assertFalse(underlined(main, R.id.vip_line));

        // The event can also come while another screen is in front and this one's state is saved.
        EventBus.getDefault().post("login");
        // Pausing, saving state and stopping puts the activity in the background before sign_out
        // is posted; after the restart, idling the looper runs the queued work, and the news tab
        // must be showing again.
        controller.pause().saveInstanceState(new Bundle()).stop();
        EventBus.getDefault().post("sign_out");
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(main, "MainFragment").isHidden());
        assertTrue(tab(main, "PersonalFragment").isHidden());
    }
}
