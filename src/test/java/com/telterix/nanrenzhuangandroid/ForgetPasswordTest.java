/*
 * Walks the password-reset screen through each refusal and then a wrong and a right code. It
 * shares the screen through a field that two helpers use: one fills the four text fields, and one
 * presses the confirm button and checks that the expected message appears. The code must first be
 * requested for a valid number; the test reads it from the stub server. A wrong code must leave
 * the screen open and the old password working, while the right code must finish the screen and
 * switch the login to the new password.
 */
package com.telterix.nanrenzhuangandroid;

import android.widget.EditText;

import com.telterix.nanrenzhuangandroid.act.ForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordTest extends AppTestBase {
    private ForgetPasswordActivity screen;

    /**
     * Every field is overwritten on each call, so an empty argument clears whatever an earlier
     * step left in that field.
     */
    private void fill(String phone, String code, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.ed_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.ed_code)).setText(code);
        ((EditText) screen.findViewById(R.id.ed_password)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password)).setText(confirm);
    }

    /**
     * The expected text doubles as the assertion message, so a failure names the refusal that did
     * not appear.
     */
    private void expectRefused(String message) {
        click(screen.findViewById(R.id.sure));
        assertTrue(message, screenText(screen).contains(message));
    }

    @Test
    public void resetNeedsAValidPhoneTheFieldsInOrderAndTheCodeTheServerSent() throws Exception {
        screen = start(ForgetPasswordActivity.class);
        // A number starting with 2 is refused before any code is requested.
        fill("23800000001", "", "", "");
        click(screen.findViewById(R.id.get_code));
        assertTrue(screenText(screen).contains("您输入的手机号不合法~"));

        fill("13800000001", "", "", "");
        click(screen.findViewById(R.id.get_code));
        // The button is disabled as soon as the request starts, before the success message
        // arrives.
        assertFalse(screen.findViewById(R.id.get_code).isEnabled());
        waitFor(() -> screenText(screen).contains("验证码发送成功！"));
        String code = server.sentCode("13800000001");

        fill("", "", "", "");
        expectRefused("请输入您的手机号哦~");
        fill("13800000001", "", "", "");
        expectRefused("请输入您的验证码哦~");
        fill("13800000001", code, "", "");
        expectRefused("请输入您的密码哦~");
        fill("13800000001", code, "newpass", "");
        expectRefused("请确认您的密码哦~");
        // The confirmation differs from the password only in the case of its first letter, so the
        // comparison must be case-sensitive.
        fill("13800000001", code, "newpass", "Newpass");
        expectRefused("您两次输入的密码不一致哦~");

        // This always picks a code that differs from the one sent. For example, a sent code 482913
        // gives 000000, and a sent code 000000 gives 111111.
        fill("13800000001", code.equals("000000") ? "111111" : "000000", "newpass", "newpass");
        click(screen.findViewById(R.id.sure));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        // The screen stayed open after the wrong code, and the old password 123456 still logs in,
        // so nothing was changed on the server.
        assertTrue(post("api/login", "account=13800000001&password=123456").contains("\"code\":200"));

        fill("13800000001", code, "newpass", "newpass");
        click(screen.findViewById(R.id.sure));
        waitFor(screen::isFinishing);
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(post("api/login", "account=13800000001&password=newpass").contains("\"code\":200"));
    }
}
