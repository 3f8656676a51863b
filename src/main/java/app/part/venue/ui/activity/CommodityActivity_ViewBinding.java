/*
 * Binds eighteen views of CommodityActivity into its fields from a root view and releases them on
 * unbind. Every lookup goes through Utils.findRequiredViewAsType, which throws if the id is
 * missing from source or the view is of a different class. The layout must therefore provide each
 * id listed here with the stated type, and the first missing view stops the rest.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class CommodityActivity_ViewBinding<T extends CommodityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtBuy = Utils.findRequiredViewAsType(source, R.id.but_buy, "field 'mBtBuy'", Button.class);
    target.tvUsefulStart = Utils.findRequiredViewAsType(source, R.id.tv_useful_start, "field 'tvUsefulStart'", TextView.class);
    target.tvUsefulEnd = Utils.findRequiredViewAsType(source, R.id.tv_useful_end, "field 'tvUsefulEnd'", TextView.class);
    target.tvVenueNumber = Utils.findRequiredViewAsType(source, R.id.tv_venue_number, "field 'tvVenueNumber'", TextView.class);
    // The address and phone rows are bound as LinearLayout containers, not as text views.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvVenuePrice = Utils.findRequiredViewAsType(source, R.id.tv_venue_price, "field 'tvVenuePrice'", TextView.class);
    target.tvVenueRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_venue_retail_price, "field 'tvVenueRetailPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tv_moreservice, "field 'tvMoreService'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // tvVenueName is taken from R.id.tv_ticket_name, the opposite pairing to BuyCommodityActivity,
    // where tvTicketName reads tv_venue_name.
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvVenueName'", TextView.class);
    // The background is a RelativeLayout, found by the id venue_bg.
    target.rlVenueBg = Utils.findRequiredViewAsType(source, R.id.venue_bg, "field 'rlVenueBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; a second call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtBuy = null;
    target.tvUsefulStart = null;
    target.tvUsefulEnd = null;
    target.tvVenueNumber = null;
    target.llAddress = null;
    target.llPhone = null;
    target.tvVenuePrice = null;
    target.tvVenueRetailPrice = null;
    target.tvNum = null;
    target.tvSex = null;
    target.tvRules = null;
    target.tvService = null;
    target.tvMoreService = null;
    target.tvTel = null;
    target.tvLocation = null;
    target.tvInfo = null;
    target.tvVenueName = null;
    target.rlVenueBg = null;

    // Dropping target releases the activity and marks the binding as cleared for the check above.
    this.target = null;
  }
}
