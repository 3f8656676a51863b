/*
 * Binds the views of CustomCompanyApplyMatchActivity's layout to its fields and releases them
 * again. The constructor looks up each view by resource id inside the given source view and
 * assigns it to the target activity. Later, unbind sets every one of those fields to null and
 * drops the target. The two must run in that order, and unbind only once.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.widget.NestedListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class CustomCompanyApplyMatchActivity_ViewBinding<T extends CustomCompanyApplyMatchActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public CustomCompanyApplyMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view is not of the requested class, so layout and field types must stay in step.
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", TextView.class);
    target.mIvAddJioalian = Utils.findRequiredViewAsType(source, R.id.iv_add_jiaolian, "field 'mIvAddJioalian'", ImageView.class);
    target.mIvAddAthlete = Utils.findRequiredViewAsType(source, R.id.iv_add_athlete, "field 'mIvAddAthlete'", ImageView.class);
    target.mTvNumCount = Utils.findRequiredViewAsType(source, R.id.tv_num_count, "field 'mTvNumCount'", TextView.class);
    target.mTvShowCost = Utils.findRequiredViewAsType(source, R.id.tv_show_cost_, "field 'mTvShowCost'", TextView.class);
    target.mLvAthlete = Utils.findRequiredViewAsType(source, R.id.lv_athlete, "field 'mLvAthlete'", NestedListView.class);
    target.mLvJiaoLian = Utils.findRequiredViewAsType(source, R.id.lv_jiaolian, "field 'mLvJiaoLian'", NestedListView.class);
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rr_rule, "field 'rlRule'", RelativeLayout.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCompanyName = null;
    target.mIvAddJioalian = null;
    target.mIvAddAthlete = null;
    target.mTvNumCount = null;
    target.mTvShowCost = null;
    target.mLvAthlete = null;
    target.mLvJiaoLian = null;
    target.rlRule = null;
    target.mBtSubmit = null;

    this.target = null;
  }
}
