/*
 * Binds the location icon, the Baidu map view and the list of the venue screen onto fields of its
 * activity, and nulls them again on unbind. Each view is looked up by id in the given root and
 * cast, and the lookup fails if the id is absent.
 */
package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class VenueFoundActivity_ViewBinding<T extends VenueFoundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VenueFoundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_loction, "field 'mIvLocation'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLocation = null;
    target.mMapView = null;
    target.mLv = null;

    this.target = null;
  }
}
