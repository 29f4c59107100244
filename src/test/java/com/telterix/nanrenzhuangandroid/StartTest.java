/*
 * Checks the start sequence screen by screen. WelcomeActivity waits for the server reply, flagged
 * by its isGet field, and then one second before starting AdvertisementActivity with the banner
 * url. AdvertisementActivity counts three seconds, or skips, to MainActivity and passes the url
 * on. MainActivity downloads the banner to external storage once per url. The main looper's clock
 * is advanced by hand with idleFor, so each timing check lands just before and just after a
 * deadline, and leaving a screen early must cancel its pending start.
 */
package com.telterix.nanrenzhuangandroid;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.act.AdvertisementActivity;
import com.telterix.nanrenzhuangandroid.act.WelcomeActivity;
import com.telterix.nanrenzhuangandroid.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashWaitsASecondThenShowsTheAdvertisementWithItsUrl() throws Exception {
        long beforeStart = SystemClock.uptimeMillis();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        long afterStart = SystemClock.uptimeMillis();
        // The reply arrives while the clock stands still. The second counts from onCreate, which
        // ran between the two readings of the clock.
        Field isGet = WelcomeActivity.class.getDeclaredField("isGet");
        isGet.setAccessible(true);
        waitFor(() -> isGet.getBoolean(welcome));
        // Idling to one millisecond before the earliest possible deadline must start nothing, and
        // idling to the latest possible one must start the advertisement; with beforeStart 100 and
        // afterStart 105, the clock goes to 1099, then to 1105.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(beforeStart + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterStart + 1000 - SystemClock.uptimeMillis()));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // The url comes from the server's reply and points at its ad.png.
        assertEquals(BASE + "files/ad.png", next.getStringExtra("url"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashGoesOnWithoutTheServerAndNotOnceLeft() throws Exception {
        // With the server stopped the request fails, yet isGet still turns true and the splash
        // moves on without a url extra.
        server.stop();
        Field isGet = WelcomeActivity.class.getDeclaredField("isGet");
        isGet.setAccessible(true);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor(() -> isGet.getBoolean(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("url"));

        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class);
        WelcomeActivity leaving = start(left);
        waitFor(() -> isGet.getBoolean(leaving));
        // Destroying a splash during its second must drop the delayed start, so two seconds later
        // it has started nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void advertisementCountsDownOrSkipsToTheMainScreenWithTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("url", "u");
        AdvertisementActivity counted = start(Robolectric.buildActivity(AdvertisementActivity.class, intent));
        // Two seconds in, the countdown has not finished; the third second starts the main screen
        // with the url passed along.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(counted).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("u", shadowOf(counted).getNextStartedActivity().getStringExtra("url"));

        AdvertisementActivity skipped = start(Robolectric.buildActivity(AdvertisementActivity.class, intent));
        skipped.findViewById(R.id.tv_jump).performClick();
        Intent next = shadowOf(skipped).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u", next.getStringExtra("url"));
        // The skip dropped the countdown, so no second main screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(skipped).getNextStartedActivity());

        // Back closes the screen, and its countdown with it.
        ActivityController<AdvertisementActivity> left = Robolectric.buildActivity(AdvertisementActivity.class, intent);
        // After back, the lifecycle is taken to destroyed, and then four seconds run to show the
        // countdown left no start behind.
        start(left).onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenDownloadsTheBannerOnceAndTheNextAdvertisementShowsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = BASE + "files/ad.png";
        File banner = new File(Environment.getExternalStorageDirectory(), "man/banner.jpg");

        // Before any download the advertisement shows something other than the 64-pixel-wide
        // banner.
        AdvertisementActivity before = start(Robolectric.buildActivity(AdvertisementActivity.class));
        assertNotEquals(64, shownWidth(before));

        start(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", url)));
        // The banner key in SPUtils holds the url once the download is done, so waiting on it also
        // waits for the file checked next.
        waitFor(() -> url.equals(SPUtils.get(RuntimeEnvironment.getApplication(), "banner", "")));
        assertTrue(banner.exists());
        AdvertisementActivity after = start(Robolectric.buildActivity(AdvertisementActivity.class));
        assertEquals(64, shownWidth(after));

        // The same url with the file in place is not downloaded again. A download would be asked
        // for before the main screen's news, so the server would have seen it by the news' arrival.
        assertEquals(1, server.fileRequests("ad.png"));
        // Overwriting the file with one byte lets its length show whether a second download
        // replaced it.
        Files.write(banner.toPath(), new byte[]{1});
        MainActivity second = start(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", url)));
        waitFor(() -> TabsTest.list(second, "MainFragment").getItemCount() > 0);
        assertEquals(1, server.fileRequests("ad.png"));
        assertEquals(1, banner.length());
    }

    /** Width in pixels of the bitmap the advertisement shows (the server's banner is 64 wide). */
    private static int shownWidth(AdvertisementActivity activity) {
        // Reads the width of the bitmap behind the image view's drawable, which must be a
        // BitmapDrawable for the cast to hold.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
    }
}
