/*
 * Gates WelcomeActivity.init behind four runtime permissions. initWithPermissionCheck runs init at
 * once when all are held, otherwise it shows the activity's rationale with a request object or
 * asks the system directly. The answer returns through onRequestPermissionsResult, which the
 * activity must forward; both paths share REQUEST_INIT and PERMISSION_INIT.
 */
package com.wy.sport;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WelcomeActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
   */
  private static final int REQUEST_INIT = 4;


  private static final String[] PERMISSION_INIT = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.BODY_SENSORS", "android.permission.CALL_PHONE"};



  private WelcomeActivityPermissionsDispatcher() {
  }

  static void initWithPermissionCheck(@NonNull WelcomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INIT)) {
      target.init();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INIT)) {
        target.onShowRationale(new WelcomeActivityInitPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INIT, REQUEST_INIT);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull WelcomeActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INIT:
        // Any denied permission sends the flow to one of the two denial handlers instead of init.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.init();
        } else {
          // If the system offers no rationale after a denial, the user chose not to be asked
          // again, so onNerverAskAgain runs rather than onPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INIT)) {
            target.onNerverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to onShowRationale; holds the activity weakly so a pending notice does not keep it
   * alive, and both methods return doing nothing once it has been collected.
   */
  private static final class WelcomeActivityInitPermissionRequest implements PermissionRequest {
    private final WeakReference<WelcomeActivity> weakTarget;

    private WelcomeActivityInitPermissionRequest(WelcomeActivity target) {
      this.weakTarget = new WeakReference<WelcomeActivity>(target);
    }

    @Override
    public void proceed() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INIT, REQUEST_INIT);
    }

    @Override
    public void cancel() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
