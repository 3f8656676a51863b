/*
 * Binds fifteen views from an inflated layout onto the fields of a DuelDetailsActivity and later
 * releases them. The constructor looks up each view by resource id under source and casts it to
 * the field's type. ButterKnife's findRequiredViewAsType throws if a view is missing or has
 * another type. unbind() nulls the same fields and then drops the target, so a second call fails.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.widget.NestedListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

/**
 * Generic over T so that subclasses of DuelDetailsActivity reuse the same lookups against their
 * inherited fields.
 */
public class DuelDetailsActivity_ViewBinding<T extends DuelDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * Lookups run in order and stop at the first missing view, so the fields after it stay
   * unassigned.
   */
  @UiThread
  public DuelDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NestedListView.class);
    // The scrollView field is bound to the id spelled scorll, so the layout must use that exact
    // id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scorll, "field 'scrollView'", ScrollView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mIvBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mllButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mllButtons'", LinearLayout.class);
    target.mBtCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel_duel, "field 'mBtCancel'", TextView.class);
    target.mBtCall = Utils.findRequiredViewAsType(source, R.id.bt_call, "field 'mBtCall'", TextView.class);
    target.mBtCallLong = Utils.findRequiredViewAsType(source, R.id.bt_call_long, "field 'mBtCallLong'", TextView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", TextView.class);
    target.mBtSubmit2 = Utils.findRequiredViewAsType(source, R.id.bt_submit2, "field 'mBtSubmit2'", TextView.class);
    target.mTvLanucher = Utils.findRequiredViewAsType(source, R.id.tv_launcher, "field 'mTvLanucher'", TextView.class);
    target.mIvLanucher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'mIvLanucher'", ImageView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApply'", TextView.class);
    target.mIvApply = Utils.findRequiredViewAsType(source, R.id.iv_apply_one, "field 'mIvApply'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here because the target reference was nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.scrollView = null;
    target.mIvBack = null;
    target.refreshLayout = null;
    target.mllButtons = null;
    target.mBtCancel = null;
    target.mBtCall = null;
    target.mBtCallLong = null;
    target.mBtSubmit = null;
    target.mBtSubmit2 = null;
    target.mTvLanucher = null;
    target.mIvLanucher = null;
    target.mTvApply = null;
    target.mIvApply = null;
    target.mTvState = null;

    // Dropped after the field resets so that the null check above catches repeated calls.
    this.target = null;
  }
}
