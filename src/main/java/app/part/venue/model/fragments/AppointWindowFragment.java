/*
 * Shows a venue's name, address and its distance from a given location in kilometres. The static
 * factory packs the venue bean and the caller's latitude and longitude into the arguments. Once
 * the view exists, the views are looked up and then filled from those arguments, so the factory
 * must be used to create the fragment.
 */
package app.part.venue.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import java.util.Locale;

public class AppointWindowFragment extends Fragment {

    private TextView tvVenueSort, tvDistance, tvName, tvAddress;

    /**
     * The "lag" and "lon" keys hold the caller's latitude and longitude and must match the keys
     * read back in inputData; a null mylocation throws here.
     */
    public static AppointWindowFragment getInstence(VenueLocationBean.VenueLocationResponse.DataBean dataBean, LatLng mylocation) {
        AppointWindowFragment fragment = new AppointWindowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putDouble("lag", mylocation.latitude);
        bundle.putDouble("lon", mylocation.longitude);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appoint_window, container, false);
    }

    /**
     * initView must run before inputData, because inputData writes into the TextView fields that
     * initView assigns.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        inputData();
    }

    private void initView(View view) {
        tvVenueSort = (TextView) view.findViewById(R.id.tv_venue_sort);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvName = (TextView) view.findViewById(R.id.tv_venue_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
    }

    private void inputData() {
        Bundle bundle = getArguments();
        VenueLocationBean.VenueLocationResponse.DataBean dataBean = (VenueLocationBean.VenueLocationResponse.DataBean) bundle.getSerializable("dataBean");
        double lag = bundle.getDouble("lag");
        double lon = bundle.getDouble("lon");
        tvName.setText(dataBean.getName());
        tvAddress.setText(dataBean.getAddress());
        // The Baidu distance between the venue and the stored location is in metres and is divided
        // by 1000 below to give kilometres.
        double distance = DistanceUtil.getDistance(new LatLng(dataBean.getLat(), dataBean.getLng()), new LatLng(lag, lon));
        // The US symbols force '.' as the decimal separator so the formatted text can be parsed
        // back by Double.parseDouble.
        NumberFormat nf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
        // Example: 1234 m gives 1.234, which formats as "1.2 "; parseDouble ignores the trailing
        // space and yields 1.2, which is shown as "1.2".
        tvDistance.setText("" + Double.parseDouble(nf.format(distance / 1000)));
    }
}
