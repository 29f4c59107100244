/*
 * Refreshes a search-result collection. It runs the collection dependency step and then rejects
 * results with zero items: it records an empty-search event, clears cached collection metrics and
 * throws, which stops the base refresh before any model change. Otherwise it marks the descriptor
 * as a search and attaches the collection's keyword before the base class stores it.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.analytics.SearchEvents;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.vo.CollectionDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.operation.exceptions.ModelObjectException;

/**
 * Implements the search refresh operation.
 */
public class SearchRefreshOperation extends CollectionRefreshOperation {

	private final Collection _collection;
	private SearchEvents _searchEvents;
	private CollectionEvents _collectionEvents;

	public SearchRefreshOperation(Collection collection, SearchEvents searchEvents, CollectionEvents collectionEvents) {

		super(collection);

		_collection = collection;
		_searchEvents = searchEvents;
		_collectionEvents = collectionEvents;
	}

	@Override
	protected void processDependencies(EntityDescriptor newDesc) throws Throwable {

		// The collection helper runs first, so its dependency update happens even when the result
		// below turns out to be empty.
		super.processDependencies(newDesc);

		CollectionDescriptor cd = (CollectionDescriptor) newDesc;

		// Zero and negative totals are both treated as no results.
		if (cd.elements.totalNumberOfItems.intValue() <= 0) {
			_searchEvents.trackEmptySearchViewResults();

			_collectionEvents.clearCachedCollectionMetrics();
			// Throwing here skips both the in-place update and new-entity creation in
			// EntityRefreshOperation.doWork.
			throw new ModelObjectException(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS, "Elements list contain zero results",null);
		}

		// The flag and keyword are set on the descriptor before the base class applies it, so the
		// stored collection carries them.
		cd.isSearch = true;
		cd.searchKeyword = _collection.getSearchKeyword();
	}
}
