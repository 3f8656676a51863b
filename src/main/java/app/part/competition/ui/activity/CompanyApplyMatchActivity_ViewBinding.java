/*
 * Binds three required TextViews from the source view into the target activity's fields by
 * resource id. unbind() nulls those fields and drops the target reference, so the activity no
 * longer holds the views.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class CompanyApplyMatchActivity_ViewBinding<T extends CompanyApplyMatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyApplyMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvNumCount = Utils.findRequiredViewAsType(source, R.id.tv_num_count, "field 'mTvNumCount'", TextView.class);
    target.mTvShowCost = Utils.findRequiredViewAsType(source, R.id.tv_show_cost_, "field 'mTvShowCost'", TextView.class);
    target.mTvShowDiscountCost = Utils.findRequiredViewAsType(source, R.id.tv_show_cost_discount, "field 'mTvShowDiscountCost'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNumCount = null;
    target.mTvShowCost = null;
    target.mTvShowDiscountCost = null;

    this.target = null;
  }
}
