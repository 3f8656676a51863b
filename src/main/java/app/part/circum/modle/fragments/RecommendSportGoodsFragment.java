/*
 * Shows recommended goods as a grid alongside a pull-to-refresh list. onViewCreated finds both
 * views, fills each with four placeholder entries and its adapter, then sets refresh and load-more
 * handlers that only stop the list's indicators. Grid cells come from MyRecommendAdapter and list
 * rows from MyAllSportsAdapter.
 */
package app.part.circum.modle.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.part.circum.modle.adapter.MyAllSportsAdapter;
import app.part.circum.modle.adapter.MyRecommendAdapter;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;

public class RecommendSportGoodsFragment extends Fragment{
    private ArrayList<String> grid = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private XListView mLv;
    private GridView mGird;
    private MyRecommendAdapter gridAdapter;
    private MyAllSportsAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_sport_goods_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first because initData and initListener use mGird and mLv.
        init(view);
        initData();
        initListener();
    }

    private void initListener() {
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Stops the refresh indicator at once without reloading.
                mLv.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {
                mLv.stopLoadMore();
            }
        });
    }

    private void initData() {
        // Both lists are cleared before refilling, so recreating the view keeps four entries each
        // instead of adding more.
        grid.clear();
        for (int i=0;i<4;i++){
            grid.add("it");
        }
        gridAdapter = new MyRecommendAdapter(getActivity(), grid);
        mGird.setAdapter(gridAdapter);//设置了adapter进而显示效果/否则期初为空白
        list.clear();
        for (int i=0;i<4;i++){
            list.add("it");
        }
        listAdapter = new MyAllSportsAdapter(getActivity(), list);
        // With four entries, MyAllSportsAdapter shows its fixed content for positions 0 to 3.
        mLv.setAdapter(listAdapter);
    }

    private void init(View view) {
        mGird = (GridView) view.findViewById(R.id.grid);
        mLv = (XListView) view.findViewById(R.id.lv);
    }


}
