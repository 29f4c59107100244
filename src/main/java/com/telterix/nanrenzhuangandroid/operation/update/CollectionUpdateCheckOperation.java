/*
 * Fetches the newest descriptor for a filtered collection and decides whether to ask the
 * entitlement service again for content visibility or to copy it from the stored collection data.
 * It then stores the resulting collection as the reference's latest version. doWork replaces the
 * base flow: search collections are skipped, a null descriptor raises an error, and
 * processDependencies runs only when the entity factory holds no collection for the descriptor.
 * processDependencies hands the top-level flag and a retry flag to the injected
 * CollectionDependencyHelper, which the injection adapter must set before doWork runs.
 */
package com.telterix.nanrenzhuangandroid.operation.update;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.entitlement.ContentVisibilityResponse;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollectionData;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

/**
 * Checks to see if this collection has a new version available.
 */
public class CollectionUpdateCheckOperation extends EntityUpdateCheckOperation
{
    private UnversionedReference<FilteredCollection> _collection;
    private boolean _isTopLevelCollection;
    /**
     * When true, visibility is fetched again on every run, even when none of the other conditions
     * calls for it.
     */
    private boolean _forceVisibilityCheck;

    @Inject CollectionDependencyHelper _helper;

    public CollectionUpdateCheckOperation(UnversionedReference<FilteredCollection> collection, boolean isTopLevelCollection, boolean forceVisibilityCheck)
    {
        super(collection);
        _collection = collection;
        _isTopLevelCollection = isTopLevelCollection;
        _forceVisibilityCheck = forceVisibilityCheck;
    }    

    @Override
    protected void doWork() throws Throwable
    {
        //if this is a search collection, the search operation handled the update
        //if not, go get the latest version
        if (!_collection.getCurrent().isSearch())
        {
            DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Requested: %s", DpsLog.getName(_collection.getCurrent()));
            // The cast relies on the current collection's jsonToDescriptor returning a
            // CollectionDescriptor, and otherwise fails with a ClassCastException.
            CollectionDescriptor desc = (CollectionDescriptor)getLatestVersion();
            DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Response: %s", DpsLog.getName(_collection.getCurrent()));

            if (desc != null)
            {
                // Call the entitlement service to check content visibility when forced, when the
                // collection changed, when the current visibility expired or when an auto update is due.
                // Otherwise reuse the previously stored visibility data.
                if ((_forceVisibilityCheck ||
                     !_collection.getLatest().getEdsCollection().isSame(desc) ||
                     _collection.getVisibilityExpireTimestamp() <= System.currentTimeMillis() ||
                     _collection.shouldForceAutoUpdate() ||
                     _collection.shouldTryAutoUpdate()
                    ))
                {
                    // The helper may return null. In that case the expiry timestamp stays
                    // unchanged, and processDependencies later sees no response and asks for a
                    // retry.
                    desc.contentVisibilityResponse = _helper.checkRestrictedContentVisibility(desc);
                    if (desc.contentVisibilityResponse != null)
                    {
                        // Expiry is the response timestamp plus its duration, compared against
                        // System.currentTimeMillis on the next run. For example, timestamp 1000
                        // and duration 500 give 1500, and once the clock reaches 1500 the expiry
                        // condition forces a new check.
                        _collection.setVisibilityExpireTimestamp(desc.contentVisibilityResponse.timestamp + desc.contentVisibilityResponse.duration);
                    }
                }
                else
                {
                    // On the reuse path the map and hash are copied from the latest stored
                    // collection data. With no stored data, the descriptor keeps the visibility
                    // value it was parsed with.
                    FilteredCollectionData previousData = _collection.getLatest().getFilteredCollectionData();
                    if (previousData != null)
                    {
                        desc.contentVisibilityResponse = new ContentVisibilityResponse();
                        desc.contentVisibilityResponse.contentVisibilityMap = previousData.getVisibilityMap();
                        desc.contentVisibilityResponse.hash = previousData.getVisibilityHash();
                    }
                }

                //double check that this data is not for a version we already have
                if (!_entityFactory.hasFilteredCollection(desc))
                    processDependencies(desc);
                // This runs whether or not dependencies were processed, so a descriptor that is
                // already known still yields its existing collection, and that collection becomes
                // latest.
                FilteredCollection latestEntity = _entityFactory.getOrCreateFilteredCollection(desc);
                latestEntity.persist();
                _collection.setLatest(latestEntity);
                // The reference is marked complete and persisted only after the new latest entity
                // has itself been persisted.
                _collection.setUpdateCompleted();
                _collection.persist();
                DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Done: %s", DpsLog.getName(_collection.getCurrent()));
            }
            else
            {
                // Throwing here leaves the reference neither updated nor marked complete.
                throw new Throwable("Get latest version did not produce a new descriptor.");
            }
        }
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable
    {
        CollectionDescriptor cd = (CollectionDescriptor)newDesc;
        // The retry flag is true when there is no visibility response or the response has no map.
        // This happens when the entitlement call returned null, or when the reuse path found no
        // previous data.
        boolean retryNoContentVisibility = cd.contentVisibilityResponse == null || cd.contentVisibilityResponse.contentVisibilityMap == null;
        _helper.updateDependencies(cd, _isTopLevelCollection, retryNoContentVisibility);
    }

    @Override
    public String getThreadDescription()
    {
        return _collection.toString();
    }
}
