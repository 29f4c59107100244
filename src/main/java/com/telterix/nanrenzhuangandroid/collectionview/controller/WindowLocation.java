/*
 * Names the nine slots of a viewing window around the visible item: the slot in view, plus a near
 * and a far slot in each of four directions. Each slot carries a lifecycle state, a signed
 * distance and a sub-priority. The state and the enabled flag are mutable and live on the shared
 * enum constants, so a change made anywhere is seen everywhere until reset restores the starting
 * state.
 */
package com.telterix.nanrenzhuangandroid.collectionview.controller;

import com.telterix.nanrenzhuangandroid.content.delegates.IContentLifecycle;

public enum WindowLocation
{
	/**
	 * Distance is positive to the right and down, negative to the left and up, with magnitude 1
	 * for near and 2 for far. Sub-priority orders the four directions at one distance: right 0,
	 * down 1, left 2, up 3, so NEAR_LEFT is (-1, 2). Every slot starts enabled.
	 */
	IN_VIEW(IContentLifecycle.LifecycleState.IN_VIEW, 0, 0, true),
	NEAR_RIGHT(IContentLifecycle.LifecycleState.NEAR, 1, 0, true),
	NEAR_DOWN(IContentLifecycle.LifecycleState.NEAR, 1, 1, true),
	NEAR_LEFT(IContentLifecycle.LifecycleState.NEAR, -1, 2, true),
	NEAR_UP(IContentLifecycle.LifecycleState.NEAR, -1, 3, true),
	FAR_RIGHT(IContentLifecycle.LifecycleState.FAR, 2, 0, true),
	FAR_DOWN(IContentLifecycle.LifecycleState.FAR, 2, 1, true),
	FAR_LEFT(IContentLifecycle.LifecycleState.FAR, -2, 2, true),
	FAR_UP(IContentLifecycle.LifecycleState.FAR, -2, 3, true);

	private final IContentLifecycle.LifecycleState _initialState;

	private IContentLifecycle.LifecycleState _state;
	private final int _distanceFromCenter;
	private final int _subPriorityWithinWindow;
	/**
	 * volatile, so a change made on one thread is visible to readers on other threads.
	 */
	private volatile boolean _enabled;

	private WindowLocation(IContentLifecycle.LifecycleState state, int distanceFromCenter, int subPriorityWithinWindow,
			boolean enabled)
	{
		_initialState = state;
		_state = state;
		_distanceFromCenter = distanceFromCenter;
		_subPriorityWithinWindow = subPriorityWithinWindow;
		_enabled = enabled;
	}

	public IContentLifecycle.LifecycleState getLifecycleState()
	{
		return _state;
	}

	public void setLifecycleState(IContentLifecycle.LifecycleState state)
	{
		_state = state;
	}

	public int getDistanceFromInView()
	{
		return _distanceFromCenter;
	}

	public int getSubPriorityWithinWindow()
	{
		return _subPriorityWithinWindow;
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	/**
	 * Restores only the lifecycle state; the enabled flag keeps whatever value was last set.
	 */
	public void reset()
	{
		_state = _initialState;
	}
}
