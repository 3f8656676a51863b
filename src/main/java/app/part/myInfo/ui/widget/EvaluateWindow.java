/*
 * Edits the self-evaluation text in the same window_edit_text layout as the work description
 * dialog. On OK it passes the trimmed input to CallBack.editEvaluate and dismisses. Fields are
 * lost when the framework rebuilds the fragment, so the text also travels in the arguments, and a
 * rebuilt instance takes its host activity as the callback.
 */
package app.part.myInfo.ui.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wy.sport.R;

/**
 * 编辑自我评价的对话框
 */
public class EvaluateWindow extends DialogFragment {
    private CallBack callBack;
    private String text;

    public EvaluateWindow() {
    }

    public EvaluateWindow(CallBack callBack, String text) {
        this.callBack = callBack;
        this.text = text;
        Bundle args = new Bundle();
        // Read back in onCreateView when callBack is null after recreation.
        args.putString("text", text);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("自我评价");
        if (callBack == null) {//恢复时交给所在的页面
            // Throws ClassCastException if the host activity does not implement CallBack.
            callBack = (CallBack) getActivity();
            text = getArguments().getString("text");
        }
        View view = inflater.inflate(R.layout.window_edit_text, container, false);
        final EditText etText = (EditText) view.findViewById(R.id.et_text);
        etText.setText(text);
        Button btOk = (Button) view.findViewById(R.id.bt_ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before handing over, so blank input becomes an empty string, not null.
                callBack.editEvaluate(etText.getText().toString().trim());
                dismiss();
            }
        });
        return view;
    }

    public interface CallBack {
        void editEvaluate(String text);
    }
}
