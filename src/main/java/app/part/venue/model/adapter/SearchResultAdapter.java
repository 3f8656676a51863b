/*
 * Renders venue search results as rows with name, address, a description and the straight-line
 * distance from a fixed point given at construction. The distance is worked out for each row every
 * time getView runs, from the venue's lat/lng to that point. It is shown in metres up to 1000 and
 * in kilometres above that.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.venue.model.ApiService.SearchVenueBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** 场馆搜索结果，显示与用户的距离 */
public class SearchResultAdapter extends BaseAdapter {
    private ArrayList<SearchVenueBean.SearchVenueResponse.DataBean> list;
    private Context context;
    /**
     * Reference point for every distance; it stays fixed for the adapter's lifetime.
     */
    private LatLng latLng;

    public SearchResultAdapter(ArrayList<SearchVenueBean.SearchVenueResponse.DataBean> list, Context context, LatLng latLng) {
        this.list = list;
        this.context = context;
        this.latLng = latLng;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_appoint_window, parent, false);
        }
        // A null scope shows a placeholder text, while an empty string is shown as it is.
        SearchVenueBean.SearchVenueResponse.DataBean data = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_venue_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(data.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_venue_sort)).setText(data.getScope() == null ? "馆主太懒,啥都没写" : data.getScope());
        // DistanceUtil returns metres, and the unit labels below depend on that.
        double distance = DistanceUtil.getDistance(new LatLng(data.getLat(), data.getLng()), latLng);
        TextView tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
        TextView tvGongli = (TextView) convertView.findViewById(R.id.tv_gongli);
        // Only distances strictly above 1000 m switch to kilometres with one decimal: 1530 m shows
        // 1.5 公里, while exactly 1000 m stays 1000 米.
        if (distance > 1000) {
            tvDistance.setText(new DecimalFormat("0.0").format(distance / 1000));
            tvGongli.setText("公里");
        } else {
            // Shows whole metres; DecimalFormat rounds half-even, so 12.5 m shows 12 and 999.6 m
            // shows 1000.
            tvDistance.setText(new DecimalFormat("0").format(distance));
            tvGongli.setText("米");
        }
        return convertView;
    }
}
