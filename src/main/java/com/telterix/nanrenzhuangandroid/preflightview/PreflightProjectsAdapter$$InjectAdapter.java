/*
 * Supplies the dependency-injection binding that fills the four @Inject fields of
 * PreflightProjectsAdapter. The linker first calls attach to look up a binding for each service
 * type by its key. getDependencies then reports those bindings, and injectMembers copies each
 * resolved instance into the adapter's fields. attach must run before injectMembers, or the
 * binding fields are still null when get() is called on them.
 */
package com.telterix.nanrenzhuangandroid.preflightview;

import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link MembersInjector} of {@code PreflightProjectsAdapter} instances.
 */
public final class PreflightProjectsAdapter$$InjectAdapter extends Binding<PreflightProjectsAdapter>
		implements
		MembersInjector<PreflightProjectsAdapter> {

	/**
	 * Keep injectors for the members fields.
	 */
	private Binding<PreferencesService> _preferencesService;
	private Binding<SettingsService> _settingsService;
	private Binding<ThreadUtils> _threadUtils;
	private Binding<DeviceUtils> _deviceUtils;

	/**
	 * Constructor
	 */
	public PreflightProjectsAdapter$$InjectAdapter() {
		// The null provide key means this binding offers only members injection under the
		// "members/" key and cannot construct adapters; false marks it as not singleton-scoped.
		super(
				null,
				"members/com.telterix.nanrenzhuangandroid.preflightview.PreflightProjectsAdapter",
				false,
				PreflightProjectsAdapter.class);
	}

	/**
	 * Request the bindings of the injected members.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Each request names its dependency by fully qualified type name and passes the adapter
		// class as the one that requires it.
		_preferencesService = (Binding<PreferencesService>) linker
				.requestBinding("com.telterix.nanrenzhuangandroid.utils.PreferencesService", PreflightProjectsAdapter.class,
						getClass()
								.getClassLoader());
		_settingsService = (Binding<SettingsService>) linker
				.requestBinding("com.telterix.nanrenzhuangandroid.configuration.SettingsService", PreflightProjectsAdapter.class,
						getClass()
								.getClassLoader());
		_threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils",
				PreflightProjectsAdapter.class, getClass().getClassLoader());
		_deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.telterix.nanrenzhuangandroid.utils.DeviceUtils",
				PreflightProjectsAdapter.class, getClass().getClassLoader());
	}

	/**
	 * Add the bindings needed by injectMembers.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into injectMembersBindings and none into getBindings, since the adapter's
		// constructor is not injected.
		injectMembersBindings.add(_preferencesService);
		injectMembersBindings.add(_settingsService);
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_deviceUtils);
	}

	/**
	 * Inject members on the given object.
	 */
	@Override
	public void injectMembers(PreflightProjectsAdapter object) {
		// These assignments write straight into the adapter's package-visible fields, so the field
		// names here and in the adapter must match.
		object._preferencesService = _preferencesService.get();
		object._settingsService = _settingsService.get();
		object._threadUtils = _threadUtils.get();
		object._deviceUtils = _deviceUtils.get();
	}
}
