/*
 * Binds the list and empty-state views of VenueSearchResultActivity from the inflated layout, and
 * releases them again. The constructor finds the required views by id and assigns them to the
 * target's fields. unbind() nulls those fields and the target, and may run only once.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class VenueSearchResultActivity_ViewBinding<T extends VenueSearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VenueSearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The string
    // names the field in that error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'empty'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.empty = null;

    this.target = null;
  }
}
