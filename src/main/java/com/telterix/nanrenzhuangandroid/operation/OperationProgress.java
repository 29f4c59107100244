/*
 * Progress of an operation: a current count against a maximum, and the share done.
 */
package com.telterix.nanrenzhuangandroid.operation;

public interface OperationProgress {

    long getMaxProgress();

    long getCurrentProgress();

    /**
     * @return the share done, from 0 to 1
     */
    double getProgressPercent();
}
