/*
 * Generated view binding that, when constructed, looks up the GridView with id grid in the source
 * view and assigns it to the target activity's mGrid; unbind then clears that field and the target
 * reference.
 */
package app.part.competition.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class ChooseMatchTypeActivity_ViewBinding<T extends ChooseMatchTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseMatchTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the quoted field name in its message, if the view is
    // missing or is not a GridView.
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGrid = null;

    this.target = null;
  }
}
