/*
 * Connects AllTicketsActivity's list field to the R.id.lv view and clears it again on unbind. The
 * constructor looks the view up inside source and casts it to XListView. unbind may run only once,
 * because a second call finds target null and throws.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.ui.widget.XListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class AllTicketsActivity_ViewBinding<T extends AllTicketsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllTicketsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLv = null;

    this.target = null;
  }
}
