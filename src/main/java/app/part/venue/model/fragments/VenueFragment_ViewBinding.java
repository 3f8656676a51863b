/*
 * Binds the four @BindView fields of VenueFragment to views found by id under the given root; a
 * missing view or one of the wrong type fails with the field name. unbind nulls those fields and
 * clears target.
 */
package app.part.venue.model.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.ui.widget.EditTextWithDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.wy.sport.R;

public class VenueFragment_ViewBinding<T extends VenueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VenueFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ConvenientBanner.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditTextWithDelete.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.ivLocation = null;
    target.pager = null;
    target.mEtSearch = null;

    this.target = null;
  }
}
