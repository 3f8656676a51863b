/*
 * Final page of the upload flow. It inflates fragment_upload_success and wires bt_finish to close
 * the hosting activity. It extends the platform android.app.Fragment rather than the support one,
 * so it must be added through the framework fragment manager.
 */
package app.part.myInfo.model.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wy.sport.R;

/**
 * 上传场馆第三步：上传成功
 */
public class UploadSuccessFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_success, container, false);
        view.findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity ends the whole flow, not just this page.
                getActivity().finish();
            }
        });
        return view;
    }
}
