/*
 * A text field that shows a clear icon at its right end while it has focus and is not empty, and
 * erases the text when that icon is tapped. The text watcher and the focus callback both call
 * updateDelete(), which rebuilds the right-hand drawable from the current focus and length.
 * onTouchEvent treats a release over the right padding as a tap on the icon.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 有内容且获得焦点时右侧显示清除按钮的输入框
 */
public class EditTextWithDelete extends AppCompatEditText {

    private Drawable deleteDrawable;

    public EditTextWithDelete(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The bounds are set by hand because setCompoundDrawables uses each drawable's own bounds
        // and draws nothing when they are empty.
        deleteDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDelete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once at construction. A view created with text but without focus therefore starts
        // with no icon.
        updateDelete();
    }

    private void updateDelete() {
        // The left, top and bottom drawables from the layout are kept. Only the right slot (index
        // 2) is replaced.
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, only while the icon is showing, and only when x lies inside the
        // total right padding, which includes the icon's width. For example, with width 600 and
        // total right padding 80, any x above 520 counts. setText("") then triggers the watcher,
        // which hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
