/*
 * Refreshes a collection by reusing the whole entity refresh flow and overriding only the
 * dependency step. In that step the parsed descriptor goes to the injected dependency helper
 * before the base class updates or replaces the entity.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

public class CollectionRefreshOperation extends EntityRefreshOperation {

    @Inject CollectionDependencyHelper _helper;

    private final Collection _collection;

    public CollectionRefreshOperation(Collection collection) {

        super(collection);

        _collection = collection;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {

        // The cast assumes the parsed descriptor for a collection is always a
        // CollectionDescriptor; any other type throws ClassCastException and aborts the refresh.
        CollectionDescriptor cd = (CollectionDescriptor)newDesc;

        // The last argument is true when the response carries no visibility data, meaning either
        // no visibility response object or no map inside it.
        _helper.updateDependencies(cd, false,
                cd.contentVisibilityResponse == null || cd.contentVisibilityResponse.contentVisibilityMap == null);
    }
}
