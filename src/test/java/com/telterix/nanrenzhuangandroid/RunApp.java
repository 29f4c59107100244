/*
 * Walks the app from WelcomeActivity to MainActivity by hand: Robolectric records started intents
 * but does not launch them, so each next activity is built from the intent the previous one
 * started. The splash is polled in 100 ms steps until it starts something, and the advertisement
 * is given four seconds of looper time. The main screen is waited on until Glide has put pictures
 * in the banner and the news list. Native graphics mode lets the decor view be drawn into a real
 * bitmap for the PNG.
 */
package com.telterix.nanrenzhuangandroid;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.telterix.nanrenzhuang.act.MainActivity;
import com.telterix.nanrenzhuangandroid.act.AdvertisementActivity;
import com.telterix.nanrenzhuangandroid.act.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the launcher under Robolectric with the stub server, through the
 * splash and the advertisement to the main screen, whose texts are printed and whose picture is
 * written to target/main-screen.png. Run with: mvn -B test -Dtest=RunApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Mounted external storage and the storage permissions are set first, since the banner is
        // kept on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = start(WelcomeActivity.class);
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the splash's delayed start can fire
            // once its time has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(welcome).getNextStartedActivity();
            return next[0] != null;
        });
        System.out.println("== " + next[0].getComponent().getShortClassName() + " " + next[0].getStringExtra("url"));
        Activity advertisement = start(Robolectric.buildActivity(AdvertisementActivity.class, next[0]));
        // Four seconds runs past the advertisement's countdown, after which it has started the
        // main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = shadowOf(advertisement).getNextStartedActivity();
        System.out.println("== " + main.getComponent().getShortClassName());
        MainActivity screen = start(Robolectric.buildActivity(MainActivity.class, main));
        RecyclerView news = screen.getSupportFragmentManager().findFragmentByTag("MainFragment").getView().findViewById(R.id.recycler_view);
        // The picture is taken once the banner's first page and the news pictures have arrived.
        waitFor(() -> pictureShown(((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0)) && pictureShown(news));
        System.out.print(screenText(screen));

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the quality of 100 has no effect, since
        // PNG is lossless.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/main-screen.png");
    }

    /** Whether an ImageView in the view shows a picture loaded from the server. */
    private static boolean pictureShown(View view) {
        // Only a GlideBitmapDrawable counts, so a placeholder or an empty ImageView does not;
        // groups are searched depth first and the first match ends the search.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof GlideBitmapDrawable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pictureShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
