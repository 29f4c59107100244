/*
 * Refreshes one entity from the delivery service. It runs a blocking HTTP GET for the entity's
 * descriptor, checks the status and content type, and parses the body. It then either updates the
 * existing entity in place or creates and persists a newer version, linking it as latest through
 * the unversioned reference. Subclasses hook in through processDependencies, which runs after
 * parsing and before any model change. Performance timestamps and log lines bracket the request
 * when performance mode is on.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.logging.LoggingService;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.Entity;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;
import com.telterix.nanrenzhuangandroid.utils.PerformanceLogger;

import java.io.IOException;

import javax.inject.Inject;

public class EntityRefreshOperation extends Operation<OperationProgress> {

    @Inject
    HttpUtils _httpUtils;

    @Inject
    SettingsService _settingsService;

    @Inject
    EntityFactory _entityFactory;

    @Inject
    LoggingService _loggingService;

    @Inject
    VersionedEntityMimeTypes _versionedMimeTypes;

    /**
     * The entity being refreshed; it supplies the hrefs, the MIME type lookup, parsing and the
     * in-place update.
     */
    private final Entity<?> _entity;

    public EntityRefreshOperation(Entity<?> entity) {

        super(true);

        _entity = entity;
    }

    @Override
    protected void doWork() throws Throwable {

        boolean isValid;
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Started: %s", DpsLog.getName(_entity));


        // Start and end keys must match exactly, so the same category and entity-id string is
        // rebuilt around the request below.
        if (MainApplication.isPerformance()) {
            if (_entity instanceof Publication) {
                PerformanceLogger.startTimeStamp("PUBLICATION", "Publication Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            } else {
                PerformanceLogger.startTimeStamp("ENTITY_REQUEST", "Entity Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
        }

        String href = _entity.getSelfHref();

        String latestHref = _entity.getLatestVersionHref();

        // Collections with a known latest version fetch that version; every other entity, and a
        // collection whose latest href is null, uses its own self href.
        if (_entity instanceof Collection && latestHref != null) {
            href = latestHref;
        }

        String mimeType = _versionedMimeTypes.getMimeType(_entity);



        Request.Builder builder = _httpUtils.createRequestBuilder()
                .url(_settingsService.createDeliveryUrl(href));
        // The request is built through the instrumentation wrapper.
        Request request = OkHttp2Instrumentation.build(builder);

        // The MIME type is applied after build(), so addMimeType receives a finished request and
        // returns the one actually sent.
        request = _httpUtils.addMimeType(request,mimeType);

        OkHttpClient httpClient = _httpUtils.getHttpClient();
        // The call is made the same way. execute() is synchronous, so the operation thread
        // blocks until the response arrives.
        Response response = OkHttp2Instrumentation.newCall(httpClient, request).execute();

        ResponseBody body = response.body();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Response: %s", DpsLog.getName(_entity));

        // The end timestamp is taken before validation and parsing, so the measured span covers
        // only the network round trip.
        if (MainApplication.isPerformance()) {
            if (_entity instanceof Publication) {
                PerformanceLogger.endTimeStamp("PUBLICATION", "Publication Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            } else {
                PerformanceLogger.endTimeStamp("ENTITY_REQUEST", "Entity Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
        }

        try {
            // Both conditions must hold: a 2xx status from OkHttp, and a content type accepted for
            // the MIME type that was requested.
            isValid = response.isSuccessful() && _httpUtils.isContentTypeValid(response, mimeType);

            if (!isValid) {

                // The message embeds the response's toString, so the client log and the exception
                // carry the same text.
                String errorMessage = "Invalid EDS response: " + response.toString();

                LoggingService.ClientEventPayload payload = new LoggingService.ClientEventPayload();
                payload.httpStatusCode = Integer.toString(response.code());
                payload.message = errorMessage;

                _loggingService.createLogBuilder()
                        .setEntityId(_entity.getId())
                        .setClientEvent(LoggingService.ClientEvent.UpdateError)
                        .setClientEventErrorType(LoggingService.ClientEventErrorType.unexpectedResponse)
                        .setPayload(payload)
                        .send();

                // The request URL and status code travel with the exception, so callers can report
                // which delivery URL failed.
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, errorMessage, null, request.url(), response.code());
            }

            // A null descriptor skips all model changes; the body is still closed in the finally
            // block below.
            EntityDescriptor desc = _entity.jsonToDescriptor(body.byteStream());
            DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done Parsing: %s", DpsLog.getName(_entity));

            // will raise on failure
            if (desc != null) {

                // Runs before the update so a subclass can reject the descriptor (for example an
                // empty search result) by throwing, leaving the stored entity untouched.
                this.processDependencies(desc);

                // Same entity version: the existing object is updated under this operation's key
                // and saved.
                if (_entity.isSame(desc)) {

                    _entity.updateWith(this._key, this, desc, false);
                    _entity.persist();
                } else if ((desc instanceof CollectionDescriptor && !_entityFactory.hasFilteredCollection((CollectionDescriptor) desc)) || !_entityFactory.hasEntity(desc)) {

                    // A new entity is created when the descriptor is a collection with no matching
                    // filtered collection, or when the factory has no entity for it. Because of ||
                    // either test alone suffices; a collection descriptor the factory lacks is
                    // created even if a filtered collection exists.
                    Entity newLatest = _entityFactory.getOrCreateEntity(desc);
                    newLatest.persist();

                    UnversionedReference<Entity> ref;
                    // The DAO lookup is serialized on the shared database lock; setLatest is
                    // called after the lock is released.
                    synchronized (UnversionedReference.DATABASE_LOCK) {
                        ref = (UnversionedReference) UnversionedReference.getDao().queryForId(_entity.getEntityId());
                    }
                    // With no unversioned reference row for this entity id, the new version is
                    // persisted but not linked as latest.
                    if (ref != null) {
                        ref.setLatest(newLatest);
                    }
                }
            }
        } finally {
            // Closing in finally releases the connection on every path, including the
            // invalid-response throw; a failure while closing is ignored so it cannot hide the
            // original exception.
            if (body != null) {
                try {
                    body.close();
                } catch (IOException ioEx) {
                }
            }
        }
        // Reached only when no step threw, so this line marks a successful refresh.
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done: %s", DpsLog.getName(_entity));
    }

    /**
     * Subclass hook. The base version does nothing; overrides may throw to abort before any entity
     * change.
     */
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
    }

    @Override
    public String getThreadDescription() {
        // The thread label is the entity's string form, so log output for each refresh names the
        // entity.
        return _entity.toString();
    }
}
