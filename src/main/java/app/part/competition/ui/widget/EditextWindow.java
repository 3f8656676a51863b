/*
 * Shows a dialog with a text field for editing a description, and passes the typed text back
 * through CallBack when the user taps either the button or the close icon. The two-argument
 * constructor stores the callback and the starting text, and also saves that text in the arguments
 * bundle. When the fragment is rebuilt through the no-argument constructor, onCreateDialog uses
 * the host activity as the callback and reads the text back from those arguments.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wy.sport.R;

@SuppressLint("ValidFragment")
public class EditextWindow extends DialogFragment {

    private ImageView ivClose;
    private EditText et;
    private Button bt;
    private View mMenuView;
    private CallBack callBack;
    private String content;

    public interface CallBack {
        void edit(String content);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        mMenuView = getActivity().getLayoutInflater().inflate(R.layout.window_edittext, null);
        ivClose = (ImageView) mMenuView.findViewById(R.id.iv_pw_close);
        et = (EditText) mMenuView.findViewById(R.id.et);
        bt = (Button) mMenuView.findViewById(R.id.bt_update);
        // After recreation both fields are null, so the host activity must implement CallBack or
        // this cast throws ClassCastException.
        if (callBack == null) {//恢复时交给所在的页面
            callBack = (CallBack) getActivity();
            content = getArguments().getString("content");
        }

        // content must be non-null here. The field is filled and the button relabelled only when
        // the text differs from the fixed prompt string.
        if (!content.equals("请对赛事进行具体描述")) {
            et.setText(content);
            bt.setText("完成");
        }

        builder.setView(mMenuView);
        click();
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.VenueInfoAnimation);
        return alertDialog;
    }

    private void click() {
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndDismiss();
                dismiss();
            }
        });

        // The close icon also reports the current text, so closing keeps the user's edits instead
        // of dropping them.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndDismiss();
                dismiss();
            }
        });
    }

    private void saveAndDismiss() {
        callBack.edit(et.getText().toString());
        dismiss();
    }

    public EditextWindow() {
    }

    public EditextWindow(CallBack callBack, String content) {
        this.callBack = callBack;
        this.content = content;
        Bundle args = new Bundle();
        // The fragment's arguments survive recreation but its fields do not, which is what the
        // restore branch in onCreateDialog depends on.
        args.putString("content", content);
        setArguments(args);
    }
}
