/*
 * A simple notice dialog. The constructor inflates a fixed layout into an AlertDialog, and the OK
 * text's click listener, which is this class itself, just dismisses it.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wy.sport.R;

public class DealSafeWindow extends AlertDialog implements View.OnClickListener {

    private final View view;
    private final TextView tvOk;
    private Context context;

    public DealSafeWindow(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent because AlertDialog.setView attaches it to the
        // dialog.
        view = LayoutInflater.from(context).inflate(R.layout.window_deal_safe, null);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        setView(view);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
