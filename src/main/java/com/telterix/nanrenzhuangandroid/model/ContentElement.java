/*
 * Adds a stored title to Entity, plus a persist method that hands the element to the injected
 * DatabaseUtils.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.field.DatabaseField;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * What an element of a collection shows: an article or another collection.
 */
public abstract class ContentElement extends Entity {
    @Inject
    static DatabaseUtils _databaseUtils;

    @DatabaseField(columnName = "title")
    private String _title;

    /**
     * No-argument constructor for ORMLite; subclasses chain to it.
     */
    protected ContentElement() {
    }

    protected ContentElement(String id, String name, String title) {
        super(id, name);
        _title = title;
    }

    public String getTitle() {
        return _title;
    }

    public void persist() throws SQLException {
        // Any SQLException from the store goes straight to the caller.
        _databaseUtils.persist(this);
    }
}
