/*
 * Feeds a ViewPager with one page per nearby venue, showing its name, its address and its distance
 * in kilometres from a given location. destroyItem puts removed pages into a view cache, and
 * instantiateItem takes from that cache before it inflates anything new. Each page keeps its
 * ViewHoler in the view tag, so reused pages skip the lookups.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.venue.model.ApiService.VenueLocationBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VenuePagerAdapter extends PagerAdapter {

    private List<VenueLocationBean.VenueLocationResponse.DataBean> bodyData;
    /**
     * The fixed reference point for every distance, passed once in the constructor.
     */
    private LatLng location;
    private Context context;
    private LinkedList<View> mViewCache = null;

    public VenuePagerAdapter(Context context, List<VenueLocationBean.VenueLocationResponse.DataBean> bodyData, LatLng lag) {
        this.context = context;
        this.bodyData = bodyData;
        this.location = lag;
        mViewCache = new LinkedList<View>();
    }

    @Override
    public int getCount() {
        return bodyData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View contentView = (View) object;
        container.removeView(contentView);
        // Pages go to the back of the cache and are taken from the front, so the oldest removed
        // page is reused first.
        mViewCache.add(contentView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHoler holder;
        View convertView;
        if (mViewCache.size() == 0) {//缓存池为空,新建View
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_appoint_window, null, false);
            holder = new ViewHoler();
            holder.tvVenueSort = (TextView) convertView.findViewById(R.id.tv_venue_sort);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_venue_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {//已经存在缓存池
            convertView = mViewCache.removeFirst();//取出第一个view
            holder = (ViewHoler) convertView.getTag();
        }
        // A reused page still shows its old venue, so the name, address and distance are all
        // rewritten below.
        VenueLocationBean.VenueLocationResponse.DataBean dataBean = bodyData.get(position);
        holder.tvName.setText(dataBean.getName());
        holder.tvAddress.setText(dataBean.getAddress());
        // DistanceUtil returns metres, which are divided by 1000 and formatted to one decimal. US
        // symbols keep the decimal point as '.', which Double.parseDouble accepts, and parseDouble
        // trims the pattern's trailing space. For example, 1234 m gives "1.2 ", which parses to
        // 1.2 and shows as "1.2"; 2000 m shows "2.0".
        double distance = DistanceUtil.getDistance(new LatLng(dataBean.getLat(), dataBean.getLng()), location);
        NumberFormat nf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
        holder.tvDistance.setText("" + Double.parseDouble(nf.format(distance / 1000)));
        // The page is added to the container before it is returned, as PagerAdapter expects.
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    class ViewHoler {
        TextView tvVenueSort;
        TextView tvDistance;
        TextView tvName;
        TextView tvAddress;
    }
}
