/*
 * Binds the duel form of LanuchDuelActivity: a submit button, two EditText inputs, five Spinners
 * and several TextViews. The constructor resolves each id inside source and casts it, and fails on
 * a missing or wrongly typed view. unbind nulls the same twelve fields and then target, so a
 * second unbind throws.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class LanuchDuelActivity_ViewBinding<T extends LanuchDuelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LanuchDuelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    target.etDuelName = Utils.findRequiredViewAsType(source, R.id.et_duel_name, "field 'etDuelName'", EditText.class);
    // Despite the mEt prefix, the location field here and the time field below are plain
    // TextViews.
    target.mEtDuelLocation = Utils.findRequiredViewAsType(source, R.id.et_duel_location, "field 'mEtDuelLocation'", TextView.class);
    // Class, size, number, duration and pay way are Spinners; only the name and cost fields are
    // EditTexts.
    target.mEtDuelClass = Utils.findRequiredViewAsType(source, R.id.et_duel_class, "field 'mEtDuelClass'", Spinner.class);
    target.mEtDuelTime = Utils.findRequiredViewAsType(source, R.id.et_duel_time, "field 'mEtDuelTime'", TextView.class);
    target.mEtDuelSize = Utils.findRequiredViewAsType(source, R.id.et_duel_size, "field 'mEtDuelSize'", Spinner.class);
    target.mEtDuelNum = Utils.findRequiredViewAsType(source, R.id.et_duel_num, "field 'mEtDuelNum'", Spinner.class);
    target.mEtDuelDuration = Utils.findRequiredViewAsType(source, R.id.et_duel_duration, "field 'mEtDuelDuration'", Spinner.class);
    target.mEtDuelPayway = Utils.findRequiredViewAsType(source, R.id.et_duel_payway, "field 'mEtDuelPayway'", Spinner.class);
    target.mEtDuelCost = Utils.findRequiredViewAsType(source, R.id.et_duel_cost, "field 'mEtDuelCost'", EditText.class);
    // mEtShowDuelClass is a TextView that is separate from the class Spinner bound above.
    target.mEtShowDuelClass = Utils.findRequiredViewAsType(source, R.id.et_show_duel_class, "field 'mEtShowDuelClass'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtSubmit = null;
    target.etDuelName = null;
    target.mEtDuelLocation = null;
    target.mEtDuelClass = null;
    target.mEtDuelTime = null;
    target.mEtDuelSize = null;
    target.mEtDuelNum = null;
    target.mEtDuelDuration = null;
    target.mEtDuelPayway = null;
    target.mEtDuelCost = null;
    target.mEtShowDuelClass = null;
    target.tvRule = null;

    this.target = null;
  }
}
