/*
 * Links the activity's annotated view fields to views found by resource id in the source view, and
 * clears them again on unbind. The constructor looks up each field's view with
 * findRequiredViewAsType, which throws with the given field description if the id is missing or
 * the view has another type. unbind nulls every field and then the stored target, so a second call
 * throws IllegalStateException.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class CustomApplyMatchActivity_ViewBinding<T extends CustomApplyMatchActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding these ids has been set on the target.
   */
  @UiThread
  public CustomApplyMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMatchName = Utils.findRequiredViewAsType(source, R.id.et_match_name, "field 'tvMatchName'", TextView.class);
    target.mEtMatchSex = Utils.findRequiredViewAsType(source, R.id.et_match_sex, "field 'mEtMatchSex'", RadioGroup.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.mEtMatchTvMatchCardclass = Utils.findRequiredViewAsType(source, R.id.et_match_tv_match_cardclass, "field 'mEtMatchTvMatchCardclass'", TextView.class);
    target.mEtMatchCard = Utils.findRequiredViewAsType(source, R.id.et_match_card, "field 'mEtMatchCard'", TextView.class);
    target.mEtMatchNumber = Utils.findRequiredViewAsType(source, R.id.et_match_number, "field 'mEtMatchNumber'", EditText.class);
    target.mTvNumCount = Utils.findRequiredViewAsType(source, R.id.tv_num_count, "field 'mTvNumCount'", TextView.class);
    target.mTvShowCost = Utils.findRequiredViewAsType(source, R.id.tv_show_cost_, "field 'mTvShowCost'", TextView.class);
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rr_rule, "field 'rlRule'", RelativeLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMatchName = null;
    target.mEtMatchSex = null;
    target.male = null;
    target.mEtMatchTvMatchCardclass = null;
    target.mEtMatchCard = null;
    target.mEtMatchNumber = null;
    target.mTvNumCount = null;
    target.mTvShowCost = null;
    target.rlRule = null;
    target.btSubmit = null;
    target.etInfo = null;
    target.female = null;

    // Clearing target last is what makes a repeated call reach the exception above.
    this.target = null;
  }
}
