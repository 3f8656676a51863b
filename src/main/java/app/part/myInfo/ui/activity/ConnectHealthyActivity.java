/*
 * Guides the user to the system or vendor screens where this app can be allowed to start itself or
 * keep running in the background. At creation it reads the device manufacturer and model, sets a
 * brand label, and fills up to three expandable lists. Each list's adapter receives that label.
 * Clicking a list item fires an intent chosen from both the real manufacturer and the displayed
 * label. The intent targets a vendor settings component or app, and where no activity resolves it
 * falls back to this app's system details page. A popup picker lets the user change the label,
 * which rebuilds the lists and toggles the second and third list. The label text in tvPhone is the
 * shared state: a vendor intent fires only when it agrees with Build.MANUFACTURER.
 */
package app.part.myInfo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.myInfo.model.adapter.MyBaseExpandableListAdapter;
import app.part.myInfo.model.adapter.MyExpandableAdapter;
import app.part.myInfo.model.adapter.MyExpandableListAdapter;
import app.part.myInfo.ui.widget.PhoneWindow;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import java.util.List;

/**
 * 连接健康
 */
public class ConnectHealthyActivity extends BaseActivity {

    /**
     * tvPhone holds the brand label that every click handler re-reads and compares; phoneModel is
     * the tappable text that opens the brand picker.
     */
    private TextView tvPhone,phoneModel;
    /**
     * One adapter per list; each is replaced by a new instance every time its initExpand method
     * runs, including after a picker choice.
     */
    private MyBaseExpandableListAdapter myAdapter = null;
    private MyExpandableListAdapter meAdapter = null;
    private MyExpandableAdapter mAdapter = null;
    private ExpandableListView exlist_lol,exlist_lol2,exlist_lol3;

    /**
     * Created anew on every picker open and dismissed by itemsOnClick after a choice.
     */
    private PhoneWindow phoneWindow;
    private Context mContext;
    private ImageView img_nwquanxian;
    private String title = "连接健康";
    /**
     * Build.MANUFACTURER, compared case-sensitively against exact strings, so a differently cased
     * value matches no branch.
     */
    private String phoneType_sub;
    /**
     * First two characters of Build.MODEL; used only by the one brand check that goes by model
     * prefix instead of manufacturer.
     */
    private String phoneType_sub2;
    private String phoneType;

    @Override
    public void initWorker() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id and
        // immediately binds adapters to the lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_healthy);
        mContext = this;

        initView();
        initTitle();
    }

    /**
     * The back button finishes the activity and passes 0 as the enter animation, so only the
     * slide-out exit animation plays.
     */
    private void initTitle() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
            }
        });

    }

    /**
     * Binds the first list and its click handler. The handler ignores which row was clicked: the
     * target depends only on the manufacturer and the current label. Example: on a device whose
     * manufacturer is the one matched at the first branch, if the picker has set the label to
     * "HTC", no vendor branch matches both values. Control then reaches the final else and opens
     * this app's details page.
     */
    private void initExpand(String phoneType) {
        //默认不显示箭头
        exlist_lol.setGroupIndicator(null);
        //声明并初始化适配器
        myAdapter = new MyBaseExpandableListAdapter(mContext,phoneType);
        exlist_lol.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new MyBaseExpandableListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(TextView view) {
                // Read at click time rather than captured at binding, so a later picker choice
                // changes which branch runs.
                String phoneText = tvPhone.getText().toString();

                try {
                    String type = phoneText;
                    // Every vendor branch needs both conditions; a label chosen in the picker that
                    // disagrees with the real manufacturer falls through to the generic branch.
                    if (phoneType_sub.equals("samsung") && type.equals("三星")){
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            startActivity(intent);
                    }else if(phoneType_sub.equals("Xiaomi") && type.equals("小米")) { // 小米
                        Intent intent = new Intent();
                        intent.setAction("miui.intent.action.OP_AUTO_START");
                        startActivity(intent);
                    }else
                    // OPPO
                    if (phoneType_sub.equals("OPPO") && type.equals("OPPO")) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // unflattenFromString parses "package/.Class", expanding the leading dot
                        // against the package name.
                        ComponentName com = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                        intent.setComponent(com);
                        startActivity(intent);
                    }else
                    // Meizu
                    if (phoneType_sub.equals("Meizu") && type.equals("魅族")) {
                        Intent intent = new Intent();
                        ComponentName cn = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
                        intent.setComponent(cn);
                        startActivity(intent);
                    }else
                    // 维沃
                    if (phoneType_sub.equals("vivo") && type.equals("vivo")) {
                        // Launches the package's default launcher activity, as returned by the
                        // package manager.
                        Intent appIntent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                        startActivity(appIntent);
                    }else
                    //乐视
                    if (phoneType_sub2.equals("Le") && type.equals("乐视")) {
                        final String ACTION_PERMISSION_AUTOBOOT = "com.letv.android.permissionautoboot";
                        boolean hasLetvsafe = false;
                        try {
                            // The lookup only tests whether the package is known;
                            // NameNotFoundException leaves the flag false, and then this branch
                            // starts nothing at all.
                            ApplicationInfo info = getPackageManager().getApplicationInfo("com.letv.android.letvsafe", PackageManager.GET_UNINSTALLED_PACKAGES);
                            if (info != null) { hasLetvsafe = true; }
                        } catch (PackageManager.NameNotFoundException e) { }
                        if (hasLetvsafe) {
                            Intent intent = new Intent(ACTION_PERMISSION_AUTOBOOT);
                            startActivity(intent);
                        }
                    }else
                    if (type.equals("华为") && phoneType_sub.equals("HUAWEI")) {
                        Intent intent = new Intent();
                        intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
                        startActivity(intent);
                    }else{
                        // Generic branch for any label or manufacturer not matched above: it opens
                        // this app's system details page.
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // API 9 and up use the application-details action with a "package:" URI.
                        // The older branch instead names the settings class directly and passes
                        // the package name as an extra.
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(localIntent);

                    }
                } catch (ActivityNotFoundException e) {
                    //抛出异常就直接打开设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }

                // Re-registers the picker listener on every item click; its behavior is the same
                // as the one set in initView.
                phoneModel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initPhoneModel();
                    }
                });
            }
        });

    }

    /**
     * Binds the second list. Unlike initExpand, the branches are independent ifs, but because each
     * tests a different exact manufacturer string, at most one can match on a given device.
     */
    private void initExpand2(String phoneType){

        //默认不显示箭头
        exlist_lol2.setGroupIndicator(null);

        meAdapter = new MyExpandableListAdapter(mContext,phoneType);
        exlist_lol2.setAdapter(meAdapter);
        meAdapter.setOnItemClickLitener(new MyExpandableListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(TextView view) {
                String type = tvPhone.getText().toString();
                try {
                    if (phoneType_sub.equals("Xiaomi") && type.equals("小米")) { // 小米
                        // The helper first tries the package's launcher activity and returns
                        // silently if the package is absent. An explicit component is then started
                        // as well, so two activities may open. If the component is missing, the
                        // catch below opens the details page.
                        doStartApplicationWithPackageName("com.miui.powerkeeper.ui");
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName comp = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
                        intent.setComponent(comp);
                        startActivity(intent);
                    }
                    if (phoneType_sub.equals("OPPO") && type.equals("OPPO")) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName com = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity");
                        intent.setComponent(com);
                        startActivity(intent);
                    }
                    if (phoneType_sub.equals("vivo") && type.equals("vivo")) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName com = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity");
                        intent.setComponent(com);
                        startActivity(intent);
                    }
                    if (phoneType_sub.equals("HUAWEI") && type.equals("华为")) {
                        // With a component set, the activity is resolved by component; the action
                        // string is only carried along in the intent.
                        Intent intent = new Intent("demo.vincent.com.tiaozhuan");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                        intent.setComponent(comp);
                        startActivity(intent);
                    }
                    if (phoneType_sub.equals("Meizu") && type.equals("魅族")) {
                        // The helper catches its own failures, so this branch never reaches the
                        // catch below.
                        doStartApplicationWithPackageName("com.meizu.safe");
                    }
                } catch (ActivityNotFoundException e) {
                    //抛出异常就直接打开设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the third list. Only two labels are handled; for any other label a click does nothing,
     * and this handler has no ActivityNotFoundException fallback.
     */
    private void initExpand3(String phoneType){

        //默认不显示箭头
        exlist_lol3.setGroupIndicator(null);

        mAdapter = new MyExpandableAdapter(mContext,phoneType);
        exlist_lol3.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyExpandableAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(TextView view) {
                String type = tvPhone.getText().toString();
                if (phoneType_sub.equals("Meizu") && type.equals("魅族")) {
                    doStartApplicationWithPackageName("com.meizu.safe");
                }else
                if (phoneType_sub.equals("vivo") && type.equals("vivo")) {
                    Intent appIntent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    startActivity(appIntent);
                }
            }
        });

    }

    /**
     * Launches the launcher activity of an installed package. It returns silently if the package
     * lookup fails. It then queries activities with MAIN/LAUNCHER restricted to that package, logs
     * every match, and starts the first one. If there is no match, nothing happens; if starting
     * fails, it falls back to goIntentSetting.
     */
    private void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP信息
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricting to the package means only that app's launcher entries come back, not those
        // of every installed app.
        resolveIntent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);
        Log.i("MainActivity", "resolveinfoList" + resolveinfoList.size());
        for(int i=0;i<resolveinfoList.size();i++){
            Log.i("MainActivity", resolveinfoList.get(i).activityInfo.packageName+resolveinfoList.get(i).activityInfo.name);
        }
        // Takes the first entry in the order the package manager returned; an empty list yields
        // null and skips the launch.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            try {
                // Any exception, not only ActivityNotFoundException, is routed to the settings
                // fallback.
                startActivity(intent);
            } catch (Exception e) {
                goIntentSetting();
                e.printStackTrace();
            }
        }

    }

    /**
     * Final fallback: opens this app's details page and swallows any exception, so a device
     * without that screen does not crash the click.
     */
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and picks the initial label. The manufacturer chain sets the label and binds
     * only the lists that brand uses. Example: manufacturer "vivo" sets that label and fills all
     * three lists. A manufacturer matching no string, on a model without the checked prefix, sets
     * no label and binds no adapters, leaving the picker as the only way in.
     */
    private void initView() {

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        phoneModel = (TextView) findViewById(R.id.tv_phoneModel);
        exlist_lol = (ExpandableListView)findViewById(R.id.exlist_lol);
        exlist_lol2 = (ExpandableListView)findViewById(R.id.exlist_lol2);
        exlist_lol3 = (ExpandableListView)findViewById(R.id.exlist_lol3);

        //获取手机品牌
        phoneType_sub = android.os.Build.MANUFACTURER;

        phoneType = android.os.Build.MODEL;
        phoneType_sub2 = phoneType.substring(0,2);

        //三星
        if (phoneType_sub.equals("samsung")){
            tvPhone.setText("三星");
            initExpand("三星");
        }else
        //小米
        if (phoneType_sub.equals("Xiaomi")){
            tvPhone.setText("小米");
            initExpand("小米");
            initExpand2("小米");
        }else
        if (phoneType_sub.equals("OPPO")){
            tvPhone.setText("OPPO");
            initExpand("OPPO");
            initExpand2("OPPO");
        }else
            //魅族
            if (phoneType_sub.equals("Meizu")){
                tvPhone.setText("魅族");
                initExpand2("魅族");
                initExpand3("魅族");
            }else
                if (phoneType_sub.equals("vivo")){
                    tvPhone.setText("vivo");
                    initExpand("vivo");
                    initExpand2("vivo");
                    initExpand3("vivo");
                }else
        //乐视
        if (phoneType_sub2.equals("Le")){
            tvPhone.setText("乐视");
            initExpand("乐视");
        }
        //华为
        if (phoneType_sub.equals("HUAWEI")) {
            tvPhone.setText("华为");
            initExpand("华为");
            initExpand2("华为");
        }
        // The picker can be opened even when no brand was detected, which is how unlisted devices
        // get a label and lists.
        phoneModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPhoneModel();
            }
        });
    }

    /**
     * Builds a fresh popup on each open and anchors it to the decor view at the top centre with no
     * offset. itemsOnClick receives the popup's item clicks.
     */
    private void initPhoneModel() {

        phoneWindow = new PhoneWindow(mContext, itemsOnClick);
        phoneWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Each case makes the second and third lists visible exactly when it rebinds them. It then
     * sets the label, rebuilds the matching adapters and dismisses the popup. The first list is
     * never hidden, and it is rebound for every choice. Example: choosing the 魅族 entry shows all
     * three lists and calls all three initExpand methods.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_phonehtc:// HTC
                    exlist_lol2.setVisibility(View.GONE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("HTC");
                    initExpand("HTC");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonesx:// 三星
                    exlist_lol2.setVisibility(View.GONE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("三星");
                    initExpand("三星");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonexm:// 小米
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("小米");
                    initExpand("小米");
                    initExpand2("小米");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonehw:// 华为
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("华为");
                    initExpand("华为");
                    initExpand2("华为");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonemz:// 魅族
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.VISIBLE);
                    tvPhone.setText("魅族");
                    initExpand("魅族");
                    initExpand2("魅族");
                    initExpand3("魅族");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phoneqt:// 其他
                    // Choosing 其他 leaves only the first list. Its click handler then matches no
                    // vendor branch, so a click reaches the generic details-page branch.
                    exlist_lol2.setVisibility(View.GONE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("其他");
                    initExpand("其他");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phoneoppo:// OPPO
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("OPPO");
                    initExpand("OPPO");
                    initExpand2("OPPO");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonevivo:// vivo
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.VISIBLE);
                    tvPhone.setText("vivo");
                    initExpand("vivo");
                    initExpand2("vivo");
                    initExpand3("vivo");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phoneyj:// 一加
                    exlist_lol2.setVisibility(View.VISIBLE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("一加");
                    initExpand("一加");
                    initExpand2("一加");
                    phoneWindow.dismiss();
                    break;
                case R.id.tv_phonels:// 乐视
                    exlist_lol2.setVisibility(View.GONE);
                    exlist_lol3.setVisibility(View.GONE);
                    tvPhone.setText("乐视");
                    initExpand("乐视");
                    phoneWindow.dismiss();
                    break;
                // Unknown ids leave the lists, the label and the popup untouched; the popup stays
                // open.
                default:
                    break;
            }
        }
    };

}
