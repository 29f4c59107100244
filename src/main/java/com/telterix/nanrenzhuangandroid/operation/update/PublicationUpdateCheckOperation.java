package com.telterix.nanrenzhuangandroid.operation.update;

import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.model.joins.UnversionedReference;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.PublicationDescriptor;

/**
 * If the publication's top-level collection shell is changed, we need to update it immediately.
 * 
 */
public class PublicationUpdateCheckOperation extends EntityUpdateCheckOperation
{
    private UnversionedReference<Publication> _publication;
    
    public PublicationUpdateCheckOperation(UnversionedReference<Publication> entity)
    {
        super(entity);
        _publication = entity;
    }
    
    /**
     * Runs before the new publication version is stored; any exception aborts the update and keeps
     * the current version.
     */
    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable
    {
        PublicationDescriptor desc = (PublicationDescriptor)newDesc;
        // A null result means the descriptor has no top-level content, which fails the whole
        // update below.
        CollectionDescriptor topLevelContentDescriptor = Publication.getTopLevelContentDescriptor(desc);

        if  (topLevelContentDescriptor != null)
        {
            //wrap this in a reference so that we can call checkForUpdate
            Collection topLevelCollection = _entityFactory.getOrCreateFilteredCollection(topLevelContentDescriptor);
            // The top-level collection is loaded and waited on only when its entity id differs
            // from the current publication's. A shell is refreshed in full, otherwise an update
            // check runs. Waiting means the publication becomes latest only after its top-level
            // collection has finished.
            UnversionedReference<Collection> reference = _entityFactory.getOrCreateUnversionedReference(topLevelContentDescriptor.entityId, topLevelCollection);

            //if it is different from the content we already have, fetch the document for it
            if (!_publication.getCurrent().getTopLevelContent().getContentElement().getEntityId().equals(topLevelCollection.getEntityId()))
            {
                //since we're possibly reusing an existing collection, wait for its contents to download if it is incomplete.
                if (reference.getCurrent().isShell())
                    reference.getCurrent().refresh().waitForCompletion();
                else
                    reference.checkForUpdate(true, false).waitForCompletion();
            }
        }
        else
        {
            throw new Exception("No top level collection in the publication descriptor");
        }
    }
    
}
