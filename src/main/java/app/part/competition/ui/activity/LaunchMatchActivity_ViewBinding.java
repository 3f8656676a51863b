/*
 * Binds ten views of LaunchMatchActivity's layout to its fields and later releases them. The
 * constructor looks each resource id up in source and assigns the typed view to the target. Unbind
 * nulls the same ten fields and drops the target, so a repeat call throws.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class LaunchMatchActivity_ViewBinding<T extends LaunchMatchActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public LaunchMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtAssitantCompany = Utils.findRequiredViewAsType(source, R.id.et_assitant_company, "field 'mEtAssitantCompany'", EditText.class);
    target.mEtLaunchCompany = Utils.findRequiredViewAsType(source, R.id.et_launch_company, "field 'mEtLaunchCompany'", EditText.class);
    target.mEtNameCompany = Utils.findRequiredViewAsType(source, R.id.et_name_company, "field 'mEtNameCompany'", EditText.class);
    target.mEtSupportCompany = Utils.findRequiredViewAsType(source, R.id.et_support_company, "field 'mEtSupportCompany'", EditText.class);
    target.mRrPay = Utils.findRequiredViewAsType(source, R.id.rr_pay, "field 'mRrPay'", RelativeLayout.class);
    // The id et_match_pay_type holds a Spinner, and et_match_sort a TextView; the lookup throws if
    // the layout uses another view class for either.
    target.mSpPayType = Utils.findRequiredViewAsType(source, R.id.et_match_pay_type, "field 'mSpPayType'", Spinner.class);
    target.mEtPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'mEtPay'", EditText.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mEtMatchSort = Utils.findRequiredViewAsType(source, R.id.et_match_sort, "field 'mEtMatchSort'", TextView.class);
    target.mWebShow = Utils.findRequiredViewAsType(source, R.id.et_show, "field 'mWebShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAssitantCompany = null;
    target.mEtLaunchCompany = null;
    target.mEtNameCompany = null;
    target.mEtSupportCompany = null;
    target.mRrPay = null;
    target.mSpPayType = null;
    target.mEtPay = null;
    target.mTvPay = null;
    target.mEtMatchSort = null;
    target.mWebShow = null;

    // Released last so the activity's views are no longer reachable through this binding.
    this.target = null;
  }
}
