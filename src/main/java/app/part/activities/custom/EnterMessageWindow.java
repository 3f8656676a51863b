/*
 * Shows a full-screen, focusable popup where the user types a message and then cancels or sends
 * it. Tapping the backdrop or the cancel label dismisses it. Tapping send disables the send label,
 * trims the text and runs it through check, which rejects blank text and text the sensitive-word
 * filter flags. Text that passes goes to the registered Callback; the popup then neither dismisses
 * itself nor re-enables send, so the callback owner must later call setSendable or dismiss.
 */
package app.part.activities.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wy.sport.R;

import utils.Sensitiveword.SensitivewordFilter;
import utils.normal.ToastUtil;

public class EnterMessageWindow extends PopupWindow implements View.OnClickListener {

    private Callback callback;
    private Context context;
    private FrameLayout background;
    private TextView tvCancel, tvSend;
    private EditText etContent;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public EnterMessageWindow(Context context) {
        super(context);
        this.context = context;
        // Focusable so the EditText inside the popup can receive keyboard input.
        setFocusable(true);
        setWidth(LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets PopupWindow handle outside touches and the back key
        // on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.window_enter_message, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        background = (FrameLayout) view.findViewById(R.id.backgroud);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSend = (TextView) view.findViewById(R.id.tv_send);
        etContent = (EditText) view.findViewById(R.id.et_content);
        background.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backgroud:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                // Disabling send before checking stops repeated taps from delivering the same text
                // twice.
                tvSend.setClickable(false);
                String content = etContent.getText().toString().trim();

                if (check(content)) {
                    if (callback != null)
                        callback.onMessageSend(this, content);
                } else {
                    // 校验未通过，允许用户修改后重新发送
                    tvSend.setClickable(true);
                }

                break;
        }
    }

    /**
     * Returns true only for non-empty text whose filter result is 0; either failure shows a short
     * toast. A message of spaces arrives here as "" after the caller's trim and fails as blank.
     */
    private boolean check(String content) {
        boolean pass = false;
        if (TextUtils.isEmpty(content))
            ToastUtil.showShort(context, "不能发送空白消息");
        else {
            SensitivewordFilter filter = new SensitivewordFilter(context);
            if (filter.CheckSensitiveWord(content, 0, SensitivewordFilter.minMatchTYpe) == 0)
                pass = true;
            else
                ToastUtil.showShort(context, "内含敏感词内容，请检查！");
        }

        return pass;
    }

    /**
     * Re-enables the send label after a successful send, since onClick leaves it disabled in that
     * case.
     */
    public void setSendable() {
        tvSend.setClickable(true);
    }

    public interface Callback {
        void onMessageSend(EnterMessageWindow pw, String content);
    }
}
