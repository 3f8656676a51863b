/*
 * Binds the four annotated views of an ApplyDuelActivity to their layout ids and clears them on
 * unbind. The constructor looks up each view in source by id and casts it to the field's type,
 * failing if a required view is missing. unbind nulls those fields and the stored target, so it
 * may be called only once.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class ApplyDuelActivity_ViewBinding<T extends ApplyDuelActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ApplyDuelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.xlv = Utils.findRequiredViewAsType(source, R.id.xlv, "field 'xlv'", XListView.class);
        target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
        target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinner_time, "field 'spinnerTime'", Spinner.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'empty'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xlv = null;
        target.spinnerType = null;
        target.spinnerTime = null;
        target.empty = null;

        this.target = null;
    }
}
