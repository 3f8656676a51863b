/*
 * Gates LanuchDuelActivity.initView on fine and coarse location permission.
 * initViewWithPermissionCheck calls initView at once when both are held; otherwise it either shows
 * the activity's rationale with a request object or asks the system under request code 0. The
 * activity forwards the system result to onRequestPermissionsResult, which calls initView when
 * every result is granted and otherwise picks the never-ask-again or denied handler.
 */
package app.part.venue.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LanuchDuelActivityPermissionsDispatcher {
  /**
   * Request code that ties the system result back to initView.
   */
  private static final int REQUEST_INITVIEW = 0;

  private static final String[] PERMISSION_INITVIEW = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LanuchDuelActivityPermissionsDispatcher() {
  }

  static void initViewWithPermissionCheck(LanuchDuelActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
      target.initView();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITVIEW)) {
        target.onShowRationale(new LanuchDuelActivityInitViewPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
      }
    }
  }

  static void onRequestPermissionsResult(LanuchDuelActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITVIEW:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initView();
        } else {
          // After a refusal, a missing rationale flag means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITVIEW)) {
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

  private static final class LanuchDuelActivityInitViewPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending rationale from holding the activity; once it is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<LanuchDuelActivity> weakTarget;

    private LanuchDuelActivityInitViewPermissionRequest(LanuchDuelActivity target) {
      this.weakTarget = new WeakReference<LanuchDuelActivity>(target);
    }

    @Override
    public void proceed() {
      LanuchDuelActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
    }

    @Override
    public void cancel() {
      LanuchDuelActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is handled like a denial, which closes the activity.
      target.onPermissionDenied();
    }
  }
}
