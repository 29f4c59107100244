/*
 * Exercises MainActivity's drawer, its tab fragments and its back key. Two static helpers find a
 * tab fragment by tag and test whether an underline view is visible; BuyVipTest uses the tab
 * helper too. Each drawer row must show only its own tab and underline, and the contact row must
 * open an email chooser without moving the underline. Each tab's menu button must open the drawer,
 * which the test animates frame by frame. The back key must quit only on a second press within two
 * seconds; the quit is caught by a temporary SecurityManager that turns the exit into an
 * exception.
 */
package com.telterix.nanrenzhuangandroid;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.act.SearchConsultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Fragments are found by tag, so this returns null for a tag that was never added.
     */
    static Fragment tab(MainActivity main, String name) {
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * A row counts as underlined when its line view is VISIBLE. GONE and INVISIBLE both count as
     * not underlined.
     */
    static boolean underlined(MainActivity main, int line) {
        return main.findViewById(line).getVisibility() == View.VISIBLE;
    }

    @Test
    public void drawerRowsShowTheirTabAndOnlyTheirUnderline() {
        MainActivity main = start(MainActivity.class);
        int[][] rows = {{R.id.electron_ll, R.id.electron_line}, {R.id.agree_ll, R.id.agreement_line}, {R.id.consult_ll, R.id.consult_line}};
        String[] tabs = {"ElectronFragment", "PrivacyFragment", "MainFragment"};
        // Every underline is checked on each click, including rows not clicked in this loop, so a
        // stale underline from an earlier row fails the test.
        int[] lines = {R.id.consult_line, R.id.electron_line, R.id.agreement_line, R.id.vip_line, R.id.contact_line, R.id.activation_line};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i][0]));
            for (String name : tabs) {
                // The tab name is the assertion message. For row i, tabs[i] alone must be shown
                // and the other two hidden.
                assertEquals(name, name.equals(tabs[i]), !tab(main, name).isHidden());
            }
            for (int line : lines) {
                assertEquals(line == rows[i][1], underlined(main, line));
            }
        }

        click(main.findViewById(R.id.contact_ll));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The consult row was the last one clicked in the loop, and its underline must survive the
        // contact click.
        assertTrue(underlined(main, R.id.consult_line));
    }

    @Test
    public void eachTabsMenuOpensTheDrawerAndSearchOpensTheSearchScreen() {
        MainActivity main = start(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.dl_layout);
        for (String name : new String[]{"MainFragment", "ElectronFragment", "PrivacyFragment"}) {
            // Closing without animation resets the drawer before each tab, so every opening is
            // tested from closed.
            drawer.closeDrawer(Gravity.START, false);
            click(tab(main, name).getView().findViewById(R.id.menu));
            // Forty 16 ms frames let 640 ms of animation pass. computeScroll advances the drawer's
            // scroller after each frame, so the drawer can reach its open state.
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            assertTrue(name, drawer.isDrawerOpen(Gravity.START));
        }
        tab(main, "MainFragment").getView().findViewById(R.id.search).performClick();
        assertEquals(SearchConsultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("在按一次退出男人装。", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms runs past the two-second window, so the next press is treated as a first
        // press again and shows the hint instead of quitting.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("在按一次退出男人装。", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so that installing this manager and restoring the old
        // one are not refused. Only checkExit throws, and it carries the exit status in its
        // message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The third press falls within two seconds of the second and is expected to exit with
        // status 0. The SecurityException stands in for the exit, so the test process keeps
        // running.
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the process should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }
}
