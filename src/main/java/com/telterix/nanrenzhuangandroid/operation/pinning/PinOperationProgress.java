/*
 * Holds a fixed maximum and a current value for progress reporting. The current value is volatile,
 * so a reader on another thread sees the latest setCurrentProgress.
 */
package com.telterix.nanrenzhuangandroid.operation.pinning;

import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

public class PinOperationProgress implements OperationProgress
{
    private final long _maxProgress;
    private volatile long _currentProgress;

    public PinOperationProgress(long maxProgress)
    {
        _maxProgress = maxProgress;
    }

    @Override
    public long getMaxProgress()
    {
        return _maxProgress;
    }

    @Override
    public long getCurrentProgress()
    {
        return _currentProgress;
    }

    @Override
    public double getProgressPercent()
    {
        // Returns a fraction, not a value scaled to 100: 50 of 200 gives 0.25.
        return (double) _currentProgress / _maxProgress;
    }

    public void setCurrentProgress(long currentProgress)
    {
        _currentProgress = currentProgress;
    }
}
