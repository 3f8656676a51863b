/*
 * Connects UpdatePasswordActivity's eight view fields to the views in its layout, and later clears
 * them. The constructor looks up each id under the given source view and assigns the view to the
 * matching package-visible field. unbind sets every field to null and then drops the activity
 * reference, so a second unbind throws.
 */
package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error message.
    target.mEtNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPass'", EditText.class);
    target.mEtOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPass'", EditText.class);
    target.mEtConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_cofirm_password, "field 'mEtConfirmPass'", EditText.class);
    target.mOpenEye = Utils.findRequiredViewAsType(source, R.id.open_eye, "field 'mOpenEye'", ImageView.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", RelativeLayout.class);
    target.mNewPassWord = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassWord'", LinearLayout.class);
    target.mConfirPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirPassword'", LinearLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtNewPass = null;
    target.mEtOldPass = null;
    target.mEtConfirmPass = null;
    target.mOpenEye = null;
    target.mOldPassword = null;
    target.mNewPassWord = null;
    target.mConfirPassword = null;
    target.mSubmit = null;

    // The target is cleared last, so the null check above can detect a repeated call.
    this.target = null;
  }
}
