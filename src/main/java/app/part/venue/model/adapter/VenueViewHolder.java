/*
 * Supplies banner pages for nearby venues, each showing the name, address, scope and distance from
 * a fixed point. createView inflates fragment_appoint_window and keeps its five text views in
 * fields, and UpdateUI then fills them. Both must run on the same instance, in that order.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.part.venue.model.ApiService.VenueLocationBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.convenientbanner.holder.Holder;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class VenueViewHolder implements Holder<VenueLocationBean.VenueLocationResponse.DataBean> {
    /**
     * The reference point for every distance, set once in the constructor.
     */
    private LatLng latLng;
    private TextView tvVenueSort;
    private TextView tvDistance;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvGongli;

    public VenueViewHolder(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_appoint_window, null, false);

        tvVenueSort = (TextView) view.findViewById(R.id.tv_venue_sort);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvName = (TextView) view.findViewById(R.id.tv_venue_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvGongli = (TextView) view.findViewById(R.id.tv_gongli);

        return view;
    }

    /**
     * 为View绑定数据更新
     *
     * @param context
     * @param position
     * @param data
     */
    @Override
    public void UpdateUI(Context context, int position, final VenueLocationBean.VenueLocationResponse.DataBean data) {
        //插入数据
        tvName.setText(data.getName());
        tvAddress.setText(data.getAddress());
        // DistanceUtil gives metres. Above 1000, the distance is shown in kilometres with one
        // decimal and the unit label is set; otherwise it is shown as whole metres. For example,
        // 1500 m shows "1.5" and 850.6 m shows "851", while exactly 1000 m falls in the metre
        // branch and shows "1000".
        double distance = DistanceUtil.getDistance(new LatLng(data.getLat(), data.getLng()), latLng);
        if (distance > 1000) {
            NumberFormat nf = new DecimalFormat("0.0");
            tvDistance.setText(nf.format(distance / 1000));
            tvGongli.setText("公里");
        } else {
            NumberFormat nf = new DecimalFormat("0");
            tvDistance.setText(nf.format(distance));
        }
        // A null scope is replaced by a fixed fallback text, so null never reaches setText.
        tvVenueSort.setText(data.getScope() == null ? "馆主太懒,啥都没写" : data.getScope());
    }
}
