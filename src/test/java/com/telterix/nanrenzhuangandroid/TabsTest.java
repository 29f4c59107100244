/*
 * Robolectric tests that start MainActivity against the stub server and check that three of its
 * tabs fill from the server's answers: the news tab's banner pager and two-type list, the magazine
 * list for a user with a paid order, and the agreement text. Loading finishes off the test thread,
 * so each test uses waitFor until the adapter or text it checks is non-empty before asserting
 * anything. list() finds a tab's fragment by its tag through MainScreenTest.tab and returns the
 * adapter of that fragment's recycler_view.
 */
package com.telterix.nanrenzhuangandroid;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.telterix.nanrenzhuang.act.MainActivity;

import org.junit.Test;

import static com.telterix.nanrenzhuangandroid.MainScreenTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TabsTest extends AppTestBase {

    static RecyclerView.Adapter<?> list(MainActivity main, String tab) {
        return ((RecyclerView) tab(main, tab).getView().findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void newsTabShowsTheServersBannersAndBothKindsOfNews() {
        MainActivity main = start(MainActivity.class);
        View news = tab(main, "MainFragment").getView();
        // Both conditions are needed: the banner's adapter is null until its data arrives, and the
        // list can fill at a different moment than the banner.
        waitFor(() -> ((ViewPager) news.findViewById(R.id.banner)).getAdapter() != null && list(main, "MainFragment").getItemCount() > 0);
        assertEquals(3, ((ViewPager) news.findViewById(R.id.banner)).getAdapter().getCount());
        RecyclerView.Adapter<?> adapter = list(main, "MainFragment");
        // Position 0 and position 1 have different item types, 1 and 2, which are the two kinds of
        // news this test expects.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertTrue(screenText(main).contains("秋季男士穿搭指南\n"));
        // The three-picture item shows all three of its pictures.
        RecyclerView newsList = news.findViewById(R.id.recycler_view);
        // findViewByPosition gives null for a position that has not been laid out, so the list is
        // scrolled to item 1 before its pictures are read.
        newsList.scrollToPosition(1);
        for (int picture : new int[]{R.id.img_one, R.id.img_two, R.id.img_three}) {
            // A GlideBitmapDrawable appears only once Glide has loaded that picture, so this wait
            // passes only after all three pictures of item 1 are shown.
            waitFor(() -> ((ImageView) newsList.getLayoutManager().findViewByPosition(1).findViewById(picture)).getDrawable() instanceof GlideBitmapDrawable);
        }
    }

    @Test
    public void magazineTabShowsWhatTheServerGivesTheUser() throws Exception {
        // The order is placed and paid on the server before the user is cached and the activity is
        // started, so the first magazine load already sees the paid order.
        post("api/order", "id=2&secret_key=sk-lisi-0002");
        server.payLatestOrder();
        cacheUser(2, "lisi", 1, "sk-lisi-0002");
        MainActivity vip = start(MainActivity.class);
        // The magazine tab is reached by clicking electron_ll, and its fragment is then found
        // under the tag "ElectronFragment".
        click(vip.findViewById(R.id.electron_ll));
        waitFor(() -> list(vip, "ElectronFragment").getItemCount() > 0);
        assertEquals(4, list(vip, "ElectronFragment").getItemCount());
        assertTrue(screenText(vip).contains("男装 创刊号\n"));
    }

    @Test
    public void agreementTabShowsTheServersText() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.agree_ll));
        TextView content = tab(main, "PrivacyFragment").getView().findViewById(R.id.tv_content);
        // The agreement text arrives asynchronously, so the test waits until tv_content is no
        // longer empty.
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("用户协议"));
    }
}
