/*
 * Hosts two child fragments in one frame and switches between them with two radio buttons. It
 * hides and shows the children rather than replacing them, so each keeps its state. Children are
 * tagged with their index as a string, which lets initData reuse instances restored by the child
 * fragment manager and recover the visible one into lastTag. init then shows that child and hides
 * the other. onResume and onPause report the page to analytics.
 */
package app.part.information.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构
 */

public class OrganizationFragment extends Fragment implements View.OnClickListener {
    private RadioButton mRb1;
    private RadioButton mRb2;
    private FrameLayout mFrame;
    private ArrayList<Fragment> frags = new ArrayList<>();
    private RadioGroup group;
    private List<RadioButton> groups = new ArrayList<>();
    /**
     * Index of the child currently shown; it matches both its position in frags and its fragment
     * tag.
     */
    private int lastTag = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organization, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        init();
    }

    private void initData() {
        frags.clear();
        groups.clear();
        // Looking children up by tag reuses instances after recreation instead of adding
        // duplicates.
        Fragment government = getChildFragmentManager().findFragmentByTag("0");
        Fragment association = getChildFragmentManager().findFragmentByTag("1");
        frags.add(government != null ? government : new GovernmentFragment());
        frags.add(association != null ? association : new AssociationFragment());
        // When no child is added and visible, as on first creation, lastTag keeps its value and
        // child 0 is shown.
        for (int i = 0; i < frags.size(); i++) {
            if (frags.get(i).isAdded() && !frags.get(i).isHidden()) {
                lastTag = i;
            }
        }
        groups.add(mRb1);
        groups.add(mRb2);
    }

    private void init() {
        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < frags.size(); i++) {
            Fragment f = frags.get(i);
            if (i == lastTag) {
                if (f.isAdded()) {
                    tr.show(f);
                } else {
                    // The tag is the index, which is what initData searches for on recreation.
                    tr.add(mFrame.getId(), f, String.valueOf(i));
                }
            } else if (f.isAdded()) {
                tr.hide(f);
            }
        }
        tr.commit();
    }

    private void initView(View view) {
        mFrame = (FrameLayout) view.findViewById(R.id.frame);
        group = (RadioGroup) view.findViewById(R.id.radio_group);
        mRb1 = (RadioButton) view.findViewById(R.id.rb1);
        mRb2 = (RadioButton) view.findViewById(R.id.rb2);

        mRb1.setOnClickListener(this);
        mRb2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button's view tag must parse to 0 or 1. Any other text throws while parsing, and
        // any other number fails when indexing frags.
        int tag = Integer.parseInt(v.getTag().toString());
        // Tapping the tab that is already shown does nothing.
        if (tag != lastTag) {
            FragmentTransaction tr = getChildFragmentManager().beginTransaction();
            if (frags.get(tag).isAdded()) {
                tr.show(frags.get(tag));
                tr.hide(frags.get(lastTag));
            } else {
                tr.add(mFrame.getId(), frags.get(tag), String.valueOf(tag));
                tr.hide(frags.get(lastTag));
            }
            tr.commit();
            // Updated only after the commit, so the next switch hides this child.
            lastTag = tag;

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name, so analytics counts time only while this
        // fragment is resumed.
        MobclickAgent.onPageStart("组织机构fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("组织机构fragment");
    }
}
