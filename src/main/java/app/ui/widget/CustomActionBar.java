/*
 * Static helpers that replace an AppCompatActivity's support action bar with a custom view
 * inflated from a layout, filling it with a title, back controls, an action text or icon, or tab
 * labels. Every variant takes the same path: build full-size, centred layout params, inflate the
 * layout without a parent, look up child views by id and configure them, install the view, switch
 * the bar to custom-only display, and zero the host Toolbar's content insets. The tab variants
 * report clicks through CallBack with a position index. The static actheight field is written by
 * one overload and read or overwritten through its accessors.
 */
package app.ui.widget;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

public class CustomActionBar {

    /**
     * Shared by all callers. Only the overload taking an action string and a text colour writes
     * it, reading the bar's height before the custom view is installed. It holds the value from
     * the last such call until setActheight replaces it.
     */
    public static int actheight;


    /**
     * Back-button-and-title variant. A null listener hides the back image with INVISIBLE, which
     * keeps its space in the layout; a non-null listener is attached to the image. The activity
     * must have a support action bar, because getSupportActionBar's result is used without a null
     * check.
     */
    public static void setBackActionBar(String title, AppCompatActivity context, View.OnClickListener listener) {
        // FILL_PARENT in both directions lets the custom view span the bar. The params are passed
        // explicitly because the view is inflated with a null root, so the layout attributes on
        // its XML root are not applied.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        mABarTv.setText(title);
        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        if (listener == null) {
            mABarBack.setVisibility(View.INVISIBLE);
        } else {
            mABarBack.setOnClickListener(listener);
        }
        ActionBar actionBar = context.getSupportActionBar();
        // Installing the view attaches it to the bar. Its parent only exists after this call,
        // which is why the inset step comes last.
        actionBar.setCustomView(mActionBarView, lp);
        // Passing a single flag to setDisplayOptions replaces the whole option mask, so only the
        // custom view is shown; the next three calls set the same flags again.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        // The cast requires the custom view's direct parent to be a support Toolbar; any other
        // parent throws ClassCastException here.
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        // Zeroing the absolute start and end insets removes the Toolbar's default content padding,
        // so the custom layout reaches both edges.
        parent.setContentInsetsAbsolute(0, 0);



    }

    /**
     * Text-action variant. The action text is made visible, given the action string and its
     * listener, and recoloured only when textColor is non-null. textColor must be a form that
     * Color.parseColor accepts, such as "#ff5722"; otherwise the call throws
     * IllegalArgumentException. The back image follows the same null-listener rule as the
     * three-argument overload.
     */
    public static void setBackActionBar(String title, AppCompatActivity context, View.OnClickListener backListener, String action, View.OnClickListener actionListener, String textColor) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        mABarTv.setText(title);
        TextView mActionTv = (TextView) mActionBarView.findViewById(R.id.action_bar_actionmode_tv);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(action);
        if (textColor!=null){
            mActionTv.setTextColor(Color.parseColor(textColor));
        }
        mActionTv.setOnClickListener(actionListener);

        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        if (backListener == null) {
            mABarBack.setVisibility(View.INVISIBLE);
        } else {
            mABarBack.setOnClickListener(backListener);
        }
        ActionBar actionBar = context.getSupportActionBar();
        // Records the bar's height in the shared field before the custom view replaces its
        // content; this is the only overload that does so.
        actheight = actionBar.getHeight();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }


    public static int getActheight() {
        return actheight;
    }

    /**
     * Overwrites the shared height for every caller, with no check on the value.
     */
    public static void setActheight(int actheight) {
        CustomActionBar.actheight = actheight;
    }

    /**
     * Icon-action variant. actionIv is a drawable resource id; the action image shows it, is made
     * visible and gets actionListener. The back image follows the same null-listener rule as the
     * other back variants.
     */
    public static void setBackActionBar(String title, AppCompatActivity context, View.OnClickListener listener, int actionIv, View.OnClickListener actionListener) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);

        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        ImageView mAbarActionIv = (ImageView) mActionBarView.findViewById(R.id.action_bar_actionmode_iv);
        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        mABarTv.setText(title);
        mAbarActionIv.setImageResource(actionIv);
        mAbarActionIv.setOnClickListener(actionListener);
        mAbarActionIv.setVisibility(View.VISIBLE);
        if (listener == null) {
            mABarBack.setVisibility(View.INVISIBLE);
        } else {
            mABarBack.setOnClickListener(listener);
        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);

    }

    /**
     * Text-back variant. The image back control is always hidden and a text back control is used
     * instead. When backListener is null the text back is hidden and both back and backColor are
     * ignored. Otherwise each of them is applied only if non-null, so a null back keeps the
     * layout's default text. The action text follows the same rules as the six-argument overload.
     */
    public static void setBackActionBar(String title, AppCompatActivity context, String back, String backColor, View.OnClickListener backListener, String action, View.OnClickListener actionListener, String textColor) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        mABarTv.setText(title);

        TextView mActionTv = (TextView) mActionBarView.findViewById(R.id.action_bar_actionmode_tv);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(action);
        if (textColor!=null){
            mActionTv.setTextColor(Color.parseColor(textColor));
        }
        mActionTv.setOnClickListener(actionListener);

        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        // Hidden unconditionally, so only the text back control can appear in this variant.
        mABarBack.setVisibility(View.INVISIBLE);

        TextView mBack = (TextView) mActionBarView.findViewById(R.id.tv_action_bar_back);
        if (backListener == null) {
            mBack.setVisibility(View.INVISIBLE);

        } else {
            if (backColor != null) {
                mBack.setTextColor(Color.parseColor(backColor));
            }
            if (back != null) {
                mBack.setText(back);
            }
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(backListener);
        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Image-title variant. title is a drawable resource id: the text title is hidden and the title
     * image is shown. The back image is always visible with backIv and gets backListiner even when
     * that listener is null. The action text is shown in the fixed highlight colour only when
     * actionTv is non-null, and its listener is attached only when it is also non-null, so a text
     * with a null listener is shown but not wired.
     */
    public static void setMainActionBar(int title, AppCompatActivity context, int backIv, View.OnClickListener backListiner, String actionTv, View.OnClickListener actionListener) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        mABarTv.setVisibility(View.INVISIBLE);
        ImageView mABarIv = (ImageView) mActionBarView.findViewById(R.id.iv_action_bar_title);
        mABarIv.setImageResource(title);
        mABarIv.setVisibility(View.VISIBLE);

        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        mABarBack.setVisibility(View.VISIBLE);
        mABarBack.setImageResource(backIv);
        mABarBack.setOnClickListener(backListiner);

        ImageView view = (ImageView) mActionBarView.findViewById(R.id.action_bar_actionmode_iv);
        TextView mBarActionTv = (TextView) mActionBarView.findViewById(R.id.action_bar_actionmode_tv);
        if (actionTv != null) {
            mBarActionTv.setText(actionTv);
            mBarActionTv.setTextColor(Color.parseColor("#ff5722"));
            mBarActionTv.setVisibility(View.VISIBLE);
            if (actionListener != null) {
                mBarActionTv.setOnClickListener(actionListener);
            }
        } else {
            // INVISIBLE rather than GONE keeps the action slot's space in the layout.
            mBarActionTv.setVisibility(View.INVISIBLE);
        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Plain-title variant with no back control: both the back image and the title image are
     * hidden. The action text is filled, wired and shown only when actionTv and actionListener are
     * both non-null. If either is null, the action text keeps the state its layout defines.
     */
    public static void setMainActionBar(String title, AppCompatActivity context, String actionTv, View.OnClickListener actionListener) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        TextView mABarTv = (TextView) mActionBarView.findViewById(R.id.action_bar_title);
        mABarTv.setText(title);

        ImageView mABarIv = (ImageView) mActionBarView.findViewById(R.id.iv_action_bar_title);
        mABarIv.setVisibility(View.INVISIBLE);

        ImageView mABarBack = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        mABarBack.setVisibility(View.INVISIBLE);
        if (actionTv != null && actionListener != null) {

            TextView mActionTv = (TextView) mActionBarView.findViewById(R.id.action_bar_actionmode_tv);
            mActionTv.setText(actionTv);
            mActionTv.setOnClickListener(actionListener);
            mActionTv.setTextColor(Color.parseColor("#ff5722"));
            mActionTv.setVisibility(View.VISIBLE);
        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title

        actionBar.setElevation(0);


        android.support.v7.widget.Toolbar parent = (android.support.v7.widget.Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }


    /**
     * Four-tab variant using its own layout. Each tab's click calls
     * fragment.switchInfoChildFragment with a fixed position: tv1 sends 0, tv2 1, tv3 2 and tv4 3.
     * code picks the highlighted tab. A click only calls the callback, so the highlight changes
     * only when this method runs again with a new code. fragment is used only inside the click
     * handlers, so a null one fails on the first click, not here.
     */
    public static void setMainActionBar(AppCompatActivity context, int code, final CallBack fragment) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar_information, null);
        TextView tv4 = (TextView) mActionBarView.findViewById(R.id.tv_organization);
        TextView tv3 = (TextView) mActionBarView.findViewById(R.id.tv_person);
        TextView tv2 = (TextView) mActionBarView.findViewById(R.id.tv_tender);
        TextView tv1 = (TextView) mActionBarView.findViewById(R.id.tv_news);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(0);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(1);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(2);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(3);
            }
        });
        // Gives the tab at index code the highlight colour and the other three the muted colour;
        // for example, code 2 colours tv3 and mutes tv1, tv2 and tv4. A code outside 0 to 3
        // matches no case, so all four tabs keep the layout's colours.
        switch (code) {
            case 0:
                tv1.setTextColor(Color.parseColor("#FF5722"));
                tv2.setTextColor(Color.parseColor("#EEEEEE"));
                tv3.setTextColor(Color.parseColor("#EEEEEE"));
                tv4.setTextColor(Color.parseColor("#EEEEEE"));
                break;
            case 1:
                tv2.setTextColor(Color.parseColor("#FF5722"));
                tv1.setTextColor(Color.parseColor("#EEEEEE"));
                tv3.setTextColor(Color.parseColor("#EEEEEE"));
                tv4.setTextColor(Color.parseColor("#EEEEEE"));
                break;
            case 2:
                tv3.setTextColor(Color.parseColor("#FF5722"));
                tv1.setTextColor(Color.parseColor("#EEEEEE"));
                tv2.setTextColor(Color.parseColor("#EEEEEE"));
                tv4.setTextColor(Color.parseColor("#EEEEEE"));
                break;
            case 3:
                tv4.setTextColor(Color.parseColor("#FF5722"));
                tv1.setTextColor(Color.parseColor("#EEEEEE"));
                tv2.setTextColor(Color.parseColor("#EEEEEE"));
                tv3.setTextColor(Color.parseColor("#EEEEEE"));
                break;

        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Two-tab variant with a back image. titles must hold at least two entries: titles[0] labels
     * the tab that reports position 0 and titles[1] the tab that reports 1. A shorter array throws
     * ArrayIndexOutOfBoundsException. The back image is always shown with backListener attached.
     */
    public static void setSportActivityActionBar(View.OnClickListener backListener, AppCompatActivity context, int code, final CallBack fragment, String[] titles) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        View mActionBarView = LayoutInflater.from(context).inflate(R.layout.action_bar_sport, null);
        TextView tv1 = (TextView) mActionBarView.findViewById(R.id.tv_tender);
        tv1.setText(titles[0]);
        TextView tv2 = (TextView) mActionBarView.findViewById(R.id.tv_person);
        tv2.setText(titles[1]);

        ImageView back = (ImageView) mActionBarView.findViewById(R.id.action_bar_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(backListener);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(0);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.switchInfoChildFragment(1);
            }
        });

        // Same highlighting rule as the four-tab variant, over positions 0 and 1; any other code
        // leaves both tabs in the layout's colours.
        switch (code) {
            case 0:
                tv1.setTextColor(Color.parseColor("#FF5722"));
                tv2.setTextColor(Color.parseColor("#EEEEEE"));
                break;
            case 1:
                tv2.setTextColor(Color.parseColor("#FF5722"));
                tv1.setTextColor(Color.parseColor("#EEEEEE"));
                break;


        }
        ActionBar actionBar = context.getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);//隐藏logo
        actionBar.setDisplayShowTitleEnabled(false);//隐藏title
        actionBar.setElevation(0);
        Toolbar parent = (Toolbar) mActionBarView.getParent();

        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Receives tab clicks. position is the zero-based tab index: 0 to 3 from the four-tab bar, 0
     * or 1 from the two-tab bar.
     */
    public interface CallBack {
        void switchInfoChildFragment(int position);
    }

}
