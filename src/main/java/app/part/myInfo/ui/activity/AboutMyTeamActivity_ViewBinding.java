/*
 * Binds two views of AboutMyTeamActivity. The constructor finds tv_phone and tv_version in the
 * source view and assigns them to the target's fields. unbind sets those fields and its own target
 * reference to null. A second unbind throws IllegalStateException because the target is already
 * cleared.
 */
package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class AboutMyTeamActivity_ViewBinding<T extends AboutMyTeamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutMyTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or its view is not a
    // TextView.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvVersion = null;

    this.target = null;
  }
}
