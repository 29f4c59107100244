package com.telterix.nanrenzhuangandroid.operation.update;

import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;

import javax.inject.Inject;

/**
 * Checks Content Visibility for the restricted content.
 *
 * Calls the entitlement service with the restricted content metadata and receives
 * the visibility map to verify the visibility for each content
 */

public class CollectionVisibilityCheckOperation extends EntityUpdateCheckOperation
{
    private UnversionedReference<FilteredCollection> _collection;

    @Inject EntitlementService _entitlementService;
 
    public CollectionVisibilityCheckOperation(UnversionedReference<FilteredCollection> collection)
    {
        super(collection);
        _collection = collection;
    }    

    /**
     * Builds a descriptor from the current entity instead of fetching one, so only visibility
     * changes; the result always becomes the latest entity, even when visibility could not be
     * obtained.
     */
    @Override
    protected void doWork() throws Throwable
    {
        FilteredCollection currentEntity = _collection.getCurrent();
        // Need to make a dummy collection descriptor with just the essentials to pass for
        // the getContentVisibility call
        CollectionDescriptor desc = new CollectionDescriptor();
        desc.entityId = currentEntity.getEntityId();
        desc.selfHref = currentEntity.getEdsCollection().getSelfHref();
        desc.isSideloaded = false;
        // The request is built from the current entity's restricted-content metadata, not from the
        // latest version.
        desc.contentVisibilityResponse = _entitlementService.getContentVisibility(_collection.getCurrent().getRestrictedContentMetadataMap());
        if (desc.contentVisibilityResponse != null)
        {                
            // Expiry is timestamp plus duration, e.g. 1,000,000 + 60,000 = 1,060,000; a null
            // response keeps the earlier expiry.
            _collection.setVisibilityExpireTimestamp(desc.contentVisibilityResponse.timestamp + desc.contentVisibilityResponse.duration);
        }
        //create the filteredcollection from the modified descriptor
        FilteredCollection latestEntity = _entityFactory.getOrCreateFilteredCollection(desc);
        latestEntity.persist();
        // This is not marked as a completed update, only stored.
        _collection.setLatest(latestEntity);
        _collection.persist();
    }

    @Override
    public String getThreadDescription()
    {
        return _collection.toString();
    }
}
