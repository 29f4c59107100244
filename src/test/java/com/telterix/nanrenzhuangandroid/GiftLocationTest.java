/*
 * Covers two gift screens. The list screen is fed a gift-list reply as JSON in its data extra,
 * then renders a row per gift whose get button opens the address screen. The address screen checks
 * its three fields in a fixed order and refuses each gap with its own message. A valid address is
 * saved both to the server and to the local MyInfo cache, and the test proves the local part by
 * clearing the receiver and reloading it from the cache.
 */
package com.telterix.nanrenzhuangandroid;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telterix.nanrenzhuang.act.GiftListActivity;
import com.telterix.nanrenzhuang.act.MyLocationActivity;
import com.telterix.nanrenzhuangandroid.utils.MyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftLocationTest extends AppTestBase {

    @Test
    public void aGiftsGetButtonOpensTheAddressScreen() {
        // Nothing requests the gift list (PersonalFragment's tag 20), so the test hands in the
        // reply as PersonalFragment would.
        String gifts = "{\"data\":[{\"title\":\"皮夹\",\"count\":\"5\",\"cover\":\"" + BASE + "files/mag1.png\"},"
                + "{\"title\":\"领带\",\"count\":\"2\",\"cover\":\"" + BASE + "files/mag2.png\"}]}";
        GiftListActivity list = start(Robolectric.buildActivity(GiftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class).putExtra("data", gifts)));
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // The second gift has count 2, so its row text must contain the remaining-count label
        // followed by 2 and a line break.
        assertTrue(screenText(list).contains("剩余数量：2\n"));
        // Index 1 is the second row on screen; its get button must launch MyLocationActivity.
        click(recycler.getChildAt(1).findViewById(R.id.get));
        assertEquals(MyLocationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressIsCheckedInOrderSavedOnTheServerAndReloaded() throws Exception {
        cacheUser(1, "zhangsan", 0, "sk-zhangsan-0001");
        MyLocationActivity screen = start(MyLocationActivity.class);
        EditText name = screen.findViewById(R.id.ed_name);
        EditText phone = screen.findViewById(R.id.ed_phone);
        EditText address = screen.findViewById(R.id.ed_address);
        // Each row holds name, phone, address and the refusal expected. The last address, 上海市徐汇区1,
        // is 7 characters long, one short of the 8 required.
        String[][] refused = {{"", "", "", "请填写输收货人姓名!"}, {"张三", "", "", "请填写输收货人手机号码!"},
                {"张三", "13800000009", "", "请填写输收货人详细地址!"}, {"张三", "13800000009", "上海市徐汇区1", "详细地址不能少于8个字!"}};
        // Fields are overwritten row by row, so each row leaves exactly one field missing or too
        // short and tests the next check in order.
        for (String[] form : refused) {
            name.setText(form[0]);
            phone.setText(form[1]);
            address.setText(form[2]);
            click(screen.findViewById(R.id.save));
            assertTrue(form[3], screenText(screen).contains(form[3]));
        }
        assertFalse(screen.isFinishing());

        // Name and phone are still 张三 and 13800000009 from the last row. This address is 12
        // characters long, so every check passes.
        address.setText("上海市徐汇区漕溪北路1号");
        click(screen.findViewById(R.id.save));
        waitFor(screen::isFinishing);
        assertEquals("收获地址更新成功!", ShadowToast.getTextOfLatestToast());
        // Blanking the receiver in memory and then reloading the cache proves that the saved
        // values came from storage, not from what the screen left in MyInfo.
        MyInfo.getInstance().setReceiver("");
        MyInfo.getInstance().getCache(RuntimeEnvironment.getApplication());
        assertEquals("张三", MyInfo.getInstance().getReceiver());
        assertEquals("上海市徐汇区漕溪北路1号", MyInfo.getInstance().getAddress());
        assertTrue(post("api/userinfo", "id=1&secret_key=sk-zhangsan-0001").contains("漕溪北路1号"));
    }
}
