/*
 * Supplies PinManager instances to the dependency graph through Dagger's runtime binding
 * mechanism. The linker first calls attach, which looks up one binding per constructor dependency
 * by its string key. getDependencies then reports those ten bindings so the graph can be validated
 * and linked. Finally, get asks each binding for its value and passes the values to the PinManager
 * constructor. The fields stay null until attach runs, so getDependencies and get rely on attach
 * having been called first.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.operation.OperationFactory;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.ExceptionUtils;
import com.telterix.nanrenzhuangandroid.utils.NetworkUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acting as both the binding and its Provider lets the graph hand this object out wherever a
 * PinManager is requested.
 */
public final class PinManager$$InjectAdapter extends Binding<PinManager> implements Provider<PinManager> {
    /**
     * Each field holds the linked binding for one PinManager constructor parameter; all start null
     * and are filled in by attach.
     */
    private Binding<ActivityLifecycleService> activityLifecycleService;
    private Binding<CollectionEvents> collectionEvents;
    private Binding<DatabaseUtils> databaseUtils;
    private Binding<ExceptionUtils> exceptionUtils;
    private Binding<BackgroundExecutor> executor;
    private Binding<NetworkUtils> networkUtils;
    private Binding<OperationFactory> operationFactory;
    private Binding<PinUtils> pinUtils;
    private Binding<PreferencesService> preferenceService;
    private Binding<SignalFactory> signalFactory;

    /**
     * The first key is used when PinManager is requested as a value, the members/ key for member
     * injection. The flag true marks the binding as a singleton, in line with the Singleton
     * annotation on PinManager. PinManager.class is named as the class that requires this binding.
     */
    public PinManager$$InjectAdapter() {
        super("com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager",
                "members/com.telterix.nanrenzhuangandroid.collectionview.pinning.PinManager",
                true, PinManager.class);
    }

    /*
     * (non-Javadoc)
     *
     * @see dagger.internal.Binding#attach(dagger.internal.Linker)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names held as plain strings, so the compiler does not
        // check them. Renaming or moving a dependency class without updating its key here leaves
        // the request unresolved at link time. PinManager.class is named as the requester of each
        // binding.
        operationFactory = (Binding<OperationFactory>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.operation.OperationFactory", PinManager.class,
                getClass().getClassLoader());
        executor = (Binding<BackgroundExecutor>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor", PinManager.class,
                getClass().getClassLoader());
        signalFactory = (Binding<SignalFactory>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.signal.SignalFactory", PinManager.class, getClass()
                        .getClassLoader());
        networkUtils = (Binding<NetworkUtils>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.NetworkUtils", PinManager.class, getClass()
                        .getClassLoader());
        activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.ActivityLifecycleService", PinManager.class,
                getClass().getClassLoader());
        databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.DatabaseUtils", PinManager.class, getClass()
                        .getClassLoader());
        preferenceService = (Binding<PreferencesService>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.PreferencesService", PinManager.class, getClass()
                        .getClassLoader());
        collectionEvents = (Binding<CollectionEvents>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.analytics.CollectionEvents", PinManager.class, getClass()
                        .getClassLoader());
        exceptionUtils = (Binding<ExceptionUtils>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.utils.ExceptionUtils", PinManager.class, getClass()
                        .getClassLoader());
        pinUtils = (Binding<PinUtils>) linker.requestBinding(
                "com.telterix.nanrenzhuangandroid.collectionview.pinning.PinUtils", PinManager.class,
                getClass().getClassLoader());
    }

    /*
     * (non-Javadoc)
     *
     * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into getBindings because all of them are constructor arguments.
        // injectMembersBindings is left empty since this adapter injects no fields after
        // construction.
        getBindings.add(operationFactory);
        getBindings.add(executor);
        getBindings.add(signalFactory);
        getBindings.add(networkUtils);
        getBindings.add(activityLifecycleService);
        getBindings.add(databaseUtils);
        getBindings.add(preferenceService);
        getBindings.add(collectionEvents);
        getBindings.add(exceptionUtils);
        getBindings.add(pinUtils);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.inject.Provider#get()
     */
    @Override
    public PinManager get() {
        // Argument order must match the PinManager constructor parameter order, from
        // OperationFactory through PinUtils. Calling this before attach would dereference null
        // fields.
        PinManager result =
                new PinManager(operationFactory.get(), executor.get(), signalFactory.get(),
                        networkUtils.get(), activityLifecycleService.get(), databaseUtils.get(),
                        preferenceService.get(), collectionEvents.get(), exceptionUtils.get(), pinUtils.get());
        return result;
    }
}
