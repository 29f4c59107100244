/*
 * Runs the model's lookups and writes against the ORMLite DAOs of ApplicationOpenHelper. Each
 * query turns the checked SQLException into IllegalStateException so callers need not catch it;
 * only getDao and persist still throw SQLException. The element queries hold
 * CollectionElement.DATABASE_LOCK, the same lock the page loader holds while it stores elements.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.persistence.ApplicationOpenHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The model's queries, through the DAOs of the app's database. A query that fails throws
 * IllegalStateException.
 */
@Singleton
public class DatabaseUtils {
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public DatabaseUtils(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    /**
     * Delegates to the helper, whose DAOs have their object cache on, so repeated reads of one row
     * return the same instance.
     */
    public <T, ID> Dao<T, ID> getDao(Class<T> type) throws SQLException {
        return _openHelper.getDao(type);
    }

    /**
     * Inserts the object's row, or updates it if it is stored already.
     */
    @SuppressWarnings("unchecked")
    public void persist(Object object) throws SQLException {
        // The DAO is chosen by the object's runtime class, so the object must be of a class that
        // has a table in ApplicationOpenHelper.
        getDao((Class<Object>) object.getClass()).createOrUpdate(object);
    }

    /**
     * @return the stored collection, a FilteredCollection, or null
     */
    public Collection getCollection(String id) {
        return getFilteredCollection(id);
    }

    public FilteredCollection getFilteredCollection(String id) {
        try {
            // queryForId returns null when no row has this id.
            return this.<FilteredCollection, String>getDao(FilteredCollection.class).queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Article getArticle(String id) {
        try {
            return this.<Article, String>getDao(Article.class).queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param orderBy the column to sort by
     */
    public List<FilteredCollection> getCollectionsWithoutPinState(FilteredCollection.PinState pinState, String orderBy, boolean ascending) {
        try {
            // Example: (NONE, "id", true) gives every collection whose pin state is anything but
            // NONE, sorted by id ascending. PurgeManager makes exactly this call at startup.
            return this.<FilteredCollection, String>getDao(FilteredCollection.class).queryBuilder()
                    .orderBy(orderBy, ascending)
                    .where().ne("pinState", new SelectArg(pinState)).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the other stored versions of the entity, in a list that may be changed
     */
    public List<FilteredCollection> getOtherVersionFilteredCollections(String entityId, String id) {
        try {
            return this.<FilteredCollection, String>getDao(FilteredCollection.class).queryBuilder()
                    .where().eq("name", new SelectArg(entityId)).and().ne("id", new SelectArg(id)).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the stored elements of the collection, in their order
     */
    public List<CollectionElement> getCollectionElements(Collection collection) {
        synchronized (CollectionElement.DATABASE_LOCK) {
            try {
                // The collection column is matched against the id string. Rows are sorted by
                // position, the offset-plus-index value the page loader stores, so the list comes
                // back in page order.
                return CollectionElement.getDao().queryBuilder().orderBy("position", true)
                        .where().eq("collection", new SelectArg(collection.getId())).query();
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * @return the elements, in any collection, that hold the collection
     */
    public List<CollectionElement> getCollectionElementsWithContentElement(FilteredCollection collection) {
        synchronized (CollectionElement.DATABASE_LOCK) {
            try {
                return CollectionElement.getDao().queryBuilder()
                        .where().eq("childCollection", new SelectArg(collection)).query();
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
