/*
 * Pairs a preflight project with the publication the delivery service gives for the same id, and
 * tracks how fresh that publication is. refreshEdsPublication runs Publication.fetch on the
 * injected scheduled executor. It then stores the publication and an elapsedRealtime stamp, and
 * fires the logo signal only when the href really changed. The publication and the stamp are
 * volatile because the executor thread writes them while UI code reads them through getLogoHref
 * and isRecent. The signal comes from the static SignalFactory, so injection must precede
 * construction.
 */
package com.telterix.nanrenzhuangandroid.model.preflight;

import android.os.SystemClock;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Publication;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * A project of a preflight account, with its publication from the delivery service (the EDS
 * publication), which gives it its logo.
 */
public class PreflightPublication {
    // The EDS publication counts as recent for this long after it was fetched.
    private static final long RECENT_MILLIS = 5 * 60 * 1000;

    @Inject static SignalFactory _signalFactory;
    @Inject static ScheduledExecutorService _executor;

    private final String _id;
    private final String _title;
    private final SignalFactory.SignalImpl<String> _logoHrefChangedSignal;
    /**
     * Null until the first successful fetch.
     */
    private volatile Publication _edsPublication;
    private volatile long _refreshTime;

    public PreflightPublication(String id, String title) {
        _id = id;
        _title = title;
        _logoHrefChangedSignal = _signalFactory.createSignal();
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    /**
     * @return the EDS publication, or null until it has been fetched
     */
    public Publication getEdsPublication() {
        return _edsPublication;
    }

    public String getLogoHref() {
        Publication publication = _edsPublication;
        return publication != null ? publication.getLogoHref() : null;
    }

    /**
     * Dispatched with the new href, on the fetching thread, when a fetch changes the logo href.
     */
    public Signal<String> getLogoHrefChangedSignal() {
        return _logoHrefChangedSignal;
    }

    public boolean isRecent() {
        // Uses elapsedRealtime, which keeps counting through sleep and ignores wall-clock changes.
        // For example, a fetch stamped at 1000 ms is recent up to 300999 ms and stale from 301000
        // ms.
        return _edsPublication != null && SystemClock.elapsedRealtime() - _refreshTime < RECENT_MILLIS;
    }

    /**
     * Fetches the EDS publication in the background. A failed fetch keeps the previous one.
     */
    public void refreshEdsPublication() {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old href is read before the publication is replaced, so the comparison
                    // below sees both values.
                    String oldHref = getLogoHref();
                    _edsPublication = Publication.fetch(_id);
                    _refreshTime = SystemClock.elapsedRealtime();
                    String newHref = getLogoHref();
                    // Null-safe comparison: null to "a" dispatches, "a" to null dispatches null,
                    // and null to null or "a" to "a" dispatches nothing.
                    if (newHref == null ? oldHref != null : !newHref.equals(oldHref)) {
                        _logoHrefChangedSignal.dispatch(newHref);
                    }
                } catch (IOException e) {
                    // After a failed fetch, the previous publication and its stamp stay, so
                    // isRecent turns false once the old stamp ages out.
                    DpsLog.e(DpsLogCategory.PREFLIGHT, e, "Could not fetch the publication of %s", _id);
                }
            }
        });
    }
}
