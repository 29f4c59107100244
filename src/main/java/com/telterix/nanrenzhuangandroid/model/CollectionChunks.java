/*
 * Wraps a collection's elements in one in-memory chunk. The chunk starts with the elements read
 * from the database when the wrapper is built and grows as loads append pages. Each chunk method
 * is synchronized, so a reader gets a full copy while a load adds to the list.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The chunks of a collection's elements: the leading one, which starts with the elements stored
 * by earlier loads.
 */
public class CollectionChunks {
    @Inject
    static DatabaseUtils _databaseUtils;

    private final List<ISignalingPagedChunk> _chunks;

    public CollectionChunks(Collection collection) {
        // A singleton list: it cannot grow and always holds exactly this one chunk.
        _chunks = Collections.<ISignalingPagedChunk>singletonList(new Chunk(_databaseUtils.getCollectionElements(collection)));
    }

    public List<ISignalingPagedChunk> getChunks() {
        return _chunks;
    }

    private static class Chunk implements ISignalingPagedChunk {
        private final List<CollectionElement> _elements;
        /**
         * -1 means the server's total is not known yet.
         */
        private int _totalSize = -1;

        Chunk(List<CollectionElement> elements) {
            _elements = new ArrayList<CollectionElement>(elements);
        }

        @Override
        public synchronized int currentSize() {
            return _elements.size();
        }

        @Override
        public synchronized int totalSize() {
            return _totalSize;
        }

        @Override
        public synchronized boolean isComplete() {
            // An unknown total never counts as complete; with a total of 20, the chunk is complete
            // once it holds 20 or more elements.
            return _totalSize >= 0 && _elements.size() >= _totalSize;
        }

        @Override
        public synchronized List<CollectionElement> getElements() {
            return new ArrayList<CollectionElement>(_elements);
        }

        @Override
        public synchronized void addElements(List<CollectionElement> elements, int totalSize) {
            _elements.addAll(elements);
            // Each load replaces the total with the server's latest figure.
            _totalSize = totalSize;
        }
    }
}
