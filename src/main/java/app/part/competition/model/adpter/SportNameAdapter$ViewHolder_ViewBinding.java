/*
 * Binds the three text views of a SportNameAdapter row holder from an inflated row view and clears
 * them again on unbind, which may run only once per binding.
 */
package app.part.competition.model.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class SportNameAdapter$ViewHolder_ViewBinding<T extends SportNameAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SportNameAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from source, so the row layout must
    // contain all three ids.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTv'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'mType'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.sp_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind throws here instead of writing to a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv = null;
    target.mType = null;
    target.mName = null;

    this.target = null;
  }
}
