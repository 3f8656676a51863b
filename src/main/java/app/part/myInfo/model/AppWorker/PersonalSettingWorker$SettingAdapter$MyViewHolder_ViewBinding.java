/*
 * Binds the six child views of one settings-list row to the matching fields of a
 * PersonalSettingWorker row holder, and releases them again. The constructor looks each view up by
 * id inside the row view and stores it on the holder. unbind nulls the same six fields and then
 * drops its holder reference, so a second unbind call throws instead of running twice.
 */
package app.part.myInfo.model.AppWorker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class PersonalSettingWorker$SettingAdapter$MyViewHolder_ViewBinding<T extends PersonalSettingWorker.SettingAdapter.MyViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public PersonalSettingWorker$SettingAdapter$MyViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is a required one, so the row layout must contain all six ids with views of
		// the stated types, or building the holder fails with an error naming the field.
		target.tv1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_tv1, "field 'tv1'", TextView.class);
		target.tv2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_tv2, "field 'tv2'", TextView.class);
		target.tv3 = Utils.findRequiredViewAsType(source, R.id.recyclerview_tv3, "field 'tv3'", TextView.class);
		target.iv1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_iv1, "field 'iv1'", ImageView.class);
		target.iv2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_iv2, "field 'iv2'", ImageView.class);
		target.tb = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'tb'", ToggleButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv1 = null;
		target.tv2 = null;
		target.tv3 = null;
		target.iv1 = null;
		target.iv2 = null;
		target.tb = null;

		this.target = null;
	}
}
