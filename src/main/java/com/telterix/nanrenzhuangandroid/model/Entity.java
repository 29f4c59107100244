/*
 * Base of stored content. The id is the table's primary key, and the two state fields are
 * volatile, so a value set on one thread is seen on others without locking.
 */
package com.telterix.nanrenzhuangandroid.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A stored thing of the publication. Its id names one version; the versions of an entity share its
 * name. How much of it is downloaded, and when it was last used, are changed by state-changing
 * operations, which pass their key (the setters do not check it).
 */
public abstract class Entity {

    /**
     * The download states an entity passes through, from nothing stored to fully downloaded, plus
     * purging.
     */
    public enum DownloadPart {
        NOTHING,
        DOWNLOAD_INITIATED,
        COMPLETE,
        PURGE_IN_PROGRESS
    }

    @DatabaseField(columnName = "id", id = true)
    private String _id;
    @DatabaseField(columnName = "name")
    private String _name;
    @DatabaseField(columnName = "downloaded")
    private volatile DownloadPart _downloaded = DownloadPart.NOTHING;
    /**
     * Time of last use as a long; it is set only through setLastAccessedTime and has no getter
     * here.
     */
    @DatabaseField(columnName = "lastAccessedTime")
    private volatile long _lastAccessedTime;

    protected Entity() {
    }

    protected Entity(String id, String name) {
        _id = id;
        _name = name;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    /**
     * @return the name, which identifies the entity whatever its version
     */
    public String getEntityId() {
        // Returns the same field as getName.
        return _name;
    }

    public DownloadPart getDownloaded() {
        return _downloaded;
    }

    public void setDownloaded(Object key, DownloadPart downloaded) {
        _downloaded = downloaded;
    }

    public void setLastAccessedTime(Object key, long lastAccessedTime) {
        _lastAccessedTime = lastAccessedTime;
    }
}
