/*
 * Records when a purgeable item was last used: doWork stores the given time on the item and
 * persists it, with Void as the progress type. The item's id names the running thread.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.operation.Operation;

public class UpdateAccessedTimeOperation extends Operation<Void> {
  private final Purgeable _purgeable;
  private final long _lastAccessedTime;

  public UpdateAccessedTimeOperation(Purgeable purgeable, long lastAccessedTime) {
    super(true);
    _purgeable = purgeable;
    _lastAccessedTime = lastAccessedTime;
  }

  @Override
  public void doWork() throws Throwable {
    DpsLog.d(DpsLogCategory.FILE_PURGE, "Updating last accessed time of %s to time %d, %s",
        _purgeable.getClass().getSimpleName(), _lastAccessedTime, _purgeable.getId());
    // The time is stored exactly as passed, with no comparison, so an older time replaces a newer
    // one.
    _purgeable.setLastAccessedTime(_key, _lastAccessedTime);
    _purgeable.persist();
  }

  @Override
  public String getThreadDescription() {
    return _purgeable.getId();
  }

}
