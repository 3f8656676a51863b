/*
 * Binds the detail screen's views by id into the activity's fields, and clears them again on
 * unbind. The constructor looks up each of the fifteen ids in the given root view and casts each
 * one to its field's type. unbind sets the same fifteen fields to null and then drops the target,
 * so the binding can only be cleared once.
 */
package app.part.venue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.widget.NestedListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.wy.sport.R;

public class VenueDetailsActivity_ViewBinding<T extends VenueDetailsActivity> implements Unbinder{
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public VenueDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the field if the id is missing from the
        // layout or the view has a different type. A layout change therefore surfaces as soon as
        // the binding is built.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ConvenientBanner.class);
        target.mTvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'mTvVenueName'", TextView.class);
        target.mTvVenueNumber = Utils.findRequiredViewAsType(source, R.id.tv_venue_number, "field 'mTvVenueNumber'", TextView.class);
        target.mTvMoreVenue = Utils.findRequiredViewAsType(source, R.id.more_venue, "field 'mTvMoreVenue'", TextView.class);
        target.mTvMoreDuel = Utils.findRequiredViewAsType(source, R.id.more_duel, "field 'mTvMoreDuel'", TextView.class);
        target.rlDuelList = Utils.findRequiredViewAsType(source, R.id.rl_duel_list, "field 'rlDuelList'", RelativeLayout.class);
        target.rlVenueList = Utils.findRequiredViewAsType(source, R.id.rl_venue_list, "field 'rlVenueList'", RelativeLayout.class);
        target.mLvVenueProject = Utils.findRequiredViewAsType(source, R.id.lv_venue_project, "field 'mLvVenueProject'", NestedListView.class);
        target.mLvVenueFight = Utils.findRequiredViewAsType(source, R.id.lv_venue_fight, "field 'mLvVenueFight'", NestedListView.class);
        target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", NestedListView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mTvVenueCommentnum = Utils.findRequiredViewAsType(source, R.id.tv_venue_commentnum, "field 'mTvVenueCommentnum'", TextView.class);
        target.mTvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllComment'", TextView.class);
        target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPager = null;
        target.mTvVenueName = null;
        target.mTvVenueNumber = null;
        target.mTvMoreVenue = null;
        target.mTvMoreDuel = null;
        target.rlDuelList = null;
        target.rlVenueList = null;
        target.mLvVenueProject = null;
        target.mLvVenueFight = null;
        target.mLvComment = null;
        target.mTvLocation = null;
        target.mTvTel = null;
        target.mTvVenueCommentnum = null;
        target.mTvAllComment = null;
        target.mBtSubmit = null;

        // Dropping the target lets the activity be released and makes any later unbind call fail
        // at the check above.
        this.target = null;
    }
}
