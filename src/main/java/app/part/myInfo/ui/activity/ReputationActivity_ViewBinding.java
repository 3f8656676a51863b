/*
 * Binds three views of the reputation screen's layout onto fields of its activity and releases
 * them again. The constructor looks up each view by id in the given root, casts it, and fails if
 * the id is absent. unbind nulls those fields.
 */
package app.part.myInfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.myInfo.ui.widget.ArcView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class ReputationActivity_ViewBinding<T extends ReputationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReputationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mArc = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'mArc'", ArcView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mArc = null;
    target.mTvTime = null;

    this.target = null;
  }
}
