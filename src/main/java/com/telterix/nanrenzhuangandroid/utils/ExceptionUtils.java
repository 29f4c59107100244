/*
 * Sorts a failed download into network, full-disk or other, so callers can react differently to
 * each.
 */
package com.telterix.nanrenzhuangandroid.utils;

import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExceptionUtils {

    public enum DownloadFailureType {
        NETWORK,
        FULL_DISK,
        OTHER
    }

    @Inject
    public ExceptionUtils() {
    }

    /**
     * @return NETWORK when the server could not be reached, FULL_DISK when writing failed for lack
     * of space (an IOException, or its cause, saying ENOSPC), else OTHER
     */
    public DownloadFailureType getDownloadFailureType(Throwable throwable) {
        // Only the thrown exception itself is checked for the network code; a
        // DistributionException buried as a cause falls through to the later checks.
        if (throwable instanceof DistributionException
                && ((DistributionException) throwable).getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE) {
            return DownloadFailureType.NETWORK;
        }
        // Walks from the throwable itself down its cause chain, so an IOException wrapped inside
        // another exception still counts as a full disk.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException && cause.getMessage() != null && cause.getMessage().contains("ENOSPC")) {
                return DownloadFailureType.FULL_DISK;
            }
        }
        return DownloadFailureType.OTHER;
    }
}
