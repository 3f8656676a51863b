/*
 * Hosts four child pages in a ViewPager and keeps them in step with the tags shown in the host
 * activity's title bar. Swiping to a page reports its index to the activity through
 * InformationFragment.CallBack, and a tag chosen in the title bar comes back through
 * switchInfoChildFragment, which moves the pager. Page indices 0 to 3 follow the order in which
 * onViewCreated adds the fragments.
 */
package app.part.information.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.part.information.model.AppWorker.InformationWorker;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：体育新闻、招标、人才库、组织机构，标签在标题栏（CustomActionBar）中
 */
public class InformationFragment extends Fragment implements CustomActionBar.CallBack {

    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChildInformationFragment());
        fragments.add(new TenderFragment());
        fragments.add(new TalentsFragment());
        fragments.add(new OrganizationFragment());
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager keeps the pages nested inside this fragment rather than
        // inside the activity.
        viewPager.setAdapter(new InformationWorker(getContext()).initAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The host activity must implement InformationFragment.CallBack, or the cast below
            // throws ClassCastException.
            @Override
            public void onPageSelected(int position) {
                //通知宿主刷新标题栏选中的标签
                ((CallBack) getActivity()).switchInfoChildFragment(position);
            }
        });
    }

    @Override
    public void switchInfoChildFragment(int position) {
        // Uses viewPager, which is only set in onViewCreated, so calling this before the view
        // exists throws NullPointerException.
        viewPager.setCurrentItem(position);
    }

    public interface CallBack {
        void switchInfoChildFragment(int position);
    }
}
