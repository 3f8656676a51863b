/*
 * Connects a settings row holder to its views. It looks up the avatar image, main text and name
 * input by id, then clears those fields on unbind.
 */
package app.part.myInfo.model.AppWorker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class PersonalInfoSetWorker$SettingAdapter$MyViewHolder_ViewBinding<T extends PersonalInfoSetWorker.SettingAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoSetWorker$SettingAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is of another type.
    // The quoted field name is used in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tv = null;
    target.et = null;

    this.target = null;
  }
}
