/*
 * Tracks where the app can store data and which storage volume is selected. refreshLocations
 * rebuilds the location list from the app's external files directory plus secondary roots read
 * from environment variables, then dispatches the storage-changed signal. The selected volume id
 * and capacity are cached in fields and persisted in the "StoragePrefs" preferences, and a change
 * to the stored id also fires the signal. Activity resume and pause handlers register and
 * unregister a media broadcast receiver whose events trigger a refresh.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.signal.SignalFactory;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance, because the constructor registers preference and lifecycle listeners that a
 * second instance would duplicate.
 */
@Singleton
public class StorageUtils implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Set by the inject adapter after the constructor returns; the constructor must not use them.
   */
  @Inject DeviceUtils _deviceUtils;
  @Inject FileUtils _fileUtils;
  @Inject StorageLocationFactory _storageLocationFactory;

  /**
   * Stays null until the first getLocations or refresh. After that the same list is cleared and
   * refilled in place; getLocations hands out copies, so a list returned earlier stays as it was.
   */
  private List<StorageLocation> _locations = null;
  /**
   * Cache of the stored selection; null means not yet read from preferences.
   */
  private String _selectedId = null;
  private Long _selectedCapacity = null;

  private SharedPreferences _sharedPreferences = null;
  /**
   * Any mount, removal, bad removal or shared event rebuilds the whole location list rather than
   * patching one entry.
   */
  private BroadcastReceiver _storageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      DpsLog.d(DpsLogCategory.UTILS, "Storage intent: %s for %s", intent.getAction(), intent.getData());
      refreshLocations();
    }
  };

  /**
   * Each resumed activity registers the receiver with its own context, and the paused handler
   * unregisters it from that same context.
   */
  private final Signal.Handler<Activity> _activityResumedHandler =
      new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
          monitorStorage(activity);
        }
      };

  private final Signal.Handler<Activity> _activityPausedHandler =
      new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
          stopMonitoringStorage(activity);
        }
      };

  /**
   * Carries no payload, so listeners re-query getLocations or getSelectedLocationVolumeId after it
   * fires.
   */
  private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

  @Inject
  public StorageUtils(SharedPreferencesFactory sharedPreferencesFactory,
                      BackgroundExecutor backgroundExecutor,
                      SignalFactory signalFactory,
                      ActivityLifecycleService activityLifecycleService) {
    activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);
    activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);

    _sharedPreferences = sharedPreferencesFactory.getSharedPreferences("StoragePrefs", Context.MODE_PRIVATE);
    // Registering this object means writes made by setSelectedLocationVolumeId come back through
    // onSharedPreferenceChanged.
    _sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    _storageChangedSignal = signalFactory.createSignal();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the selected id fires the signal; a change to the capacity alone does not.
    if (key.equals("selectedStorageId")) {
      _storageChangedSignal.dispatch(null);
    }
  }

  public Signal<Void> getStorageChangedSignal() {
    return _storageChangedSignal;
  }

  public void setSelectedLocationVolumeId(String volumeId) {
    // Skips the write when the id is unchanged; a null cache always writes, so passing null with
    // nothing cached still removes the key.
    if (_selectedId == null || !_selectedId.equals(volumeId)) {
      _selectedId = volumeId;

      // Write to sharedPreferences
      SharedPreferences.Editor editor = _sharedPreferences.edit();
      if (volumeId != null) {
        editor.putString("selectedStorageId", volumeId);
      } else {
        editor.remove("selectedStorageId");
      }
      editor.apply();
    }
  }

  /**
   * The volume id of the selected storage location.
   *
   * @return a non-null string defaulting to "internal" when no value read from preferences
   */
  public String getSelectedLocationVolumeId() {
    if (_selectedId == null) {
      // The "internal" default matches the volume id that StorageLocation gives the app's external
      // files directory.
      _selectedId = _sharedPreferences.getString("selectedStorageId", "internal");
    }
    return _selectedId;
  }

  public void setSelectedLocationCapacity(Long capacity) {
    // Same caching rule as the volume id: an equal value skips the write, and null removes the
    // key.
    if (_selectedCapacity == null || !_selectedCapacity.equals(capacity)) {
      _selectedCapacity = capacity;

      // Write to sharedPreferences
      SharedPreferences.Editor editor = _sharedPreferences.edit();
      if (capacity != null) {
        editor.putLong("selectedStorageCapacity", capacity);
      } else {
        editor.remove("selectedStorageCapacity");
      }
      editor.apply();
    }
  }

  /**
   * @return the stored capacity of the selected volume, or <code>0</code> if none was stored
   */
  public long getSelectedLocationCapacity() {
    if (_selectedCapacity == null) {
      // Once read, 0 is cached, so later calls skip preferences until the setter changes the
      // field.
      _selectedCapacity = _sharedPreferences.getLong("selectedStorageCapacity", 0);
    }
    return _selectedCapacity;
  }

  /**
   * Synchronized with refreshLocations so a caller never reads the list while it is being rebuilt.
   * The caller gets a copy, which a later refresh leaves alone.
   */
  public synchronized List<StorageLocation> getLocations() {
    if (_locations == null) {
      refreshLocations();
    }
    return new ArrayList<StorageLocation>(_locations);
  }

  /**
   * The first location whose volume id equals the argument wins; the lock is reentrant, so the
   * nested getLocations call and calls from refreshLocations do not deadlock.
   */
  public synchronized StorageLocation getLocation(String volumeId) {
    StorageLocation ret = null;
    for (StorageLocation location : getLocations()) {
      if (Objects.equal(location.getVolumeId(), volumeId)) {
        ret = location;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns a non-null list of directories that are external and can be used for writing data.
   * <p>
   * The list has one entry per secondary storage found in the environment.
   * Locations for which we do not have the right to write are set to null.
   */
  public List<File> getExternalStorageDirs(String type) {

    // A null type defaults to "files", the same subfolder name that getExternalFilesDir uses.
    if (type == null) {
      type = "files";
    }

    List<String> storageStrs = new ArrayList<String>();
    List<File> dirs = new ArrayList<File>();

    // SECONDARY_STORAGE may hold several roots joined by the path separator, e.g.
    // "/storage/sdcard1:/storage/usbotg" yields two entries; EXTERNAL_STORAGE2 adds one more.
    String externalStorageStr = _deviceUtils.getEnv("SECONDARY_STORAGE");
    if (!Strings.isNullOrEmpty(externalStorageStr)) {
      storageStrs.addAll(Arrays.asList(externalStorageStr.split(File.pathSeparator)));
    }
    String externalStorage2Str = _deviceUtils.getEnv("EXTERNAL_STORAGE2");
    if (!Strings.isNullOrEmpty(externalStorage2Str)) {
      storageStrs.add(externalStorage2Str);
    }

    for (String str : storageStrs) {
      // For root "/storage/sdcard1" and type "cache", this builds
      // /storage/sdcard1/Android/data/<applicationId>/cache.
      File dir = _fileUtils.buildPath(_fileUtils.createFile(str), "Android", "data", _deviceUtils.getApplicationId(), type);
      dir = _fileUtils.ensureDirExists(dir);
      // A null is added rather than skipped, so the result has one slot per root string; when
      // isPrimaryUser is false, every slot is null.
      if (_deviceUtils.isPrimaryUser() && _fileUtils.canWriteCompat(dir)) {
        dirs.add(dir);
      } else {
        dirs.add(null);
      }
    }

    return dirs;
  }

  /**
   * Candidate uil-images folders in a fixed order: internal cache, external cache, each existing
   * secondary cache, then the /data/data fallback; existence is checked only for the last two
   * groups.
   */
  public List<File> getAndroidUniversalImageLoaderCacheDirectories() {
    List<File> dirs = new ArrayList<File>();
    File dir = null;

    dir = MainApplication.getAppContext().getCacheDir();
    if (dir != null) {
      DpsLog.d(DpsLogCategory.UPGRADE, "[getUIL] internal cache directory: %s", dir.toString());
      dirs.add(new File(dir, "uil-images"));
    }

    dir = MainApplication.getAppContext().getExternalCacheDir();
    if (dir != null) {
      DpsLog.d(DpsLogCategory.UPGRADE, "[getUIL] internal storage cache directory: %s", dir.toString());
      dirs.add(new File(dir, "uil-images"));
    }

    List<File> externalCacheDirs = getExternalStorageDirs("cache");
    for (File externalCacheDir : externalCacheDirs) {
      if (externalCacheDir != null
              && externalCacheDir.exists()
              && externalCacheDir.isDirectory()) {
        DpsLog.d(DpsLogCategory.UPGRADE, "[getUIL] external cache directory: %s", externalCacheDir.toString());
        dirs.add(new File(externalCacheDir, "uil-images"));
      }
    }

    dir = new File("/data/data/" + _deviceUtils.getApplicationId() + "/cache/");
    if (dir != null
            && dir.exists()
            && dir.isDirectory()) {
      DpsLog.d(DpsLogCategory.UPGRADE, "[getUIL] worse-case-scenario directory: %s", dir.toString());
      dirs.add(new File(dir, "uil-images"));
    }

    return dirs;
  }

  /**
   * Start listening for storage changes
   *
   * @param context the context to register the receiver with
   */
  private void monitorStorage(Context context) {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    filter.addAction(Intent.ACTION_MEDIA_SHARED);

    // Media intents carry a file: URI, and a filter with no data scheme matches only intents
    // without data, so without this line none of these events would arrive.
    filter.addDataScheme("file");
    context.registerReceiver(_storageReceiver, filter);

    // Refreshes on each resume so that changes made while no receiver was registered are picked
    // up.
    refreshLocations();
  }

  private void stopMonitoringStorage(Context context) {
    try {
      context.unregisterReceiver(_storageReceiver);
    } catch (IllegalArgumentException e) {
      // The receiver may not be registered for this context
    }
  }

  private synchronized void refreshLocations() {

    // The list is created before any lookup, because getLocation below goes through getLocations,
    // which would otherwise see null and call back into this method.
    if (_locations == null) {
      _locations = new ArrayList<StorageLocation>();
    }

    _locations.clear();

    File localFileDir = MainApplication.getAppContext().getExternalFilesDir(null);
    if (localFileDir != null) {
      _locations.add(_storageLocationFactory.createStorageLocation(localFileDir));
    }

    List<File> externalDirs = getExternalStorageDirs(null);
    StorageLocation location;
    for (File file : externalDirs) {
      // Null slots mark roots that are not writable or that belong to a non-primary user.
      if (file != null) {
        location = _storageLocationFactory.createStorageLocation(file);
        // A null location means that .volumeid or .nomedia could not be written.
        if (location != null) {
          _locations.add(location);
        }
      }
    }

    String selectedVolumeId = getSelectedLocationVolumeId();
    // If the selected volume is absent, e.g. its card was removed, a placeholder with no directory
    // and the stored capacity keeps it listed; its free bytes read as 0.
    if (getLocation(selectedVolumeId) == null) {
      // Add a location without a directory for the selected volume id
      location = _storageLocationFactory.createStorageLocation(selectedVolumeId, getSelectedLocationCapacity());
      _locations.add(location);
    }

    // Dispatched even when nothing changed, so listeners must handle repeated signals.
    _storageChangedSignal.dispatch(null);
  }
}
