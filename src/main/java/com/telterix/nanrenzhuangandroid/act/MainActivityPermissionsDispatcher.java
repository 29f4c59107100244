/*
 * Connects MainActivity's storage-permission methods to the runtime permission API. Each
 * WithPermissionCheck call runs its activity method at once when both storage permissions are
 * held; otherwise it requests them under that method's own request code.
 * onRequestPermissionsResult, forwarded from the activity, maps the code back to its method and
 * runs it only when the grant results pass verification. For the rationale method, the request
 * waits in a static pending slot until its result arrives, and the slot is cleared whether or not
 * access was granted.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Codes 0 to 3 tell which method to run when a result comes back, so they must stay distinct.
   */
  private static final int REQUEST_SHOWDENIEDFORLOAD = 0;

  private static final int REQUEST_SHOWNEVERASKFORLOAD = 1;

  private static final int REQUEST_SHOWRATIONALEFORLOAD = 2;

  private static final int REQUEST_STARTLOAD = 3;

  private static final String[] PERMISSION_SHOWDENIEDFORLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SHOWNEVERASKFORLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SHOWRATIONALEFORLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static, so it can outlive an activity; it holds the activity only through a weak reference, is
   * set before each rationale request and is cleared on its result.
   */
  private static GrantableRequest PENDING_SHOWRATIONALEFORLOAD;

  private MainActivityPermissionsDispatcher() {
  }

  /**
   * Called from onCreate. On a launch without permission, startLoad runs later from
   * onRequestPermissionsResult with code 3, or not at all if access is refused.
   */
  static void startLoadWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOAD)) {
      target.startLoad();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOAD, REQUEST_STARTLOAD);
    }
  }

  static void showRationaleForLoadWithPermissionCheck(MainActivity target, PermissionRequest request) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRATIONALEFORLOAD)) {
      target.showRationaleForLoad(request);
    } else {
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
   * Unknown codes and failed verifications do nothing, so a refused request simply skips its
   * method.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWDENIEDFORLOAD:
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
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SHOWRATIONALEFORLOAD != null) {
          PENDING_SHOWRATIONALEFORLOAD.grant();
        }
      }
      // Cleared after any rationale result, so a stale request cannot be granted by a later one.
      PENDING_SHOWRATIONALEFORLOAD = null;
      break;
      case REQUEST_STARTLOAD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLoad();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly, so a pending request does not keep a destroyed activity alive.
   * proceed requests the permissions again and grant runs showRationaleForLoad; both return
   * quietly if the activity is gone.
   */
  private static final class MainActivityShowRationaleForLoadPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final PermissionRequest request;

    private MainActivityShowRationaleForLoadPermissionRequest(MainActivity target,
        PermissionRequest request) {
      this.weakTarget = new WeakReference<>(target);
      this.request = request;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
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
