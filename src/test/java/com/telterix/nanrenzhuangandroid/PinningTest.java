/*
 * Pins and unpins collections through PinManager from the object graph. It watches operation
 * states, signals, pin states, stored article files and notifications. Before each test the
 * library is loaded, and helpers look up its elements and collections by id. Several tests stop
 * the stub server to force a pin to fail, then restart it or change the network to test a retry.
 * Purging is checked on both sides: an article counts as purged only when its download part is
 * NOTHING and its root folder is gone, while an article another pinned collection holds keeps
 * both. The last test builds a new PinManager and PurgeManager on the same graph to stand for a
 * restarted app.
 */
package com.telterix.nanrenzhuangandroid;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.collectionview.CollectionActivity;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinCollectionDialogFragment;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager;
import com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection.PinState;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.operation.purge.PurgeManager;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.ExceptionUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dagger.ObjectGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pinning collections for offline reading, from the stub server's collections: the library holds
 * issue-1 (articles a1-a3), issue-2 (a3, a4), issue-3 (a5, not entitled), issue-4 (a6, whose
 * content is missing) and two versions of issue-5 (a4, then a2).
 */
public class PinningTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private PinManager pinManager;
    /**
     * Loaded fresh before each test. The lookup helpers search it, and they throw when an id is
     * absent.
     */
    private List<CollectionElement> library;

    @Before
    public void storeLibrary() throws Exception {
        pinManager = graph().get(PinManager.class);
        library = loadLibrary();
    }

    @Test
    public void pinningFetchesAllPagesStoresEveryElementAndNotifies_aSecondPinPausesTheFirstUntilDone() throws Exception {
        FilteredCollection issue1 = collection("issue-1");
        FilteredCollection issue2 = collection("issue-2");
        PinCollectionOperationList first = pin("issue-1");
        // Signal listeners may fire while the pin runs and the test thread reads these lists, so
        // copy-on-write lists are used.
        List<String> firstStates = new CopyOnWriteArrayList<>();
        List<Boolean> inProgressWhileDownloading = new CopyOnWriteArrayList<>();
        // Each state change is recorded together with whether issue-2 was already pinned at that
        // moment. This shows in what order the two pins ran.
        first.getStateChangeSignal().add(op -> firstStates.add(op.getState() + (issue2.isPinStateSet(PinState.PINNED) ? " after second" : "")));
        first.getProgressSignal().add(op -> inProgressWhileDownloading.add(issue1.isPinStateSet(PinState.PIN_IN_PROGRESS)));
        pin("issue-2");
        // Starting a second pin pauses the first at once, before any waiting.
        assertEquals(OperationState.PAUSED, first.getState());

        waitFor(() -> firstStates.size() == 3);
        // The first pin paused while issue-2 was still unpinned. It became active again and
        // completed only after issue-2 was pinned.
        assertEquals(Arrays.asList("PAUSED", "ACTIVE after second", "COMPLETED after second"), firstStates);
        // Every progress event of issue-1 found its pin state still in progress, so the state
        // flips only after the downloads.
        assertEquals(Arrays.asList(true, true, true), inProgressWhileDownloading);
        assertTrue(issue1.isPinStateSet(PinState.PINNED));
        assertTrue(issue2.isPinStateSet(PinState.PINNED));

        ISignalingPagedChunk chunk = issue1.getLeadingChunk();
        assertTrue(chunk.isComplete());
        for (String id : new String[]{"a1", "a2", "a3"}) {
            Article article = article(chunk.getElements(), id);
            assertEquals(Article.DownloadPart.COMPLETE, article.getDownloaded());
            // Each stored article file must match the stub server's file byte for byte, decoded as
            // UTF-8.
            assertEquals(serverFile(id), new String(Files.readAllBytes(new File(article.getRoot(), id + ".html").toPath()), StandardCharsets.UTF_8));
        }
        waitFor(() -> notificationText("issue-1") != null);
        assertEquals("《Issue 1》已下载，可离线阅读。", notificationText("issue-1"));
        // Notification 2 is the progress notification, as the pause test's title shows; it must be
        // removed once the downloads end.
        waitFor(() -> shadowOf(notifications()).getNotification(2) == null);
    }

    @Test
    public void aPinFailingOfflineIsKeptAndRetriedInTheCollectionScreenFromTheDialogAndBackOnline() throws Exception {
        FilteredCollection issue1 = collection("issue-1");
        server.stop();
        PinCollectionOperationList failed = pin("issue-1");
        failed.waitForCompletion();
        assertEquals(OperationState.FAILED, failed.getState());
        // An offline failure leaves the collection in progress, and PinManager keeps the failed
        // operation for a retry.
        assertTrue(issue1.isPinStateSet(PinState.PIN_IN_PROGRESS));
        assertSame(failed, pinManager.getPinOperation(issue1));
        waitFor(() -> "《Issue 1》未能下载：没有网络连接。".equals(notificationText("issue-1")));

        CollectionActivity activity = start(CollectionActivity.class);
        // Opening the collection screen replaces the failed operation with a new one. The server
        // is still down, so that one finishes with a DistributionException too.
        waitFor(() -> pinManager.getPinOperation(issue1) != failed && pinManager.getPinOperation(issue1).isFinished());
        assertTrue(pinManager.getPinOperation(issue1).getThrowable() instanceof DistributionException);

        AlertDialog dialog = showDialog(activity, "issue-1");
        assertEquals(app.getString(R.string.repin_failed_collection_no_internet), shadowOf(dialog).getMessage().toString());
        // The server comes back before the dialog's positive button is pressed, so the retry it
        // triggers can succeed.
        server.start();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> issue1.isPinStateSet(PinState.PINNED));

        FilteredCollection issue2 = collection("issue-2");
        server.stop();
        pin("issue-2").waitForCompletion();
        server.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Losing the network must not restart the failed pin. Restoring the saved NetworkInfo must
        // restart it, and that retry then pins issue-2.
        setNetwork(null);
        assertTrue(pinManager.getPinOperation(issue2).isFinished());
        setNetwork(online);
        waitFor(() -> issue2.isPinStateSet(PinState.PINNED));
    }

    @Test
    public void unpinningClearsThePinAndPurgesWhatNoOtherPinBlocks_thenNonEntitledAndAllCollections() throws Exception {
        pin("issue-1").waitForCompletion();
        pin("issue-2").waitForCompletion();
        FilteredCollection issue1 = collection("issue-1");
        List<CollectionElement> elements = issue1.getLeadingChunk().getElements();

        AlertDialog dialog = showDialog(start(CollectionActivity.class), "issue-1");
        assertEquals("删除已下载的《Issue 1》？", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // issue-1 held a1 to a3, but issue-2 still holds a3, so only a1 and a2 are purged.
        waitFor(() -> purged(elements, "a1") && purged(elements, "a2"));
        assertTrue(issue1.isPinStateSet(PinState.NONE));
        assertEquals(Article.DownloadPart.COMPLETE, article(elements, "a3").getDownloaded());
        assertTrue(article(elements, "a3").getRoot().exists());

        pin("issue-3").waitForCompletion();
        // issue-3 is the one collection not entitled, so only it is unpinned and a5 purged, while
        // issue-2 stays pinned.
        pinManager.unpinNonEntitledCollections();
        waitFor(() -> collection("issue-3").isPinStateSet(PinState.NONE) && purged(collection("issue-3").getLeadingChunk().getElements(), "a5"));
        assertTrue(collection("issue-2").isPinStateSet(PinState.PINNED));

        pinManager.unpinAllCollections();
        // With issue-2 unpinned, nothing holds a3 any more, and it is purged as well.
        waitFor(() -> collection("issue-2").isPinStateSet(PinState.NONE) && purged(elements, "a3"));
    }

    @Test
    public void operationsRunOnce_aCancelledOneIsRemovedAndReplaced() throws Exception {
        FilteredCollection issue1 = collection("issue-1");
        Operation pages = issue1.getOrCreatePinPagedChunksOperation();
        // While the pages operation exists, a second request returns the same object instead of
        // making a new one.
        assertSame(pages, issue1.getOrCreatePinPagedChunksOperation());
        // Resuming is what starts this operation, so the explicit start afterwards counts as a
        // second start and throws.
        pages.resume();
        assertThrows(Operation.DoubleStartException.class, pages::start);
        pages.waitForCompletion();
        assertEquals(OperationState.COMPLETED, pages.getState());
        // The leading chunk of issue-1 holds its three articles once every page is fetched.
        assertEquals(3, issue1.getLeadingChunk().currentSize());
        // A completed operation cannot be cancelled, so cancel returns false.
        assertFalse(pages.cancel());

        FilteredCollection issue2 = collection("issue-2");
        Operation<?> unstarted = issue2.getOrCreatePinPagedChunksOperation();
        List<Object> removed = new ArrayList<>();
        unstarted.getRemovedSignal().add(removed::add);
        // An operation cancelled before it starts returns true, fires its removed signal once with
        // itself, and is replaced by a new object on the next request.
        assertTrue(unstarted.cancel());
        assertEquals(OperationState.CANCELLED, unstarted.getState());
        assertEquals(Arrays.asList(unstarted), removed);
        assertNotSame(unstarted, issue2.getOrCreatePinPagedChunksOperation());
        assertFalse(issue2.getOrCreateSetPinnedOperation().cancel());
    }

    @Test
    public void missingContentPinsWithErrorAndTheDialogOffersToPinAgainOrUnpin() throws Exception {
        FilteredCollection issue4 = collection("issue-4");
        PinCollectionOperationList failed = pin("issue-4");
        failed.waitForCompletion();
        // Missing content fails the pin with CONTENT_UNAVAILABLE. Unlike an offline failure, it
        // marks the collection pinned with error and keeps no operation.
        assertEquals(ViewerExceptionCode.CONTENT_UNAVAILABLE, ((DistributionException) failed.getThrowable()).getErrorCode());
        assertTrue(issue4.isPinStateSet(PinState.PINNED_WITH_ERROR));
        waitFor(() -> "《Issue 4》未能下载：部分内容未找到。".equals(notificationText("issue-4")));
        assertNull(pinManager.getPinOperation(issue4));

        AlertDialog dialog = showDialog(start(CollectionActivity.class), "issue-4");
        assertEquals(app.getString(R.string.repin_failed_collection_content_not_found), shadowOf(dialog).getMessage().toString());
        // The negative button is the unpin choice for this dialog, and it clears the pin state to
        // NONE.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor(() -> issue4.isPinStateSet(PinState.NONE));
    }

    @Test
    public void aPinInProgressIsOfferedToStopAndStoppingCancelsIt() throws Exception {
        FilteredCollection issue1 = collection("issue-1");
        PinCollectionOperationList pin = pin("issue-1");
        // Pausing leaves the pin's progress notification posted, with the collection's title in
        // it.
        pinManager.pauseDownloads();
        assertEquals(OperationState.PAUSED, pin.getState());
        Notification progress = shadowOf(notifications()).getNotification(2);
        assertEquals("正在下载《Issue 1》", progress.extras.getString(Notification.EXTRA_TITLE));

        AlertDialog dialog = showDialog(start(CollectionActivity.class), "issue-1");
        assertEquals(app.getString(R.string.unpin_inprogress_collection), shadowOf(dialog).getMessage().toString());
        // For a pin in progress, the positive button stops it. This cancels the operation and
        // clears the state, the progress notification, the top pin and the stored operation.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        pin.waitForCompletion();
        assertEquals(OperationState.CANCELLED, pin.getState());
        waitFor(() -> issue1.isPinStateSet(PinState.NONE) && shadowOf(notifications()).getNotification(2) == null);
        assertNull(pinManager.getTopPinCollection());
        assertNull(pinManager.getPinOperation(issue1));
    }

    @Test
    public void pinningANewVersionClearsAndThenUnpinsThePriorOne() throws Exception {
        // Versions are told apart by the part after the semicolon. Version 1 holds a4 and version
        // 2 holds a2.
        FilteredCollection prior = collection("issue-5;1");
        pin("issue-5;1").waitForCompletion();
        List<CollectionElement> priorElements = prior.getLeadingChunk().getElements();
        assertEquals(Article.DownloadPart.COMPLETE, article(priorElements, "a4").getDownloaded());

        pin("issue-5;2").waitForCompletion();
        assertTrue(collection("issue-5;2").isPinStateSet(PinState.PINNED));
        // Once the new version is pinned, the prior one is already unpinned, and its article a4 is
        // purged afterwards.
        assertTrue(prior.isPinStateSet(PinState.NONE));
        waitFor(() -> purged(priorElements, "a4"));
    }

    @Test
    public void aRestartedAppResumesPinsInProgressUnpinsThoseNoLongerEntitledAndKeepsWhatOtherPinsHold() throws Exception {
        pin("issue-2").waitForCompletion();
        // With the server down, issue-1 and issue-3 fail and stay in progress, while issue-2 is
        // already pinned.
        server.stop();
        pin("issue-1").waitForCompletion();
        pin("issue-3").waitForCompletion();
        assertTrue(collection("issue-3").isPinStateSet(PinState.PIN_IN_PROGRESS));
        server.start();

        ObjectGraph graph = graph();
        // A PinManager built on the same graph stands for the restarted app's one. It must resume
        // issue-1 and unpin issue-3, which is not entitled.
        new PinManager(graph.get(OperationFactory.class), graph.get(BackgroundExecutor.class), graph.get(SignalFactory.class),
                graph.get(NetworkUtils.class), graph.get(ActivityLifecycleService.class), graph.get(DatabaseUtils.class),
                graph.get(PreferencesService.class), graph.get(CollectionEvents.class), graph.get(ExceptionUtils.class), graph.get(PinUtils.class));
        waitFor(() -> collection("issue-1").isPinStateSet(PinState.PINNED) && collection("issue-3").isPinStateSet(PinState.NONE));

        // the restarted app's purge manager: unpinning issue-1 purges only what issue-2 does not hold
        PurgeManager purgeManager = new PurgeManager(graph.get(OperationFactory.class), graph.get(DatabaseUtils.class));
        List<CollectionElement> elements = collection("issue-1").getLeadingChunk().getElements();
        for (CollectionElement element : elements) {
            purgeManager.unregisterPurgeBlocker((Article) element.getContentElement(), collection("issue-1"), true, false);
        }
        waitFor(() -> purged(elements, "a1") && purged(elements, "a2"));
        assertEquals(Article.DownloadPart.COMPLETE, article(elements, "a3").getDownloaded());
        assertTrue(article(elements, "a3").getRoot().exists());
    }

    /**
     * Finds the library element whose content id matches. An unknown id throws an AssertionError
     * naming it, so the test fails there rather than on a null.
     */
    private CollectionElement element(String collectionId) {
        for (CollectionElement element : library) {
            if (element.getContentElement().getId().equals(collectionId)) {
                return element;
            }
        }
        throw new AssertionError(collectionId);
    }

    private FilteredCollection collection(String id) {
        return (FilteredCollection) element(id).getContentElement();
    }

    /**
     * Pins through PinManager with both the element and its collection. The cast assumes a
     * collection pin returns a PinCollectionOperationList.
     */
    private PinCollectionOperationList pin(String collectionId) {
        return (PinCollectionOperationList) pinManager.pinCollection(element(collectionId), collection(collectionId));
    }

    private static Article article(List<CollectionElement> elements, String id) {
        for (CollectionElement element : elements) {
            if (element.getContentElement().getId().equals(id)) {
                return (Article) element.getContentElement();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Both conditions are needed. An article marked NOTHING whose folder still exists, or the
     * reverse, does not count as purged.
     */
    private static boolean purged(List<CollectionElement> elements, String id) {
        Article article = article(elements, id);
        return article.getDownloaded() == Article.DownloadPart.NOTHING && !article.getRoot().exists();
    }

    /**
     * The path is relative to the working directory, so the test must run from the directory that
     * holds stubs.
     */
    private static String serverFile(String id) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server-data/collections/content/" + id + ".html").toPath()), StandardCharsets.UTF_8);
    }

    private AlertDialog showDialog(android.app.Activity activity, String collectionId) {
        PinCollectionDialogFragment.showDialog(activity, element(collectionId), collection(collectionId));
        // The dialog fragment is shown through the main looper, so idling the looper first makes
        // the latest alert dialog the one just shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The text of the notification that tells how the collection's download ended. */
    private String notificationText(String collectionId) {
        // The completion notification is found by the collection id as tag and id 1. Null means
        // none has been posted yet, which lets waitFor poll this method.
        Notification notification = shadowOf(notifications()).getNotification(collectionId, 1);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

}
