package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

/**
 * Binds the single RecyclerView of PersonalSettingActivity. The constructor assigns the view with
 * id rv to mRecyclerView. unbind clears that field and the target reference, and a repeated unbind
 * throws IllegalStateException because the target is already null.
 */
public class PersonalSettingActivity_ViewBinding<T extends PersonalSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if rv is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
