/*
 * Stored content that persists through the static injected DatabaseUtils. Its files sit under
 * "sharedResources/<id>": in the app's files directory for the root, and in the cache directory
 * for the temp root. Both helpers are static, so injection must happen before either is used.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.table.DatabaseTable;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Content that several articles use, stored once in its root.
 */
@DatabaseTable(tableName = "sharedResources")
public class SharedResource extends Entity implements Purgeable {
    @Inject
    static FileUtils _fileUtils;
    @Inject
    static DatabaseUtils _databaseUtils;

    /**
     * No-argument constructor that ORMLite uses when reading rows.
     */
    SharedResource() {
    }

    public void persist() throws SQLException {
        _databaseUtils.persist(this);
    }

    public File getRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getFilesDir(), "sharedResources", getId());
    }

    /**
     * The cache directory holds work in progress, and Android may clear it under storage pressure.
     */
    public File getTempRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getCacheDir(), "sharedResources", getId());
    }
}
