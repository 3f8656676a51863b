/*
 * Binds MyOrderActivity's list and empty-state views. The constructor looks up the lv and
 * layout_empty ids in the source view and assigns them to xLv and empty. unbind nulls both fields
 * and the target reference. Calling unbind twice throws IllegalStateException.
 */
package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is absent from the layout or its view has the
    // wrong class.
    target.xLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'xLv'", XListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'empty'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xLv = null;
    target.empty = null;

    this.target = null;
  }
}
