/*
 * Dialog that shows a rules text in a scrollable body with a close button whose colours callers
 * can set.
 */
package app.part.activities.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wy.sport.R;

import utils.normal.ScreenUtil;

public class RuleWindow extends AlertDialog implements View.OnClickListener {

    private final TextView tvContent;
    private final Button btClose;

    public RuleWindow(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.window_rules, null);
        setView(view);

        btClose = (Button) view.findViewById(R.id.bt_close);
        tvContent = (TextView) view.findViewById(R.id.tv_content);

        // Caps the text at 60% of the screen height, so a 1920 px screen gives 1152 px.
        // ScrollingMovementMethod lets longer text scroll inside that limit.
        tvContent.setMaxHeight((int) ((ScreenUtil.getScreenHeight(context)) * 0.6));
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        btClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the dialog's
     * resources.
     */
    public void setButtonColor(int color) {
        btClose.setBackgroundColor(getContext().getResources().getColor(color));
    }

    /**
     * Takes a colour resource id, the same as setButtonColor.
     */
    public void setButtonTextColor(int color) {
        btClose.setTextColor(getContext().getResources().getColor(color));
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
