/*
 * Binds the views of CustomLaunchMatchActivity's layout to twenty-two of its fields and clears
 * them again. The constructor resolves each resource id within source and writes the typed view
 * into the target. Unbind nulls each of those fields and forgets the target, after which a further
 * unbind throws.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class CustomLaunchMatchActivity_ViewBinding<T extends CustomLaunchMatchActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state guards against unbinding twice.
   */
  protected T target;

  @UiThread
  public CustomLaunchMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etMatchName = Utils.findRequiredViewAsType(source, R.id.et_match_name, "field 'etMatchName'", EditText.class);
    target.mLLMatchTime = Utils.findRequiredViewAsType(source, R.id.ll_match_time, "field 'mLLMatchTime'", LinearLayout.class);
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'tvEndData'", TextView.class);
    // etMatchStartTime and etApplyEndTime are looked up as TextView, not EditText, so their
    // declarations in the activity must be able to hold a TextView.
    target.etMatchStartTime = Utils.findRequiredViewAsType(source, R.id.et_match_startime, "field 'etMatchStartTime'", TextView.class);
    target.etApplyEndTime = Utils.findRequiredViewAsType(source, R.id.et_apply_endtime, "field 'etApplyEndTime'", TextView.class);
    target.spinnerChargeType = Utils.findRequiredViewAsType(source, R.id.spinner_chargetype, "field 'spinnerChargeType'", Spinner.class);
    target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.person_charge, "field 'mTvCharge'", TextView.class);
    target.mEtPay = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'mEtPay'", EditText.class);
    target.rlCharge = Utils.findRequiredViewAsType(source, R.id.rl_charge, "field 'rlCharge'", RelativeLayout.class);
    target.etMatchCity = Utils.findRequiredViewAsType(source, R.id.et_match_poistion, "field 'etMatchCity'", TextView.class);
    target.etMatchLocation = Utils.findRequiredViewAsType(source, R.id.et_match_location, "field 'etMatchLocation'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etConnect = Utils.findRequiredViewAsType(source, R.id.et_connect, "field 'etConnect'", EditText.class);
    target.etConnectNumber = Utils.findRequiredViewAsType(source, R.id.et_connect_number, "field 'etConnectNumber'", EditText.class);
    // The generic id et feeds etRules; renaming that id in the layout requires changing this
    // lookup too.
    target.etRules = Utils.findRequiredViewAsType(source, R.id.et, "field 'etRules'", EditText.class);
    target.mWebShow = Utils.findRequiredViewAsType(source, R.id.et_show, "field 'mWebShow'", TextView.class);
    target.mIvProblem1 = Utils.findRequiredViewAsType(source, R.id.iv_problem1, "field 'mIvProblem1'", ImageView.class);
    target.mIvDelete1 = Utils.findRequiredViewAsType(source, R.id.iv_delete1, "field 'mIvDelete1'", ImageView.class);
    // The rr_rule container is bound as a RelativeLayout although the field is named mLLRule, so
    // the declared field type must be able to hold a RelativeLayout.
    target.mLLRule = Utils.findRequiredViewAsType(source, R.id.rr_rule, "field 'mLLRule'", RelativeLayout.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    target.etMatchSize = Utils.findRequiredViewAsType(source, R.id.et_match_size, "field 'etMatchSize'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was already released, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its view references once the binding is released;
    // every field assigned in the constructor is cleared here.
    target.etMatchName = null;
    target.mLLMatchTime = null;
    target.tvStartData = null;
    target.tvEndData = null;
    target.etMatchStartTime = null;
    target.etApplyEndTime = null;
    target.spinnerChargeType = null;
    target.mTvCharge = null;
    target.mEtPay = null;
    target.rlCharge = null;
    target.etMatchCity = null;
    target.etMatchLocation = null;
    target.etCompany = null;
    target.etConnect = null;
    target.etConnectNumber = null;
    target.etRules = null;
    target.mWebShow = null;
    target.mIvProblem1 = null;
    target.mIvDelete1 = null;
    target.mLLRule = null;
    target.mBtSubmit = null;
    target.etMatchSize = null;

    // Clearing target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
