/*
 * Attaches the five views of a RepairLocationActivity to its fields and later clears them. The
 * constructor looks up each view by id in the given root and assigns it; unbind nulls the same
 * fields and then drops its target, so it can run only once.
 */
package app.part.material.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.ui.widget.EditTextWithDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.wy.sport.R;

public class RepairLocationActivity_ViewBinding<T extends RepairLocationActivity>
		implements Unbinder {
	protected T target;

	@UiThread
	public RepairLocationActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has a different type; the string
		// names the field in that message.
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_picklocation, "field 'mMapView'", MapView.class);
		target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_pickloction, "field 'mIvLocation'", ImageView.class);
		target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
		target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_plcenter, "field 'ivCenter'", ImageView.class);
		target.tvSearch = Utils.findRequiredViewAsType(source, R.id.et_plsearch, "field 'tvSearch'", EditTextWithDelete.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws because the first one nulled target at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mMapView = null;
		target.mIvLocation = null;
		target.mLv = null;
		target.ivCenter = null;
		target.tvSearch = null;

		this.target = null;
	}
}
