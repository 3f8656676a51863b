/*
 * Fills the five view fields of a VenueProjectAdapter.ViewHolder from a ticket row, finding each
 * one by resource id, and clears them again in unbind. The row layout must hold all five ids with
 * the given widget types, or construction fails. unbind may run only once, since it nulls target
 * and a second call throws.
 */
package app.part.venue.model.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class VenueProjectAdapter$ViewHolder_ViewBinding<T extends VenueProjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VenueProjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when an id is missing or has the
    // wrong class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_venue_price, "field 'tvPrice'", TextView.class);
    target.tvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_venue_retail_price, "field 'tvRetailPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_saled_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvRetailPrice = null;
    target.tvNum = null;

    this.target = null;
  }
}
