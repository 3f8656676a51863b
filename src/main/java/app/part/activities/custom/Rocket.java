/*
 * Custom view that raises a rocket image, with a text label and an animated flame, by a height
 * proportional to a count. On its first layout change it measures how far the rocket can travel
 * (MAX) and the height per step (unitHeight, MAX split into 150 steps), then stops listening.
 * setValue turns a count into a height, caps it at MAX and animates the inflated child upward;
 * vote lifts it 10 px higher. Every animation shows the flame while it runs and hides it at the
 * end.
 */
package app.part.activities.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

import utils.normal.NumberUtil;

public class Rocket extends FrameLayout implements View.OnLayoutChangeListener, Animator.AnimatorListener {
    private final String TAG = "Rocket";
    private Context context;
    private View view;
    private TextView tvTouxiang;
    private ImageView flame, rocket;
    private float unitHeight, targetHeight;
    private int MAX;

    public Rocket(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        Log.i(TAG, "initView: 初始化火箭控件");
        view = LayoutInflater.from(context).inflate(R.layout.rocket, null);
        tvTouxiang = (TextView) view.findViewById(R.id.tv_touxiang);
        flame = (ImageView) view.findViewById(R.id.flame);
        rocket = (ImageView) view.findViewById(R.id.rocket);

        flame.setImageResource(R.drawable.anim_flame);
        AnimationDrawable animationDrawable = (AnimationDrawable) flame.getDrawable();
        animationDrawable.start();

        addView(view);

        addOnLayoutChangeListener(this);
    }

    public void setTouxiangBackground(String color) {
        // An unknown colour maps to resource 0, which clears the label's background.
        tvTouxiang.setBackgroundResource(RandomColor.backgroundColor(color));
    }

    public void setText(String str) {
        tvTouxiang.setText(str);
    }

    /**
     * 设置火箭目标高度并播放上升动画
     */
    public void setValue(int value) {
        // Counts above 150 are clamped to 150; otherwise, if layout has not yet set unitHeight,
        // 2.5 is used.
        if (value > 150) value = 150;
        else if (unitHeight == 0) unitHeight = 2.5f;

        // Example: unitHeight 2.0 and value 60 give a targetHeight of 120, animated to
        // translationY -120.
        targetHeight = (float) NumberUtil.multiply(unitHeight, value);
        // MAX stays 0 until the first layout, so a call made earlier yields a height of 0.
        if (targetHeight > MAX)
            targetHeight = MAX;

        Log.i(TAG, "setValue: 目标高度：" + targetHeight);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -targetHeight);
        animator.setDuration(1000);
        animator.addListener(this);
        animator.start();
    }

    /**
     * 根据布局计算最大高度和单位高度
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: a 400 px tall view with a 100 px rocket gives MAX 300 and unitHeight 2.0.
        MAX = getHeight() - rocket.getHeight();
        unitHeight = (float) NumberUtil.div(MAX, 150, 1);

        Log.i(TAG, "initView: 单位高度: " + unitHeight + " ，MAX = " + MAX);
        // Removing the listener means later layouts leave MAX and unitHeight unchanged.
        v.removeOnLayoutChangeListener(this);
    }

    /**
     * 投票
     */
    public void vote() {
        // Targets 10 px above the last setValue height, starting from the view's current offset.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -(targetHeight + 10));
        animator.addListener(this);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flame.setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flame.setVisibility(GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
