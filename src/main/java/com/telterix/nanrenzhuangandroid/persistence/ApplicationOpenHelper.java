/*
 * Opens the app's SQLite database through ORMLite. onCreate builds one table for each class in
 * TABLES when the file is new, and onOpen turns on the object cache of each class's DAO every time
 * the database opens.
 */
package com.telterix.nanrenzhuangandroid.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.SharedResource;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;

import java.sql.SQLException;

/**
 * The app's database, opened through ORMLite; its tables are those of the model classes. Each
 * row is read into one object only (the DAOs' object caches), so the same collection is the same
 * object wherever it was read.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * onCreate and onOpen both walk this array, so a model class added here gets a table and a
     * cached DAO. Tables are created in this order.
     */
    private static final Class<?>[] TABLES = {FilteredCollection.class, Article.class, SharedResource.class, CollectionElement.class};

    public ApplicationOpenHelper(Context context) {
        super(context, "application.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // SQLException is checked and the override can't throw it, so it is wrapped and passed
            // on to whoever opened the database.
            throw new IllegalStateException("Can't create the tables", e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        try {
            for (Class<?> table : TABLES) {
                // The cache is held in memory by each DAO, so it is switched on at every open.
                // Once it is on, reads of a row return the instance already read for it.
                getDao(table).setObjectCache(true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Can't open the tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
