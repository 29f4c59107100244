/*
 * Drives a VIP purchase from the personal tab through BuyVipActivity and back, against the stub
 * server and the payment SDK's test hook. The cached user starts with is_vip 0. Three pay attempts
 * follow. The first, with the item unchecked, is refused on screen. The second, with no SDK result
 * set, ends in a cancel toast. The third is answered paid and must reach the server as the second
 * order before the test marks it paid. Only then does the purchase screen finish with RESULT_OK,
 * and that result is fed back to MainActivity to check the tab's refresh.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.act.BuyVipActivity;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.telterix.nanrenzhuangandroid.MainScreenTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyVipTest extends AppTestBase {

    @Test
    public void buyingVipIsRefusedUnpaidAndRefreshesThePersonalTabOncePaid() throws Exception {
        cacheUser(1, "zhangsan", 0, "sk-zhangsan-0001");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.vip_ll));
        View personal = tab(main, "PersonalFragment").getView();
        click(personal.findViewById(R.id.go_buy));
        // The intent MainActivity launched for a result is reused twice: to build the purchase
        // screen, and later to deliver its result back.
        ShadowActivity.IntentForResult buy = startedForResult(main, BuyVipActivity.class);
        assertEquals("30.00", buy.intent.getStringExtra("price"));

        BuyVipActivity buyVip = start(Robolectric.buildActivity(BuyVipActivity.class, buy.intent));
        TextView total = buyVip.findViewById(R.id.pay_tip);
        assertEquals("总价：￥30.00", total.getText().toString());
        ((CheckBox) buyVip.findViewById(R.id.is_check_buy)).setChecked(false);
        // Unchecking the only item drops the total to zero, and the pay button then refuses to go
        // on.
        assertEquals("总价：￥0", total.getText().toString());
        click(buyVip.findViewById(R.id.pay));
        assertTrue(screenText(buyVip).contains("您尚未选中任何商品！"));

        ((CheckBox) buyVip.findViewById(R.id.is_check_buy)).setChecked(true);
        click(buyVip.findViewById(R.id.pay));
        // No SDK result has been set yet, so this attempt ends in the cancel toast and the user
        // stays non-VIP. The order count below still reaches 2, which shows this attempt placed an
        // order too.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buyVip.isFinishing());
        assertEquals(0, MyInfo.getInstance().getIs_vip());

        // The SDK answers paid, and the payment service confirms this attempt's order to the server
        // while the main looper, which would take the order to the SDK, stands still.
        PayTask.setNextResultForTest("9000");
        buyVip.findViewById(R.id.pay).performClick();
        // The loop polls every 20 ms for at most 15 s, about 750 checks. This lets the order
        // arrive from a background thread; the assert after it reports a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (server.orders() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2, server.orders());
        server.payLatestOrder();
        waitFor(buyVip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(buyVip).getResultCode());
        assertEquals(1, MyInfo.getInstance().getIs_vip());

        // This hands MainActivity the RESULT_OK that the purchase screen produced. Receiving it is
        // what must hide go_buy and show the expiry row.
        shadowOf(main).receiveResult(buy.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, personal.findViewById(R.id.go_buy).getVisibility());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.exp_ll).getVisibility());
    }
}
