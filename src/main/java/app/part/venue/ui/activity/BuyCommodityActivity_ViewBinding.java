/*
 * Fills BuyCommodityActivity's view fields from the given root view and nulls them on unbind. Each
 * lookup uses Utils.findRequiredViewAsType, which fails if the id is absent or the view has
 * another type; the quoted string names the field in that error. unbind drops target afterwards,
 * so calling it twice throws IllegalStateException.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wy.sport.R;

public class BuyCommodityActivity_ViewBinding<T extends BuyCommodityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyCommodityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCut = Utils.findRequiredViewAsType(source, R.id.iv_cut, "field 'ivCut'", ImageView.class);
    // tvNum is bound as an EditText despite its prefix, so code using it gets an editable view.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
    target.btApprove = Utils.findRequiredViewAsType(source, R.id.but_approve, "field 'btApprove'", Button.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tvTicketName comes from R.id.tv_venue_name, so the field name and the id name differ here.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvTicketName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCut = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvTotalMoney = null;
    target.btApprove = null;
    target.tvMoney = null;
    target.tvTicketName = null;

    this.target = null;
  }
}
