/*
 * The states of an Operation; the last three are final.
 */
package com.telterix.nanrenzhuangandroid.operation;

public enum OperationState {
    NOT_STARTED,
    ACTIVE,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED
}
