/*
 * A growing list of a collection's elements. A loader reads currentSize as the server offset for
 * the next page, then passes that page and the server's total to addElements.
 */
package com.telterix.nanrenzhuangandroid.signal.collection;

import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;

import java.util.List;

/**
 * A run of a collection's elements, loaded a page at a time.
 */
public interface ISignalingPagedChunk {

    enum LoadMoreOption {
        NEXT
    }

    int currentSize();

    /**
     * @return the number of elements of the collection, -1 until a page has told it
     */
    int totalSize();

    boolean isComplete();

    List<CollectionElement> getElements();

    void addElements(List<CollectionElement> elements, int totalSize);
}
