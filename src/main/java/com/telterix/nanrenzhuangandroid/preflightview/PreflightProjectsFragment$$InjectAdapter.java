package com.telterix.nanrenzhuangandroid.preflightview;

import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} and {@link Provider} of {@code PreflightProjectsFragment} instances.
 */
public final class PreflightProjectsFragment$$InjectAdapter extends Binding<PreflightProjectsFragment>
		implements
		MembersInjector<PreflightProjectsFragment>, Provider<PreflightProjectsFragment> {

	/**
	 * Keep injectors for the members fields.
	 */
	private Binding<ThreadUtils> _threadUtils;
	private Binding<PreflightModel> _preflightModel;

	/**
	 * Constructor
	 */
	public PreflightProjectsFragment$$InjectAdapter() {
		// It has both a provide key and a members key, so the graph can create the fragment
		// through get() as well as inject an existing one. Not a singleton: each get() returns a
		// new fragment.
		super(
				"com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsFragment",
				"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsFragment",
				false,
				PreflightProjectsFragment.class);
	}

	/**
	 * Request the bindings of the injected members.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		_threadUtils = (Binding<ThreadUtils>) linker
				.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils",
						PreflightProjectsFragment.class, getClass()
								.getClassLoader());
		_preflightModel = (Binding<PreflightModel>) linker
				.requestBinding("com.telterix.nanrenzhuangandroid.preflightview.PreflightModel", PreflightProjectsFragment.class,
						getClass()
								.getClassLoader());
	}

	/**
	 * Add the bindings needed by injectMembers.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only member bindings, because the fragment is built with its no-argument constructor.
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_preflightModel);
	}

	/**
	 * Create a new instance with its members injected.
	 */
	@Override
	public PreflightProjectsFragment get() {
		PreflightProjectsFragment result = new PreflightProjectsFragment();
		// Fields are injected after construction, so code in the constructor still sees them as
		// null.
		injectMembers(result);
		return result;
	}

	/**
	 * Inject members on the given object.
	 */
	@Override
	public void injectMembers(PreflightProjectsFragment object) {
		object._threadUtils = _threadUtils.get();
		object._preflightModel = _preflightModel.get();
	}
}
