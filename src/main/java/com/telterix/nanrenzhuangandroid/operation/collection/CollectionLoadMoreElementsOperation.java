/*
 * Fetches the next page of a collection's elements and appends it to a paged chunk. doWork uses
 * the chunk's current size as the offset, builds the elements URL from the collections_url
 * setting, then downloads and parses the page. Each JSON item becomes a CollectionElement whose
 * position is offset plus its index. Its content is looked up by id, and is created and stored
 * only when it is absent. The page's rows are written under CollectionElement.DATABASE_LOCK, and
 * the chunk hears of the page and the server's total only after the lock is released.
 */
package com.telterix.nanrenzhuangandroid.operation.collection;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.HttpUrl;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.signal.collection.ISignalingPagedChunk;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the page of a collection's elements that follows the chunk's last one from the server
 * (the "collections_url" setting): stores the elements, and the articles and collections they hold
 * that were not stored yet, and adds them to the chunk.
 */
public class CollectionLoadMoreElementsOperation extends Operation<OperationProgress> {
    @Inject
    HttpUtils _httpUtils;
    @Inject
    DatabaseUtils _databaseUtils;
    @Inject
    Resources _resources;

    private final Collection _collection;
    private final ISignalingPagedChunk _chunk;

    public CollectionLoadMoreElementsOperation(Collection collection, ISignalingPagedChunk chunk) {
        super(false);
        _collection = collection;
        _chunk = chunk;
    }

    @Override
    protected void doWork() throws Throwable {
        // The chunk's size doubles as the server offset: a chunk holding 20 elements asks for
        // offset=20, and the first new element gets position 20.
        int offset = _chunk.currentSize();
        HttpUrl url = HttpUrl.parse(_resources.getString(R.string.collections_url)).newBuilder()
                .addPathSegment(_collection.getId())
                .addPathSegment("elements")
                .addQueryParameter("offset", String.valueOf(offset))
                .build();
        // download turns transport and status failures into a DistributionException. The bytes are
        // decoded as UTF-8 before fastjson parses them.
        JSONObject page = JSON.parseObject(new String(download(_httpUtils, url), "UTF-8"));

        JSONArray elements = page.getJSONArray("elements");
        List<CollectionElement> added = new ArrayList<CollectionElement>();
        // getCollectionElements in DatabaseUtils takes the same lock, so a query for the
        // collection's elements waits until the whole page is stored and never sees part of it.
        synchronized (CollectionElement.DATABASE_LOCK) {
            for (int i = 0; i < elements.size(); i++) {
                // contentElement runs inside the lock and may store a new article or collection
                // before the element that points to it is stored.
                CollectionElement element = new CollectionElement(_collection, offset + i, contentElement(elements.getJSONObject(i)));
                _databaseUtils.persist(element);
                added.add(element);
            }
        }
        // getIntValue yields 0 when the page has no total field.
        _chunk.addElements(added, page.getIntValue("total"));
    }

    /**
     * Any type other than "article", a missing one included, is read as a filtered collection. An
     * object already stored is returned unchanged, so newer name or title values in the page are
     * not written back.
     */
    private ContentElement contentElement(JSONObject json) throws Exception {
        String id = json.getString("id");
        ContentElement contentElement;
        if ("article".equals(json.getString("type"))) {
            contentElement = _databaseUtils.getArticle(id);
            if (contentElement == null) {
                contentElement = new Article(id, json.getString("name"), json.getString("title"), json.getString("content"));
                contentElement.persist();
            }
        } else {
            contentElement = _databaseUtils.getFilteredCollection(id);
            if (contentElement == null) {
                // A missing productIds array becomes an empty list, never null.
                JSONArray productIds = json.getJSONArray("productIds");
                contentElement = new FilteredCollection(id, json.getString("name"), json.getString("title"),
                        productIds == null ? new ArrayList<String>() : productIds.toJavaList(String.class), json.getBoolean("entitled"));
                contentElement.persist();
            }
        }
        return contentElement;
    }

    /**
     * @throws DistributionException NETWORK_UNAVAILABLE when the server can't be reached,
     * CONTENT_UNAVAILABLE when it answers with an error
     */
    static byte[] download(HttpUtils httpUtils, HttpUrl url) throws DistributionException {
        try {
            return httpUtils.get(url.toString());
        } catch (HttpUtils.StatusException e) {
            throw new DistributionException(ViewerExceptionCode.CONTENT_UNAVAILABLE, e.getMessage(), null);
        } catch (IOException e) {
            throw new DistributionException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Can't reach " + url, e);
        }
    }

    @Override
    public String getThreadDescription() {
        return _collection.getId();
    }
}
