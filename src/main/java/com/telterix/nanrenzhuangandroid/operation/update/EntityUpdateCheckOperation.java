/*
 * Checks the server for a newer version of an entity held in an UnversionedReference and, when one
 * is found, stores it as the reference's latest version. doWork calls getLatestVersion, which
 * builds an HTTP GET for the entity's latest-version URL with the expected MIME type and parses a
 * valid response into a descriptor. doWork then skips versions already held, runs the
 * processDependencies hook, creates and persists the entity and marks the reference updated.
 * Subclasses override doWork or processDependencies, which does nothing here. The injection
 * adapter must set the four injected services before doWork runs.
 */
package com.telterix.nanrenzhuangandroid.operation.update;

import com.google.common.base.Strings;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Entity;
import com.telterix.nanrenzhuangandroid.model.enums.EntityType;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.VersionedEntityMimeTypes;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.utils.EntityDeliveryServiceParserException;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Base class for entity update check operations.
 * 
 */
public class EntityUpdateCheckOperation<T extends Entity> extends Operation<OperationProgress>
{    
    @Inject HttpUtils _httpUtils;
    @Inject SettingsService _settingsService;
    @Inject EntityFactory _entityFactory;
    @Inject VersionedEntityMimeTypes _versionedMimeTypes;

    /**
     * The reference's current entity drives the request, and its latest slot receives the new
     * entity.
     */
    private UnversionedReference<T> _reference;
    
    public EntityUpdateCheckOperation(UnversionedReference<T> entity)
    {
        super(true);
        _reference = entity;
    }

    @Override
    protected void doWork() throws Throwable
    {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Requested: %s", DpsLog.getName(_reference.getCurrent()));
        EntityDescriptor desc = getLatestVersion();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Response: %s", DpsLog.getName(_reference.getCurrent()));

        //double check that this data is not for a version we already have
        if (desc != null && !_reference.getCurrent().isSame(desc) && !_entityFactory.hasEntity(desc) && !_reference.getCurrent().isSimilar(desc))
        {
            // Dependencies are handled before the entity is created, so an exception here leaves
            // the reference's latest version unchanged.
            processDependencies(desc);
            T entity = (T) _entityFactory.getOrCreateEntity(desc);
            entity.persist();
            _reference.setLatest(entity);
        }
        // This is reached whether or not a new version was found, so an entity that is already up
        // to date is still marked checked and persisted. An exception from getLatestVersion or
        // processDependencies skips it.
        _reference.setUpdateCompleted();
        _reference.persist();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Done: %s", DpsLog.getName(_reference.getCurrent()));
    }
    
    protected EntityDescriptor getLatestVersion() throws IOException, EntityDeliveryServiceParserException, DistributionException
    {
        EntityDescriptor desc;
        // The MIME type comes from the current entity and is used twice: as the request's type and
        // to check the response's content type.
        String mimeType = _versionedMimeTypes.getMimeType(_reference.getCurrent());
        String href = _reference.getCurrent().getLatestVersionHref();
        // When the entity has no stored latest-version link, a fallback href is built from its
        // entity type, its name and the configured segment name.
        if (Strings.isNullOrEmpty(href))
            href = _httpUtils.createGetEntityHref(EntityType.parse(_reference.getCurrent()), _reference.getCurrent().getName(), _settingsService.getSegmentName());
        // The settings service turns the relative href into a full delivery URL.
        Request.Builder builder = _httpUtils.createRequestBuilder().url(_settingsService.createDeliveryUrl(href));
        Request request = OkHttp2Instrumentation.build(builder);
        request = _httpUtils.addMimeType(request, mimeType);

        OkHttpClient httpClient = _httpUtils.getHttpClient();
        // execute() is synchronous, so the calling operation blocks until the response arrives,
        // and network failures surface as IOException.
        Response response = OkHttp2Instrumentation.newCall(httpClient, request).execute();

        ResponseBody body = response.body();
        try
        {
            //check status code.  200-299 are all successful
            //also verify that the content type is what we are expecting
            if (response.isSuccessful() && _httpUtils.isContentTypeValid(response, mimeType))
            {
                // The stream is parsed fully inside the try, before the finally block closes the
                // body.
                desc = _reference.getCurrent().jsonToDescriptor(body.byteStream());
            }
            else
            {
                // A status outside 200-299 or an unexpected content type raises a
                // DistributionException carrying the URL and status code. For example, a 404 fails
                // here, and so does a 200 with the wrong content type.
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Invalid EDS response", null, request.url(), response.code());
            }
        }
        finally
        {
            // The body is closed on both success and failure. Errors on close are swallowed so
            // they cannot replace the parsed result or the exception already thrown.
            if (body != null)
            {
                try
                {
                    body.close();
                }
                catch (IOException e)
                {
                    //ignore errors on close
                }
            }
        }
        return desc;
    }
    
    /**
     * doWork calls this hook only for a version not already held. Subclasses fetch related content
     * here and can throw to stop the entity from being stored.
     */
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable
    {        
    }

    @Override
    public String getThreadDescription()
    {
        return _reference.toString();
    }
}
