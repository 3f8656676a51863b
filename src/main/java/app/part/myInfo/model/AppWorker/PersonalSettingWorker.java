/*
 * Backs the personal settings screen: it keeps the screen's activity, a callback and the row
 * titles, and builds the list adapter that draws each settings row and reacts to taps. getInstance
 * reuses one static worker until it is asked for a different or finishing activity. initAdapter
 * stores the titles before creating the adapter, and the adapter reads both its row count and its
 * labels from that array. Both drawing and click handling switch on the row position, so each
 * position is tied to one fixed setting: profile, notifications, account, cache, about and so on.
 */
package app.part.myInfo.model.AppWorker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.model.OnRecyclerItemClick;
import app.part.myInfo.model.ApiService.PersonalInfoBean;
import app.part.myInfo.ui.activity.AboutMyTeamActivity;
import app.part.myInfo.ui.activity.AccountMannagerActivity;
import app.part.myInfo.ui.activity.CompanyInfoSetActivity;
import app.part.myInfo.ui.activity.ConnectHealthyActivity;
import app.part.myInfo.ui.activity.PersonalInfoSetActivity;
import app.part.myInfo.ui.activity.PersonalSettingActivity;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.wy.sport.R;

import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.storage.CacheMannger;

public class PersonalSettingWorker extends AppWorker {
    private static final String TAG = "ym";
    /**
     * Shared across calls so a screen asking again gets the same worker and its adapter state.
     */
    private static PersonalSettingWorker worker = null;
    private PersonalSettingActivity instance;
    private CallBack callback;
    private SettingAdapter adpter;
    private String[] datas;
    private PersonalInfoBean bean;
    private PersonalInfoBean.PersonalInfoResponse.DataBean dataBean;
    /**
     * Used as the Glide signature for the avatar, so changing it forces a fresh image load.
     */
    public int code = 0;
    private AppCompatActivity context;
    private PersonalSettingWorker(AppCompatActivity context, PersonalSettingActivity
            instance, CallBack callback) {
        this.context = context;
        this.instance = instance;
        this.callback = callback;
    }

    /**
     * A new worker is built when none exists, when the stored activity is a different object, or
     * when it is finishing. Example: after the screen is recreated the new activity differs, so a
     * fresh worker takes the new context and callback; when the same live activity asks again, the
     * existing worker is returned and the arguments passed in are ignored.
     */
    public static PersonalSettingWorker getInstance(AppCompatActivity context, PersonalSettingActivity instance, CallBack callback) {
        if (worker == null || worker.getInstance() != instance || worker.getInstance().isFinishing())
            worker = new PersonalSettingWorker(context, instance, callback);
        return worker;
    }

    public void update() {

    }

    public PersonalSettingActivity getInstance() {
        return instance;
    }

    /**
     * Each call replaces the stored titles and returns a new adapter, which reads the titles
     * through this worker rather than keeping its own copy.
     */
    public SettingAdapter initAdapter(String[] datas) {
        this.datas = datas;
        adpter = new SettingAdapter();
        return adpter;
    }

    public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyViewHolder>
            implements OnRecyclerItemClick {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(context).inflate(R.layout.personal_setting_recyclerview,
                    parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            // The listener is attached once per created view, but reads the position from the view
            // tag at click time, so a recycled row reports the position it was last bound to.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, (int) v.getTag());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The tag carries the bound position that the click listener passes to onItemClick as
            // the switch key.
            holder.itemView.setTag(position);
            // The title comes from the titles array by default; row 0 overwrites it for unit users
            // (userType 1).
            holder.tv1.setText(datas[position]);
            // Only positions 0, 1 and 6 make their extra views visible; every other position takes
            // the default branch, which hides the subtitle, avatar, size label and toggle.
            switch (position) {
                case 0:
                    if (SportsApplication.userType == 1){
                        holder.tv1.setText("单位资料");
                        holder.tv2.setText("修改单位资料");
                        holder.iv1.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tv2.setVisibility(View.VISIBLE);
                        holder.tv2.setText("修改个人资料");
                        holder.iv1.setVisibility(View.VISIBLE);
                    }
                    // The signature string is built from code, so with code 0 the key is "0" and
                    // bumping code to 1 makes Glide treat the avatar as a new load instead of
                    // reusing its cached image. A failed load shows the default avatar, and the
                    // result is cropped to a circle.
                    Glide.with(getInstance()).load(SportsApplication.personImage).error(R.drawable.usercenter_image_defaultavatar).signature(new StringSignature(""+code)).crossFade(100)
                            .transform(new GlideCircleTransform(context)).into(
                            holder.iv1);
                    holder.tv2.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // The stored switch state is read from the "login.txt" preferences, defaulting
                    // to on when nothing has been saved yet.
                    SharedPreferences sp = context.getSharedPreferences("login.txt",
                            Context.MODE_PRIVATE);
                    boolean isNotifycation = sp.getBoolean("isNotifycation", true);
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv2.setText("评论，＋关注，系统通知开关");
                    holder.iv2.setVisibility(View.INVISIBLE);
                    holder.tb.setVisibility(View.VISIBLE);
                    holder.tb.setChecked(isNotifycation);
                    // Toggling writes the new state to two stores: changeNotifycation saves it
                    // under "sports.txt", then this listener saves it under "login.txt", the file
                    // read back at bind time, and sets the global flag.
                    holder.tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            changeNotifycation(isChecked);
                            SportsApplication.isNotifycation = isChecked;
                            sp.edit().putBoolean("isNotifycation", isChecked).commit();
                        }
                    });
                    break;
                case 6:
                    holder.tv3.setVisibility(View.VISIBLE);
                    holder.tv3.setText(CacheMannger.getCacheSize(context));
                    break;
                default:
                    holder.tv2.setVisibility(View.GONE);
                    holder.iv1.setVisibility(View.GONE);
                    holder.tv3.setVisibility(View.GONE);
                    holder.tb.setVisibility(View.GONE);
                    break;
            }
            // Matching on the title shows the cache size on the cache row wherever the titles
            // array places it; when that row sits at position 6 the size is simply set twice.
            if (datas[position].equals("清空缓存")) {
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText(CacheMannger.getCacheSize(context));
            }
        }

        /**
         * The row holder's fields are filled from the row view when the holder is built, so they
         * are ready before onBindViewHolder uses them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.recyclerview_tv1)
            TextView tv1;
            @BindView(R.id.recyclerview_tv2)
            TextView tv2;
            @BindView(R.id.recyclerview_tv3)
            TextView tv3;
            @BindView(R.id.recyclerview_iv1)
            ImageView iv1;
            @BindView(R.id.recyclerview_iv2)
            ImageView iv2;
            @BindView(R.id.toggleButton)
            ToggleButton tb;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * commit writes synchronously, so reading the key straight back returns the value just
         * written and the global flag ends up equal to flag.
         */
        public void changeNotifycation(boolean flag) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("sports.txt",
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("isNotifycation", flag).commit();
            SportsApplication.isNotifycation = sharedPreferences.getBoolean("isNotifycation",
                    true);
        }

        @Override
        public int getItemCount() {
            // The row count is the length of the titles array given to initAdapter.
            return datas.length;
        }

        @Override
        public void onItemClick(View view, int tag) {
            Intent itent = null;
            switch (tag) {
//                账户设置
                case 2:
                    // A guest (userType -1) is sent to the login screen, and both the settings and
                    // main activities are finished through their static instance fields before it
                    // opens.
                    if (SportsApplication.userType == -1){
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        itent = new Intent(instance, LoginActivity.class);
                        PersonalSettingActivity.instance.finish();
                        MainActivity.instance.finish();
                    }else {
                        itent = new Intent(instance, AccountMannagerActivity.class);
                    }
                    break;
//                关联健康姐
                case 3:
                    itent = new Intent(instance, ConnectHealthyActivity.class);
                    break;
//                清空缓存
                case 6:
                    // Confirming clears the cache and writes "0.00 B" into the size label found
                    // inside the tapped row view; cancelling does nothing.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("确认清除缓存？");
                    alertDialogBuilder.setMessage("点击确认，清除缓存");
                    alertDialogBuilder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    CacheMannger.clearCache();
                                    Log.e(TAG, "onNext: " + Thread.currentThread().getName());
                                    TextView cacheTv = (TextView) view.findViewById(R.id
                                            .recyclerview_tv3);
                                    cacheTv.setText("0.00 B");
                                    ToastUtil.showShort(context, "缓存清除成功!");
                                }
                            });
                    alertDialogBuilder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    break;
//                关于
                case 7:
                    itent = new Intent(instance, AboutMyTeamActivity.class);
                    break;
                case 0:
                    // The profile screen depends on user type: 0 opens personal info, 1 opens unit
                    // info, -1 goes to login; any other value leaves the intent null, so nothing
                    // starts.
                    if (SportsApplication.userType == 0) {
                        itent = new Intent(instance, PersonalInfoSetActivity.class);
                    }
                    else if (SportsApplication.userType == 1){
                        itent = new Intent(instance, CompanyInfoSetActivity.class);
                    }
                    else if (SportsApplication.userType == -1){
                        Toast.makeText(context, "您当前为游客登录,请先登录", Toast.LENGTH_SHORT).show();
                        itent = new Intent(instance, LoginActivity.class);
                        PersonalSettingActivity.instance.finish();
                        MainActivity.instance.finish();
                    }
                    break;
//                 联系客服
                case 5:
                    // On confirm, ACTION_DIAL opens the phone dialer with the service number
                    // filled in; the user still has to place the call.
                    AlertDialog.Builder callDialog =
                            new AlertDialog.Builder(context);
                    callDialog.setTitle("联系客服");
                    callDialog.setMessage("点击确认，拨打客服电话:" + AppConfig.serivceNumber);
                    callDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 给客服打电话
                            Intent itent = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse(
                                    "tel:" + AppConfig.serivceNumber));
                            instance.startActivity(itent);
                        }
                    });
                    callDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog dialog = callDialog.create();
                    dialog.show();
                    break;
                // Position 4 only shows a "coming soon" toast and then falls through to the
                // default branch, which does nothing more.
                case 4:
                    ToastUtil.show(context, "此功能正在开发，敬请期待", Toast
                            .LENGTH_SHORT);
                default:
                    break;
            }
            // Dialog branches and position 4 leave the intent null, so this start runs only for
            // branches that chose a screen.
            if (null != itent)
                instance.startActivity(itent);
        }
    }

    /**
     * 跟新接口方面
     */
    public interface CallBack {
        void update();
    }

}
