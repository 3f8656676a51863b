/*
 * Gates MaterialRepairActivity.findView behind the camera permission and the fine and coarse
 * location permissions. findViewWithPermissionCheck calls findView at once when all three are
 * held; otherwise it either hands a request object to the activity's rationale or asks the system
 * directly. The activity must pass its permission results to onRequestPermissionsResult. That
 * method calls findView when every permission was granted, and otherwise chooses between the
 * never-ask-again and denied callbacks.
 */
package app.part.material.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MaterialRepairActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; results that carry any other code are ignored.
   */
  private static final int REQUEST_FINDVIEW = 1;

  private static final String[] PERMISSION_FINDVIEW = new String[]{"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private MaterialRepairActivityPermissionsDispatcher() {
  }

  static void findViewWithPermissionCheck(@NonNull MaterialRepairActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FINDVIEW)) {
      target.findView();
    } else {
      // When a rationale is due, the request is handed to the activity, which continues it with
      // proceed or drops it with cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FINDVIEW)) {
        target.onShowRationale(new MaterialRepairActivityFindViewPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_FINDVIEW, REQUEST_FINDVIEW);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull MaterialRepairActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_FINDVIEW:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.findView();
        } else {
          // After a denial, if no rationale is due, the user has chosen not to be asked again, so
          // onNerverAskAgain runs instead of onPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FINDVIEW)) {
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

  private static final class MaterialRepairActivityFindViewPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale request does not keep a finished activity alive; proceed and
     * cancel do nothing once the activity is gone.
     */
    private final WeakReference<MaterialRepairActivity> weakTarget;

    private MaterialRepairActivityFindViewPermissionRequest(MaterialRepairActivity target) {
      this.weakTarget = new WeakReference<MaterialRepairActivity>(target);
    }

    @Override
    public void proceed() {
      MaterialRepairActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_FINDVIEW, REQUEST_FINDVIEW);
    }

    @Override
    public void cancel() {
      MaterialRepairActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
