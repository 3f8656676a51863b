/*
 * Shows the resolved-feedback tab by inflating fragment_my_help, with no state or logic of its
 * own. It extends the support library Fragment.
 */
package app.part.myInfo.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wy.sport.R;

/**
 * 我的反馈：已解决
 */
public class MyHelpCompleteFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_help, container, false);
    }
}
