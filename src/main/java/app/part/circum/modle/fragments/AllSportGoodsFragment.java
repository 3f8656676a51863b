/*
 * Shows a pull-to-refresh list of sporting goods. onViewCreated looks up the list, fills it with
 * six placeholder entries that feed MyAllSportsAdapter, then installs refresh and load-more
 * handlers. Those handlers only end the list's indicators, so no data is reloaded.
 */
package app.part.circum.modle.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.part.circum.modle.adapter.MyAllSportsAdapter;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;

public class AllSportGoodsFragment extends Fragment{
    private ArrayList<String> list = new ArrayList<>();
    private MyAllSportsAdapter adapter;
    private XListView mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_sport_goods_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: init must set mList before initData and initListener use it.
        init(view);
        initData();
        initListener();
    }

    private void initListener() {
        mList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh straight away; nothing is fetched.
                mList.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {
                mList.stopLoadMore();
            }
        });
    }

    private void initData() {
        // Clearing first keeps the row count at six if the view is created again while the
        // fragment and its list survive.
        list.clear();
        for (int i=0;i<6;i++){
            list.add("it");
        }
        mList.setAdapter(new MyAllSportsAdapter(getActivity(),list));
    }

    private void init(View view) {
        mList = (XListView) view.findViewById(R.id.list_allsport);
    }
}
