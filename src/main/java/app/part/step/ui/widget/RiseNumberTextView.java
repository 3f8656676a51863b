/*
 * withNumber stores a target and its format. start() then builds a new ValueAnimator over the
 * stored duration, 1500 ms unless setDuration changed it, and rewrites the text on every frame.
 * Whichever withNumber overload was called last decides the format, so set the target before
 * start().
 */
package app.part.step.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字由 0 滚动增长到目标值的 TextView
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    private float number;
    private boolean isInt;
    private long duration = 1500;
    private EndListener mEndListener;

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // An int target shows truncated whole numbers. A float target shows two decimals;
                // for example, 3.5 prints as 3.50 on the final frame.
                setText(isInt ? String.valueOf((int) value) : new DecimalFormat("0.00").format(value));
                // The end check runs on the frame whose fraction reaches 1, so the listener fires
                // when a run completes; a run cancelled earlier never reaches it.
                if (animation.getAnimatedFraction() >= 1 && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        isInt = true;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        isInt = false;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }
}
