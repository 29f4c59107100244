/*
 * Gates four MainActivity actions behind the external-storage read and write permissions. Each
 * WithPermissionCheck method runs its target action at once if both are already held; otherwise it
 * asks the system, tagged with that action's own request code (4 to 7). The activity must pass the
 * system's answer to onRequestPermissionsResult, which uses the code to pick the action and runs
 * it only when every result is a grant. The rationale path alone keeps its request object in a
 * static field between the ask and the answer, wrapped in a weakly held GrantableRequest.
 */
package com.telterix.nanrenzhuang.act;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Request codes must differ from each other so that onRequestPermissionsResult can tell the four
   * answers apart.
   */
  private static final int REQUEST_SHOWDENIEDFORLOAD = 4;

  private static final int REQUEST_SHOWNEVERASKFORLOAD = 5;


  private static final int REQUEST_SHOWRATIONALEFORLOAD = 6;

  private static final int REQUEST_STARTLOAD = 7;


  private static final String[] PERMISSION_SHOWDENIEDFORLOAD = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SHOWNEVERASKFORLOAD = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SHOWRATIONALEFORLOAD = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTLOAD = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds the rationale call waiting for an answer; it is static, so only one can wait at a time
   * and a new request replaces the old one.
   */
  private static GrantableRequest PENDING_SHOWRATIONALEFORLOAD;

  private MainActivityPermissionsDispatcher() {
  }

  static void startLoadWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOAD)) {
      target.startLoad();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOAD, REQUEST_STARTLOAD);
    }
  }

  static void showRationaleForLoadWithPermissionCheck(MainActivity target,
      PermissionRequest request) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRATIONALEFORLOAD)) {
      target.showRationaleForLoad(request);
    } else {
      // Saved before asking, so the PermissionRequest passed in can still reach
      // showRationaleForLoad once the answer arrives.
      PENDING_SHOWRATIONALEFORLOAD = new MainActivityShowRationaleForLoadPermissionRequest(target, request);
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWRATIONALEFORLOAD, REQUEST_SHOWRATIONALEFORLOAD);
    }
  }

  static void showDeniedForLoadWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWDENIEDFORLOAD)) {
      target.showDeniedForLoad();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWDENIEDFORLOAD, REQUEST_SHOWDENIEDFORLOAD);
    }
  }

  static void showNeverAskForLoadWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWNEVERASKFORLOAD)) {
      target.showNeverAskForLoad();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWNEVERASKFORLOAD, REQUEST_SHOWNEVERASKFORLOAD);
    }
  }

  /**
   * Codes outside 4 to 7 fall to default and are ignored, so the activity may forward every
   * permission answer here.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWDENIEDFORLOAD:
        // verifyPermissions needs both permissions granted; partial grants run nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showDeniedForLoad();
        }
        break;
      case REQUEST_SHOWNEVERASKFORLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showNeverAskForLoad();
        }
        break;
      case REQUEST_SHOWRATIONALEFORLOAD:
        {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            if (PENDING_SHOWRATIONALEFORLOAD != null) {
              PENDING_SHOWRATIONALEFORLOAD.grant();
            }
          }
          // Cleared whether or not the permissions were granted, so a denied request is not
          // replayed on a later answer.
          PENDING_SHOWRATIONALEFORLOAD = null;
          break;
        }
      case REQUEST_STARTLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLoad();
        }
        break;
      default:
        break;
    }
  }

  private static final class MainActivityShowRationaleForLoadPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so that a pending request does not keep a finished activity in memory; each
     * method returns quietly once it has been collected.
     */
    private final WeakReference<MainActivity> weakTarget;

    private final PermissionRequest request;

    private MainActivityShowRationaleForLoadPermissionRequest(MainActivity target,
        PermissionRequest request) {
      this.weakTarget = new WeakReference<MainActivity>(target);
      this.request = request;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same rationale code, so the answer comes back through the same case in
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWRATIONALEFORLOAD, REQUEST_SHOWRATIONALEFORLOAD);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showRationaleForLoad(request);
    }
  }
}
