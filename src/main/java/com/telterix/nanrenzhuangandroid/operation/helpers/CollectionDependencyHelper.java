/*
 * Prepares a collection descriptor so the collection can be shown: it fills in the elements, makes
 * sure the layout entity is stored and hydrated, can fetch content-visibility data, and for
 * top-level collections hydrates the first viewable child. updateDependencies runs up to three
 * tasks on the background executor. The tasks share a CountDownLatch and AtomicReferences for
 * their results and errors. The calling thread blocks until every task has counted down, then
 * rethrows an error or copies the results into the descriptor. The dependencies arrive by field
 * injection, so an instance must be injected before use.
 */
package com.telterix.nanrenzhuangandroid.operation.helpers;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.entitlement.ContentVisibilityResponse;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Entity;
import com.telterix.nanrenzhuangandroid.model.Layout;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.model.vo.ArticleDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.ContentDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.ElementsDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.LayoutDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.LinkDescriptor;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes;
import com.telterix.nanrenzhuangandroid.operation.exceptions.OperationException;
import com.telterix.nanrenzhuangandroid.operation.refresh.EntityRefreshOperation;
import com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParser;
import com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParserException;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the class implementing the logic to retrieve all the
 * dependencies needed by a collection.<br>
 *
 * Dependent on {@link ContentVisibilityResponse}
 *
 */
@Singleton
public class CollectionDependencyHelper {
    /**
     * These fields are set by the inject adapter after construction and are null until then.
     */
    @Inject EntityDeliveryServiceParser _entityParser;
    @Inject EntityFactory _entityFactory;
    @Inject BackgroundExecutor _executor;
    @Inject SettingsService _settingsService;
    @Inject HttpUtils _httpUtils;
    @Inject EntitlementService _entitlementService;

    /**
     * Default constructor for this class.
     *
     */
    @Inject
    public CollectionDependencyHelper() {}


    /**
     * Method that starts the retrieval of all the dependencies needed by the given
     * collection descriptor.<br>
     *
     * This call is synchronous.
     *
     * @param desc A {@link CollectionDescriptor} describing a collection.
     * @param isTopLevelCollection boolean value that says if the collection is an issue's top level
     *                             collection
     * @param shouldCheckForContentVisibility boolean to check whether we should get restricted
     *                                        content visibility info for this collection.
     * @throws java.lang.Throwable
     */
    public void updateDependencies(
        final CollectionDescriptor desc,
        boolean isTopLevelCollection,
        boolean shouldCheckForContentVisibility
    ) throws Throwable {

        // When the descriptor already carries both elements and a layout, both network fetches are
        // skipped and the inline layout is turned into a stored entity right here.
        boolean shouldCheckForElementsAndLayout = true;
        if (desc.elements != null && desc.layout != null) {
            desc.isShell = false;
            shouldCheckForElementsAndLayout = false;

            // Any existing links on the layout are replaced by a single self link copied from the
            // collection's layout link, so desc.links must be non-null and hold a "layout" entry
            // on this path.
            desc.layout.links = new HashMap<String, LinkDescriptor>();
            LinkDescriptor selfLink = new LinkDescriptor();
            selfLink.name = "self";
            selfLink.href = desc.links.get("layout").href;
            desc.layout.links.put("self", selfLink);
            desc.layout.selfHref = selfLink.href;

            // The layout is marked as a non-shell only when card templates are present; otherwise
            // its isShell flag stays as it was.
            if (desc.cardTemplates != null) {
                desc.layout.cardTemplates = desc.cardTemplates;
                desc.layout.isShell = false;
            }
            // The layout is persisted on the calling thread before any task is queued.
            Layout layout = _entityFactory.getOrCreateLayout(desc.layout);
            layout.persist();
        }

        // Example: both flags true give 1 + 2 = 3 countdowns, while inline data and no visibility
        // check give 0, so await returns at once. Each task counts down in a finally block, so the
        // count is reached even when a task fails.
        CountDownLatch latch = new CountDownLatch((shouldCheckForContentVisibility ? 1 : 0) +
            (shouldCheckForElementsAndLayout ? 2 : 0));

        // The AtomicReferences carry results from the executor threads to the waiting thread.
        final AtomicReference<ElementsDescriptor> elementsDesc = new AtomicReference<ElementsDescriptor>();

        final AtomicReference<ContentVisibilityResponse> contentVisibilityResponse = new AtomicReference<>();

        // Only one error is kept, so when several tasks fail, the one thrown is whichever task set
        // it last.
        final AtomicReference<Exception> exception = new AtomicReference<Exception>();
        if (shouldCheckForElementsAndLayout) {
            // This is thrown before any task is queued, so the latch is never awaited on this
            // path.
            if (desc.links == null) {
              throw new Exception("No links in Collection descriptor.");
            }

            // Either link may be absent; the matching task then does nothing except count down.
            final LinkDescriptor elementsLink = desc.links.get("elements");
            final LinkDescriptor layoutLink = desc.links.get("layout");

            // Get Elements
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.i(DpsLogCategory.PERFORMANCE, "Requesting Elements: %s", desc.name);
                    try {
                        if (elementsLink != null) {
                            String elementsUrl = _settingsService.createDeliveryUrl(elementsLink.href);

                            // The Accept header asks for the versioned elements type, and the same
                            // type is checked on the response below.
                            Request request = _httpUtils.createRequestBuilder()
                                    .url(elementsUrl)
                                    .addHeader("Accept", VersionedEntityMimeTypes.VIEW_ELEMENTS)
                                    .build();

                            // The call runs synchronously on the executor thread.
                            Response response = _httpUtils.getHttpClient().newCall(request).execute();

                            ResponseBody body = response.body();
                            try {
                                DpsLog.i(DpsLogCategory.PERFORMANCE, "Elements Response: %s", desc.name);

                                if (response.isSuccessful() && _httpUtils.isContentTypeValid(
                                    response, VersionedEntityMimeTypes.VIEW_ELEMENTS)
                                ) {
                                    ElementsDescriptor elements = _entityParser.parseElements(
                                        body.byteStream());
                                    elementsDesc.set(elements);
                                    DpsLog.i(DpsLogCategory.PERFORMANCE,
                                        "Elements Done Parsing: %s", desc.name);
                                } else {
                                    // Example: a 404 reply is recorded as "Elements update
                                    // failed", caused by "Invalid Server Response: 404".
                                    exception.set(new Exception("Elements update failed", new Exception(
                                        "Invalid Server Response: " + response.code())));
                                }
                            } finally {
                                // The body is closed whether parsing succeeds or throws, and any
                                // error while closing is ignored.
                                if (body != null) {
                                    try {
                                        body.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Only I/O and parser errors are recorded; any other exception leaves the
                        // task without setting the error, although the latch is still counted
                        // down.
                        exception.set(new Exception("Elements update failed", e));
                    } catch (EntityDeliveryServiceParserException e) {
                        exception.set(new Exception("Elements update failed", e));
                    } finally {
                        latch.countDown();
                    }

                }
            });

            // Get Layout
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                         if (layoutLink != null) {
                                // This local desc hides the collection descriptor inside this
                                // task.
                                LayoutDescriptor desc = _entityParser.linkToLayoutDescriptor(layoutLink);

                                Layout layout = _entityFactory.getOrCreateLayout(desc);
                                try {
                                    // A failed persist is recorded, but the task still goes on to
                                    // refresh a shell layout.
                                    layout.persist();
                                } catch (SQLException e) {
                                    exception.set(e);
                                }
                                // The refresh is awaited inside the task, so the latch is released
                                // only after the layout is hydrated or has failed.
                                if (layout.isShell()) {
                                    try {
                                        EntityRefreshOperation op = layout.refresh();
                                        op.waitForCompletion();
                                        // Any final state other than COMPLETED counts as a
                                        // failure.
                                        if (!op.getState().equals(OperationState.COMPLETED)) {
                                            exception.set(new Exception("Failed to update Layout"));
                                        }
                                    } catch (InterruptedException e) {
                                        exception.set(new Exception("Layout update was interrupted", e));
                                    } catch (OperationException e) {
                                        exception.set(new Exception("Layout update didn't start correctly", e));
                                    }
                                }
                            }

                    } finally {
                        latch.countDown();
                    }
                }
            });
        }

        // Check Content Visibility
        if (shouldCheckForContentVisibility) {
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.i(DpsLogCategory.PERFORMANCE, "Content Visibility Check: %s", desc.name);
                    try {
                        // The result is null when the collection has no restricted map, which
                        // leaves desc.contentVisibilityResponse unchanged below.
                        contentVisibilityResponse.set(checkRestrictedContentVisibility(desc));
                    } catch (IOException e) {
                        exception.set(new Exception("Check content visibility failed", e));
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }

        // The calling thread blocks here; an interrupt while waiting propagates through the
        // Throwable the method declares.
        latch.await();

        // Errors are checked before results are copied, so after any failure the descriptor gets
        // neither the fetched elements nor the visibility data.
        if (exception.get() != null) {
            throw exception.get();
        }

        // This is null when the fetch was skipped or had no elements link, and in that case any
        // elements already on the descriptor are kept.
        if (elementsDesc.get() != null) {
            desc.elements = elementsDesc.get();
        }

        if (contentVisibilityResponse.get() != null) {
            desc.contentVisibilityResponse = contentVisibilityResponse.get();
            DpsLog.i(DpsLogCategory.PERFORMANCE, "Content Visibility Check Done: %s", desc.name);
        }

        // This runs last because updateTLCDependencies reads the desc.elements value that was just
        // set.
        if (isTopLevelCollection) {
            updateTLCDependencies(desc);
        }
    }


    /**
     * Checks if there is content in this collection that is subject to restrictions
     * @return null if there is no restricted content otherwise the content visibility response
     * @throws IOException
     */
    public ContentVisibilityResponse checkRestrictedContentVisibility(
        CollectionDescriptor collectionDescriptor) throws IOException {
        // When restrictedCollectionMap is null, null is returned without calling the entitlement
        // service.
        return collectionDescriptor.restrictedCollectionMap != null
            ? _entitlementService.getContentVisibility(collectionDescriptor.restrictedCollectionMap)
            : null;
    }

    /**
     * Ensures that the first viewable top level entity is hydrated for this collection
     * @param desc CollectionDescriptor
     * @throws Throwable
     */
    private void updateTLCDependencies(CollectionDescriptor desc) throws Throwable {
        // A top-level collection with no viewable child is treated as an error rather than
        // skipped.
        final ContentDescriptor cd = getFirstViewableContentDescriptor(desc.elements);

        if (cd == null) {
            throw new Exception("Top level collection " + desc.title +
                " does not contain any viewable elements");
        }

        final Entity firstViewableEntity = _entityFactory.getOrCreateEntity(cd);

        // Only a non-null shell entity is refreshed, and the wait blocks the caller until the
        // refresh ends.
        if (firstViewableEntity != null && firstViewableEntity.isShell()) {
            try {
                EntityRefreshOperation op = firstViewableEntity.refresh();
                op.waitForCompletion();
                if (!op.getState().equals(OperationState.COMPLETED)) {
                    throw new Exception("Failed to update first top level entity");
                }
            } catch (InterruptedException e1) {
                throw new Exception("Entity update was interrupted", e1);
            } catch (OperationException e1) {
                throw new Exception("Entity update didn't start correctly", e1);
            }
        }
    }

    /**
     * Returns the first viewable collection/article in the elements descriptor.
     * @return viewable collection/article or null if none were found
     */
    private ContentDescriptor getFirstViewableContentDescriptor(
        ElementsDescriptor elementsDescriptor) {
        if (elementsDescriptor != null) {
            // The first collection or article wins and other descriptor kinds are skipped; an
            // empty list falls through and returns null.
            for (ContentDescriptor element : elementsDescriptor.elements) {
                if (element instanceof CollectionDescriptor || element instanceof ArticleDescriptor) {
                    return element;
                }
            }
        }
        return null;
    }
}
