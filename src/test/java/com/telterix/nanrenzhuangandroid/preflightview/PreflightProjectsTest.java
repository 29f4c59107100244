/*
 * Tests PreflightProjectsFragment in a bare FragmentActivity. Its grid lists each preflight
 * account from the stub server as a name row followed by its projects as cards, or a message row
 * when an account or the whole list is empty, and a pull reloads the list. openPicker() sets the
 * activity, swipe layout and grid fields that the helpers read, so each test calls it, or
 * showPicker(), first. Logos and each project's publication load on PreflightModel._executor and
 * land on the main looper. The tests therefore drive that looper themselves and use
 * finishBackgroundWork() to wait out the executor.
 */
package com.telterix.nanrenzhuangandroid.preflightview;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.telterix.nanrenzhuangandroid.AppTestBase;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.preflight.PreflightPublication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project picker (PreflightProjectsFragment), hosted in a plain FragmentActivity since the app
 * has no screen for it, against the stub server's preflight accounts.
 */
public class PreflightProjectsTest extends AppTestBase {
    private FragmentActivity activity;
    private SwipeRefreshLayout refresh;
    private RecyclerView grid;

    @Test
    public void listsEachAccountWithItsProjectsAsCardsAndAPullReloadsThem() throws Exception {
        showPicker();
        // The view types read 0 for an account's name, 1 for a project card, 3 for the line shown
        // under an account with no projects, and 2 for the line shown when there are no accounts.
        // Account a1 has three projects and a2 has none.
        assertEquals(Arrays.asList(0, 1, 1, 1, 0, 3), types());
        assertEquals("都市周刊\n春季刊\n夏季刊\n秋季刊\n旅行月刊\n此账户中没有项目。\n", screenText(activity));

        server.preflight.removeAccount("a1");
        // A removal on the server shows only after a pull. Without a1 only a2's two rows remain,
        // and with no accounts a single row of type 2 remains.
        pull();
        assertEquals(Arrays.asList(0, 3), types());
        server.preflight.removeAccount("a2");
        pull();
        assertEquals(Arrays.asList(2), types());
        assertEquals("没有可以预览的账户。\n", screenText(activity));
    }

    @Test
    public void aCardShowsItsLogoOnceLoadedAndTappingItOpensTheProject() throws Exception {
        openPicker();
        // The card is bound in one task of the main looper and its logo loads in a later one.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop gives up after 15 seconds. card(1) then fails if position 1 was never bound.
        long end = System.currentTimeMillis() + 15000;
        while (grid.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            // When no main-looper task is due, background threads may still be posting work, so
            // the loop sleeps. Otherwise it runs a single task, so it stops right after the card
            // is bound and before the logo task has run.
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        View card = card(1);
        ImageView logo = card.findViewById(R.id.project_logo);
        assertEquals("春季刊", ((TextView) card.findViewById(R.id.project_name)).getText().toString());
        // Until the logo loads, the card shows the placeholder drawable.
        assertEquals(R.drawable.preflight_placeholder, shownResource(logo));
        waitFor(() -> logo.getDrawable() instanceof GlideBitmapDrawable);
        // The server's logo of the first project is twice as wide as high.
        Bitmap shown = ((GlideBitmapDrawable) logo.getDrawable()).getBitmap();
        // Comparing the ratio instead of sizes holds whatever size the shown bitmap is scaled to.
        assertEquals(2 * shown.getHeight(), shown.getWidth());

        // Tapping a card stores the orientation and the project id in the default preferences and
        // starts CollectionActivity. The shadow records that intent without launching the
        // activity.
        click(card);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("PORTRAIT", preferences.getString("PreflightOrientation", null));
        assertEquals("p1", preferences.getString("PreflightPublication", null));
        assertEquals(CollectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshThatFailsKeepsTheAccountsShown() throws Exception {
        showPicker();
        server.stop();
        // The pull fails while the server is down. The server is started again before the check,
        // so the six rows still shown can only be the ones kept from before.
        pull();
        server.start();
        assertEquals(Arrays.asList(0, 1, 1, 1, 0, 3), types());
    }

    @Test
    public void publicationsAreFetchedOnBindUntilRecentAndOneTheServerLacksLeavesThePlaceholder() throws Exception {
        showPicker();
        // Binding starts the publication fetches, so they are awaited before project state is
        // read.
        finishBackgroundWork();
        PreflightPublication first = project(0);
        PreflightPublication third = project(2);
        assertTrue(first.isRecent());
        assertFalse(third.isRecent());
        assertNull(third.getEdsPublication());
        // The project at index 2 sits at grid position 3, after a1's name row at 0. Its card keeps
        // the placeholder because no publication was fetched for it.
        assertEquals(R.drawable.preflight_placeholder, shownResource(card(3).findViewById(R.id.project_logo)));

        Publication fetched = first.getEdsPublication();
        List<String> changes = new ArrayList<>();
        first.getLogoHrefChangedSignal().add(changes::add);
        rebind();
        // A rebind while the project is still recent fetches nothing, so the same Publication
        // object is kept.
        assertSame(fetched, first.getEdsPublication());

        // This advances the main looper's clock by five minutes, which ends the project's recent
        // state. The next bind then fetches a new Publication object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(first.isRecent());
        rebind();
        assertNotSame(fetched, first.getEdsPublication());
        assertTrue(first.isRecent());
        // The same logo again is no change.
        assertTrue(changes.isEmpty());
    }

    private void showPicker() {
        openPicker();
        waitFor(() -> !refresh.isRefreshing());
    }

    private void openPicker() {
        activity = start(FragmentActivity.class);
        PreflightProjectsFragment fragment = new PreflightProjectsFragment();
        // commitNow creates the fragment's view right away, so getView() is not null below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        refresh = fragment.getView().findViewById(R.id.swipe_refresh);
        grid = fragment.getView().findViewById(R.id.projects_grid);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            types.add(grid.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private View card(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawable resource whose picture the view shows. */
    private static int shownResource(ImageView view) {
        // The shadow bitmap records which resource it was decoded from. The cast fails if the view
        // shows something other than a BitmapDrawable.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static PreflightPublication project(int index) {
        return graph().get(PreflightModel.class).getAccounts().get(0).getPublications().get(index);
    }

    /** Ends a pull as the layout does: the spinner shows and the layout's listener is told. */
    private void pull() throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so the field is read by reflection and called as the gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The spinner turns off only when the fragment ends the reload, whether it succeeded or
        // not.
        waitFor(() -> !refresh.isRefreshing());
    }

    /** Binds the shown cards again, and waits for the fetches that this starts. */
    private void rebind() throws InterruptedException {
        grid.getAdapter().notifyDataSetChanged();
        // Idling runs the rebinding that notifyDataSetChanged schedules, and the bindings start
        // the fetches that follow.
        shadowOf(Looper.getMainLooper()).idle();
        finishBackgroundWork();
    }

    /**
     * Waits until the app's executor has run everything handed to it so far: once a task holds
     * each of its threads at the same time, no thread is still on an earlier one.
     */
    private static void finishBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) PreflightModel._executor;
        // The count equals the core pool size, so the latch opens only when that many of these
        // tasks run at the same time. For example, with four core threads, four tasks each count
        // down once and then wait for the others.
        CountDownLatch all = new CountDownLatch(executor.getCorePoolSize());
        for (int i = 0; i < executor.getCorePoolSize(); i++) {
            executor.execute(() -> {
                all.countDown();
                try {
                    all.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        all.await();
        // The finished fetches may have posted results to the main looper, and idling applies them
        // before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
