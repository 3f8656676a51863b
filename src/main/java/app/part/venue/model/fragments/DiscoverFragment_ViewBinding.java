/*
 * Generated ButterKnife binder that fills the six annotated view fields of a DiscoverFragment from
 * the inflated root view and clears them again on unbind.
 */
package app.part.venue.model.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.part.venue.ui.widget.RollingTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name in its message if the id is missing or the view
   * has a different type.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.llApplyDuel = Utils.findRequiredViewAsType(source, R.id.ll_apply_duel, "field 'llApplyDuel'", LinearLayout.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.llVenue = Utils.findRequiredViewAsType(source, R.id.ll_venue, "field 'llVenue'", LinearLayout.class);
    target.ivWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'ivWalk'", TextView.class);
    target.ivFix = Utils.findRequiredViewAsType(source, R.id.iv_fix, "field 'ivFix'", ImageView.class);
    target.tvRollingText = Utils.findRequiredViewAsType(source, R.id.tv_push_message, "field 'tvRollingText'", RollingTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llApplyDuel = null;
    target.llOrderDetail = null;
    target.llVenue = null;
    target.ivWalk = null;
    target.ivFix = null;
    target.tvRollingText = null;

    this.target = null;
  }
}
