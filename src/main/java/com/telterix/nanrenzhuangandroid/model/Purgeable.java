/*
 * The contract for stored content the purge code handles: an id, persistence, and a last-access
 * stamp.
 */
package com.telterix.nanrenzhuangandroid.model;

import java.sql.SQLException;

/**
 * Stored content that PurgeManager deletes once nothing blocks its purge.
 */
public interface Purgeable {

    String getId();

    void persist() throws SQLException;

    void setLastAccessedTime(Object key, long lastAccessedTime);
}
