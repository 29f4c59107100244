/*
 * A join row placing either an article or a child FilteredCollection at a position within a parent
 * collection. The parent is stored only as its id string. The two content fields are foreign keys
 * that ORMLite fills in with the referenced object when a row is loaded (foreignAutoRefresh). The
 * constructor sets exactly one of them, by runtime type, and getContentElement returns whichever
 * is set. Rows are read and written through the Dao from getDao, using the static DatabaseUtils.
 */
package com.telterix.nanrenzhuangandroid.model.joins;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An element of a collection at its position: an article or another collection. Every element
 * made in the build belongs to a collection, so isTopLevelCollection() is false.
 */
@DatabaseTable(tableName = "collectionElements")
public class CollectionElement {
    /**
     * Held while elements are written or read, so a reader sees a page's elements all or none.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static DatabaseUtils _databaseUtils;

    /**
     * Generated by the database on insert, so it is 0 on an element that has not been stored yet.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int _id;
    /**
     * Stored as a plain id, not a foreign object, so reading an element never loads its parent
     * collection.
     */
    @DatabaseField(columnName = "collection")
    private String _collectionId;
    @DatabaseField(columnName = "position")
    private int _position;
    @DatabaseField(columnName = "article", foreign = true, foreignAutoRefresh = true)
    private Article _article;
    @DatabaseField(columnName = "childCollection", foreign = true, foreignAutoRefresh = true)
    private FilteredCollection _childCollection;

    CollectionElement() {
    }

    /**
     * Any content element that is not an Article is cast to FilteredCollection, so any other kind
     * throws ClassCastException. A null collection throws at getId().
     */
    public CollectionElement(Collection collection, int position, ContentElement contentElement) {
        _collectionId = collection.getId();
        _position = position;
        if (contentElement instanceof Article) {
            _article = (Article) contentElement;
        } else {
            _childCollection = (FilteredCollection) contentElement;
        }
    }

    /**
     * The Dao is keyed by the generated int id.
     */
    public static Dao<CollectionElement, Integer> getDao() throws SQLException {
        return _databaseUtils.getDao(CollectionElement.class);
    }

    public int getId() {
        return _id;
    }

    /**
     * The article wins when set; the result is null only for a row holding neither.
     */
    public ContentElement getContentElement() {
        return _article != null ? _article : _childCollection;
    }

    /**
     * A row with no parent collection id counts as a top-level collection.
     */
    public boolean isTopLevelCollection() {
        return _collectionId == null;
    }
}
