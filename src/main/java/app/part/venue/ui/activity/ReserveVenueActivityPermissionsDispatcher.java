/*
 * Routes ReserveVenueActivity's location permission flow. If both location permissions are held,
 * it calls getLocation directly. If the system says a rationale is due, it adds a rationale step;
 * otherwise it makes a system request under code 2, whose result is mapped back to getLocation,
 * onNeverAskAgain or OnPermissionDenied.
 */
package app.part.venue.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReserveVenueActivityPermissionsDispatcher {

  private static final int REQUEST_GETLOCATION = 2;

  private static final String[] PERMISSION_GETLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private ReserveVenueActivityPermissionsDispatcher() {
  }

  static void getLocationWithPermissionCheck(ReserveVenueActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
      target.onShowRationale(new ReserveVenueActivityGetLocationPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  static void onRequestPermissionsResult(ReserveVenueActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATION:
      // verifyPermissions requires every result to be granted. If the request is refused and no
      // rationale is due any more, the user has chosen not to be asked again; otherwise it is an
      // ordinary denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLocation();
      } else {if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
          target.onNeverAskAgain();
        } else {
          target.OnPermissionDenied();
        }
    }
      break;
      default:
      break;
    }
  }

  private static final class ReserveVenueActivityGetLocationPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity alive. Both
     * methods do nothing once the activity has been collected.
     */
    private final WeakReference<ReserveVenueActivity> weakTarget;

    private ReserveVenueActivityGetLocationPermissionRequest(ReserveVenueActivity target) {
      this.weakTarget = new WeakReference<ReserveVenueActivity>(target);
    }

    @Override
    public void proceed() {
      ReserveVenueActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }

    @Override
    public void cancel() {
      ReserveVenueActivity target = weakTarget.get();
      if (target == null) return;
      target.OnPermissionDenied();
    }
  }
}
