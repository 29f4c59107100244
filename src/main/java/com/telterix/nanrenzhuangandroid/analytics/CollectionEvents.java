/*
 * Logs each way the download of a collection ends as one line in the ANALYTICS log, one method per
 * outcome, giving the collection's id. It holds no state and is a Dagger singleton.
 */
package com.telterix.nanrenzhuangandroid.analytics;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stands in for the analytics service, as none is at hand: the analytics events of collections
 * are written to the ANALYTICS log.
 */
@Singleton
public class CollectionEvents {

    @Inject
    public CollectionEvents() {
    }

    public void trackDownloadCompleteByPinning(FilteredCollection collection) {
        // The collection must not be null, since its id is read for the %s placeholder.
        DpsLog.i(DpsLogCategory.ANALYTICS, "Download complete by pinning: %s", collection.getId());
    }

    public void trackDownloadTerminatedByError(FilteredCollection collection) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "Download terminated by error: %s", collection.getId());
    }

    public void trackDownloadTerminatedByNoStorage(FilteredCollection collection) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "Download terminated by no storage: %s", collection.getId());
    }

    public void trackDownloadTerminatedByUserCancellation(FilteredCollection collection) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "Download terminated by user cancellation: %s", collection.getId());
    }
}
