/*
 * An ORMLite row for one article that adds the content path to what ContentElement stores. File
 * locations come from the injected FileUtils and are keyed by id: the app's files directory holds
 * the kept copy and its cache directory holds the temporary one.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

/**
 * An article: its content file, where the server keeps it (relative to the collections address),
 * is downloaded into its root.
 */
@DatabaseTable(tableName = "articles")
public class Article extends ContentElement implements Purgeable {
    /**
     * Static and injected, so it must be set before getRoot or getTempRoot runs.
     */
    @Inject
    static FileUtils _fileUtils;

    @DatabaseField(columnName = "content")
    private String _content;

    /**
     * No-argument constructor for ORMLite to build rows from the table.
     */
    Article() {
    }

    public Article(String id, String name, String title, String content) {
        super(id, name, title);
        _content = content;
    }

    public String getContent() {
        return _content;
    }

    /**
     * The operation is ignored; only the key and the state are passed on to Entity.
     */
    public void setDownloaded(Object key, Operation operation, DownloadPart downloaded) {
        setDownloaded(key, downloaded);
    }

    /**
     * Nothing reads whether an article was parsed.
     */
    public void setParsed(Object key, Operation operation, boolean parsed) {
    }

    public File getRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getFilesDir(), "articles", getId());
    }

    public File getTempRoot() {
        return _fileUtils.buildPath(MainApplication.getAppContext().getCacheDir(), "articles", getId());
    }
}
