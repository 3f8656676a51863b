/*
 * Edits a per-person cost, showing a unit suffix while the field is unfocused and removing it
 * while focused. Any edit that makes the text longer than ten characters is reverted. The
 * canUpdate flag lets the focus listener's own setText skip that length check exactly once.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

public class CostEditText extends AppCompatEditText {
    private Context context;
    /**
     * Set true on each focus change and cleared by the next afterTextChanged, so only that one
     * programmatic setText skips the limit.
     */
    private boolean canUpdate = false;

    public CostEditText(Context context) {
        super(context);
        initView(context);
    }

    public CostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                canUpdate = true;
                if(b){
                    // Keeps the text before the first space, so "30 元/人" becomes "30" again.
                    setText(getText().toString().split(" ")[0]);
                }else {
                    if (!getText().toString().equals("")){
                        // Without the bypass, "1234567" plus the four-character suffix would reach
                        // 11 characters and be reverted.
                        setText(getText() + " 元/人");
                    }
                }

            }
        });

        addTextChangedListener(new TextWatcher() {

            // Last text that passed the limit, restored when an edit goes over ten characters;
            // restoring it re-enters afterTextChanged, which just stores it again.
            private CharSequence ss = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!canUpdate) {
                    if (str.length() > 10) {
                        setText(ss);
                    } else {
                        ss = str;
                    }

                } else {
                    canUpdate = false;
                }
            }
        });

    }
}
