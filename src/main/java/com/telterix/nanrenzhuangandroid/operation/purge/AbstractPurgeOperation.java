/*
 * Shared base for purge operations: every instance is made cancelable at construction, and
 * subclasses report to this package the Purgeable they clear and their purged total.
 */
package com.telterix.nanrenzhuangandroid.operation.purge;

import com.telterix.nanrenzhuangandroid.model.Purgeable;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

public abstract class AbstractPurgeOperation extends Operation<OperationProgress> {

  abstract Purgeable getPurgeable();

  abstract long getBytesPurged();

  protected AbstractPurgeOperation(boolean isStateChanging) {
    super(isStateChanging);
    _isCancelable = true;
  }
}
