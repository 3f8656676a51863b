/*
 * Collects a duel form, checks it and posts it to the server as JSON. onCreate binds the views,
 * registers on EventBus, fills the location from the "address" extra, and asks the permission
 * dispatcher to run initView once location permission is held; it also builds the time picker and
 * requests the duel types for the type spinner. The type spinner sets typeId and isCustom, the
 * picker sets calendar, and a LocationEvent sets the location text and coordinates; check() reads
 * all of these into info. The submit button runs check(), shows a rules notice, and its confirm
 * calls submit(), which posts 300 on EventBus and closes the activity when the server answers with
 * code 1.
 */
package app.part.venue.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.EventConstant;
import app.model.Events.LocationEvent;
import app.model.help.NoDoubleClickListener;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelTypeBean;
import app.part.venue.model.ApiService.LaunchDuelBean;
import app.part.venue.ui.widget.CoustomTypeWindow;
import app.ui.widget.CustomActionBar;
import app.ui.widget.NoticeWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.PermissionsUtils;
import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

/**
 * 发布约战Activity
 */
@RuntimePermissions
public class LanuchDuelActivity extends AppCompatActivity {
  private static final String TAG = "ym";
  @BindView(R.id.bt_submit)
  Button mBtSubmit;
  @BindView(R.id.et_duel_name)
  EditText etDuelName;
  @BindView(R.id.et_duel_location)
  TextView mEtDuelLocation;
  @BindView(R.id.et_duel_class)
  Spinner mEtDuelClass;
  @BindView(R.id.et_duel_time)
  TextView mEtDuelTime;
  @BindView(R.id.et_duel_size)
  Spinner mEtDuelSize;
  @BindView(R.id.et_duel_num)
  Spinner mEtDuelNum;
  @BindView(R.id.et_duel_duration)
  Spinner mEtDuelDuration;
  @BindView(R.id.et_duel_payway)
  Spinner mEtDuelPayway;
  @BindView(R.id.et_duel_cost)
  EditText mEtDuelCost;
  @BindView(R.id.et_show_duel_class)
  TextView mEtShowDuelClass;
  @BindView(R.id.tv_rule)
  TextView tvRule;

  /**
   * Title passed to the action bar in initView.
   */
  private final String titile = "发布约战";
  private TimePickerView pvTime;//自定义时间控件
  /**
   * Holds the chosen duel time. It starts at the current moment, is replaced by each picker
   * selection, seeds the picker when it reopens, and its milliseconds become pkTime in check().
   */
  private Calendar calendar = Calendar.getInstance();
  /**
   * Both coordinates stay null until a LocationEvent arrives. They are passed to
   * PickLocationActivity only when both are set.
   */
  private Double latitude;
  private Double longitude;

  /**
   * Spinner labels: index 0 is the "请选择" placeholder, so label i matches types.get(i - 1). Null
   * until the type request succeeds.
   */
  private List<String> type;     //约战种类名称
  private List<DuelTypeBean.DuelTypeResponse.DataBean> types = new ArrayList<>();
  /**
   * check() refuses to submit while this is -1.
   */
  private long typeId = -1;     //约战种类id，-1表示未选择
  /**
   * Also sent as isCustom, and decides whether the scale comes from the size spinner position or
   * is fixed at 1.
   */
  private int isCustom = 0;      //约战规则,0为普通约战，1为自定义
  private OnClickListner clickListner;
  /**
   * Rebuilt by every check() call; submit() serializes whatever the last check left here.
   */
  private LaunchDuelBean info;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lanuch_duel);
    ButterKnife.bind(this);
    // Registration lets onEventMainThread receive location picks; onDestroy unregisters.
    EventBus.getDefault().register(this);
    String address = getIntent().getStringExtra("address");
    if (address != null && !address.equals("")) {
      mEtDuelLocation.setText(address);
    }
    // Runs initView now if permission is already held. Otherwise it runs after a grant reported
    // through onRequestPermissionsResult, and a denial finishes the activity.
    LanuchDuelActivityPermissionsDispatcher.initViewWithPermissionCheck(this);
    initPickTime();
    initDuelType();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards grant results so the dispatcher can run initView or one of the denial handlers.
    LanuchDuelActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }
  /**
   * 获取约战类型并初始化
   */
  private void initDuelType() {
    // The request body is an empty DuelTypeBean serialized to JSON.
    final String json = AppWorker.toJson(new DuelTypeBean());
    Call<DuelTypeBean.DuelTypeResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getDeulType(json);
    request.enqueue(new Callback<DuelTypeBean.DuelTypeResponse>() {
      @Override
      public void onResponse(Call<DuelTypeBean.DuelTypeResponse> call, Response<DuelTypeBean.DuelTypeResponse> response) {
        DuelTypeBean.DuelTypeResponse result = response.body();
        // Retrofit gives a null body when the response could not be parsed as a success, so that
        // case stops here with a toast.
        if (result==null){
          Toast.makeText(LanuchDuelActivity.this, "返回数据为空，请重试，获取约战类型失败", Toast.LENGTH_SHORT).show();
          return;
        }
        Log.e(TAG, "RetrofitNetManager onComplete:"+"执行了 "+result.getCode()+result.getName());
        if (result.getCode() == 1) {
          // Clearing before addAll keeps types aligned with the label list built below.
          types.clear();
          types.addAll(result.getData());
          type = new ArrayList<>();
          type.add("请选择");
          for (int i=0;i<types.size();i++){
            type.add(types.get(i).getName());
          }
          mEtDuelClass.setAdapter(new ArrayAdapter(LanuchDuelActivity.this, android.R.layout.simple_spinner_dropdown_item, type));
          mEtDuelClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              TextView tv = (TextView) view;
              if (tv != null) {
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#002d4059"));
                tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL|Gravity.CLIP_HORIZONTAL);
              }

              // Position 0 is the placeholder. Any other position shifts by one, e.g. position 2
              // maps to types.get(1).getId().
              if (position==0){
                typeId = -1;
              }else {
                typeId = types.get(position-1).getId();
              }
              Log.e(TAG, "onItemSelected: "+typeId );

              // Picking the "自定义" label opens a popup for a custom rule. OK sets isCustom to 1.
              // Cancel selects position 0, which re-enters this listener through the normal branch
              // with typeId -1, isCustom 0 and the text "请选择".
              if (type.get(position).equals("自定义")) {
                CoustomTypeWindow window = new CoustomTypeWindow(LanuchDuelActivity.this);
                window.setOnPressButtonListener(new CoustomTypeWindow.onPressButtonListener() {
                  @Override
                  public void onOkPressed(String content) {
                    mEtShowDuelClass.setText(content);
                    isCustom = 1;
                    tvRule.setText(R.string.duel_rules_custom);
                  }

                  @Override
                  public void onCancelPressed() {
                    mEtShowDuelClass.setText("请选择");
                    mEtDuelClass.setSelection(0);
                  }
                });
                // Custom duels swap in the duelSize_one array for the size spinner; the normal
                // branch uses duelSize.
                mEtDuelSize.setAdapter(new ArrayAdapter<>(LanuchDuelActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.duelSize_one)));
                mEtDuelSize.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
              } else {
                mEtDuelSize.setAdapter(new ArrayAdapter<>(LanuchDuelActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.duelSize)));
                mEtDuelSize.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                // The shown type text mirrors the selected label, and check() sends this text as
                // pkType.
                mEtShowDuelClass.setText(mEtDuelClass.getSelectedItem().toString());
                isCustom = 0;
                tvRule.setText(R.string.duel_rules);
              }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
          });
        }else {
          // Any code other than 1 shows the server's name field as the reason.
          Toast.makeText(LanuchDuelActivity.this, result.getName()+"，获取约战类型失败", Toast.LENGTH_SHORT).show();
        }
      }
      @Override
      public void onFailure(Call<DuelTypeBean.DuelTypeResponse> call, Throwable t) {
        Toast.makeText(LanuchDuelActivity.this, "网络异常，获取约战类型失败", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: "+t.getMessage());
      }
    });

  }

  /**
   * 初始化时间选择器
   */
  private void initPickTime() {
    // Each selection updates both the visible text and calendar. Only calendar's millis are
    // submitted; the text only has to be non-empty.
    pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        mEtDuelTime.setText(MyTimeUtil.getTimeWithMin(date));
        calendar.setTime(date);
      }
    })
        .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
        .setCancelText("取消")
        .setSubmitText("完成")
        .setContentSize(18)
        .setTitleSize(20)
        .setTitleText("日期选择")
        .setOutSideCancelable(true)
        .isCyclic(false)
        .setRange(1990, 2200)
        .isDialog(false)
        .build();
  }

  /**
   * Runs only once location permission is held. It wires the back button, routes clicks through
   * one listener, and restyles the selected item on the four remaining spinners.
   */
  @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,})
  void initView(){
    CustomActionBar.setBackActionBar(titile, this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    clickListner = new OnClickListner();
    mBtSubmit.setOnClickListener(clickListner);
    mEtDuelTime.setOnClickListener(clickListner);
    mEtDuelLocation.setOnClickListener(clickListner);
    // The listener is set on the spinner itself, so it stays in place when the type listener swaps
    // the size adapter.
    mEtDuelSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;
        if (tv != null) {
          tv.setTextSize(14);
          tv.setTextColor(Color.parseColor("#2d4059"));
          tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    mEtDuelPayway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;
        if (tv != null) {
          tv.setTextSize(14);
          tv.setTextColor(Color.parseColor("#2d4059"));
          tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    mEtDuelNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;
        if (tv != null) {
          tv.setTextSize(14);
          tv.setTextColor(Color.parseColor("#2d4059"));
          tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    mEtDuelDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;
        if (tv != null) {
          tv.setTextSize(14);
          tv.setTextColor(Color.parseColor("#2d4059"));
          tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }
  /**
   * Routes taps by view id to the time picker, the location picker or form submission.
   */
  public class OnClickListner extends NoDoubleClickListener {

    @Override
    protected void onNoDoubleClick(View v) {
      switch (v.getId()) {
        case R.id.et_duel_time:
          // The picker opens on the last chosen time, or on now if none was chosen.
          pvTime.setDate(calendar);
          pvTime.show();
          break;
        case R.id.et_duel_location:
          // The picked place returns as a LocationEvent handled in onEventMainThread, not as an
          // activity result.
          Intent it = new Intent(LanuchDuelActivity.this, PickLocationActivity.class);
          if (latitude != null && longitude != null) {
            it.putExtra("latitude", latitude);
            it.putExtra("longitude", longitude);
          }
          startActivity(it);
          break;
        case R.id.bt_submit:
          // check() both validates the form and fills info. The notice appears only when it
          // passes, and submit() runs only from the notice's confirm callback.
          if (check()) {
            NoticeWindow window = new NoticeWindow(LanuchDuelActivity.this, getResources().getString(R.string.duel_rules),"约战规则", "确定约战", new NoticeWindow.CallBack() {
              @Override
              public void call() {
                submit();
              }
            });
            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
          }
          break;
      }
    }
  }

  private void submit() {
    String json = AppWorker.toJson(info);
    Call<LaunchDuelBean.LaunchDuelResponse> request= RetrofitManager.getRetrofit().create(DiscoverService.class).launchDuel(json);
    request.enqueue(new Callback<LaunchDuelBean.LaunchDuelResponse>() {
      @Override
      public void onResponse(Call<LaunchDuelBean.LaunchDuelResponse> call, Response<LaunchDuelBean.LaunchDuelResponse> response) {
        LaunchDuelBean.LaunchDuelResponse result = response.body();
        if (result==null){
          Toast.makeText(LanuchDuelActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
          return;
        }
        Log.e(TAG, "RetrofitNetManager onComplete:"+"执行了 "+result.getCode()+result.getName());
        // The server's message is shown whatever the code.
        Toast.makeText(LanuchDuelActivity.this, ""+result.getName(), Toast.LENGTH_SHORT).show();
        // Only code 1 counts as success; then 300 is posted on EventBus and the activity closes.
        if (result.getCode() != 1) return;
        EventBus.getDefault().post(new Integer(300));
        finish();
      }
      @Override
      public void onFailure(Call<LaunchDuelBean.LaunchDuelResponse> call, Throwable t) {
        Toast.makeText(LanuchDuelActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: "+t.getMessage());
      }
    });
  }

  private boolean check() {
    // A fresh bean each call, so values from an earlier check are not carried over.
    info = new LaunchDuelBean();
    String address = mEtDuelLocation.getText().toString().trim();
    if (JudgeUtil.textIsEmpty(address)) {
      ToastUtil.showShort(this, "请选择约战地址");
      return false;
    }else {
      info.setAddress(address);
    }

    // -1 means the placeholder is selected or the types never loaded.
    if (typeId==-1) {
      ToastUtil.showShort(this, "请选择约战类型");
      return false;
    }else {
      info.setPkType(mEtShowDuelClass.getText().toString());
    }

    // Time is checked only for presence; the value sent comes from calendar below.
    String time = mEtDuelTime.getText().toString().trim();
    if (JudgeUtil.textIsEmpty(time)) {
      ToastUtil.showShort(this, "请选择约战时间");
      return false;
    }
    String name = etDuelName.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      ToastUtil.showShort(this, "请填写约战名称");
      return false;
    }else {
      info.setPkName(name);
    }
    if (StringUtil.containsEmoji(name)) {
      ToastUtil.showShort(this, "约战名称不能含有emoji表情");
      return false;
    }
    info.setPkTime(String.valueOf(calendar.getTimeInMillis()));
    String size = mEtDuelSize.getSelectedItem().toString().trim();
    if (JudgeUtil.textIsEmpty(size)) {
      ToastUtil.showShort(this, "请选择约战规模");
      return false;
    }else {
      // Normal duels send the size spinner position as both bounds, e.g. the third entry gives 2
      // and 2. Custom duels always send 1 and 1.
      if (isCustom==0){
        info.setPkScaleBefore(mEtDuelSize.getSelectedItemPosition());
        info.setPkScaleAfter(mEtDuelSize.getSelectedItemPosition());
      }else {
        info.setPkScaleBefore(1);
        info.setPkScaleAfter(1);
      }
    }
    String num = mEtDuelNum.getSelectedItem().toString().trim();
    if (JudgeUtil.textIsEmpty(num)) {
      ToastUtil.showShort(this, "请选择邀请人数");
      return false;
    }else {
      // The selected invite label is parsed as an integer, so the num spinner's entries must be
      // digits or parseInt throws.
      info.setInviteNumber(Integer.parseInt(num));
    }

    String duration = mEtDuelDuration.getSelectedItem().toString().trim();
    // Duration is optional; the placeholder label is left out of info.
    if (!JudgeUtil.textIsEmpty(duration) && !duration.equals("请选择（小时）")) {
      info.setDuration(duration);
    }
    String cost = mEtDuelCost.getText().toString().trim();
    // An empty cost counts as "0".
    if (cost==null||cost.equals("")){
      cost="0";
    }
    try {
      // Cost is stored when isMoney accepts it against the 100000 limit; any exception here ends
      // validation with the error toast.
      if (JudgeUtil.isMoney(cost,100000.0)) {
        info.setCost(Double.valueOf(cost));
      }
    }catch (Exception e){
      ToastUtil.showShort(this, "请输入正确的费用，并且小于100000");
      return false;
    }
    String payWay = mEtDuelPayway.getSelectedItem().toString().trim();
    // Payment mode is sent only for a positive cost, e.g. cost "0" leaves it unset.
    if (!JudgeUtil.textIsEmpty(payWay)&& Double.valueOf(cost)>0) {
      info.setPaymentMode(payWay);
    }
    info.setUserId(SportsApplication.userId);
    info.setIsCustom(isCustom);//0为普通约战，1为自定义
    return true;
  }

  @Override
  public void onDestroy() {
    // Unregisters before super so no event reaches a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void onEventMainThread(LocationEvent event) {
    // Only the duel location code is handled; other codes are ignored.
    switch (event.getCode()) {
      case EventConstant.EVENT_DUEL_LOCATION_INFO:
        // Shows the place name, falling back to the address when the name is empty.
        if (TextUtils.isEmpty(event.getName())) {
          mEtDuelLocation.setText(event.getAddr());
        }else {
          mEtDuelLocation.setText(event.getName());
        }
        // Stored so the next location pick can start from these coordinates.
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        break;
    }
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Page and duration tracking, paired with the calls in onPause.
    MobclickAgent.onPageStart("发布约战Activity"); //统计页面
    MobclickAgent.onResume(this);          //统计时长
  }
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("发布约战Activity");
    MobclickAgent.onPause(this);
  }
  @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,})
  void onPermissionDenied() {
    // A plain denial closes the form, because initView never ran.
    ToastUtil.showShort(this, "没有获取到权限\n需要定位权限");
    finish();
  }

  @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,})
  void onNerverAskAgain() {
    // After a permanent denial only a notice is shown; the activity stays open.
    PermissionsUtils.showNotice(this,"定位");
  }

  @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,})
  void onShowRationale(PermissionRequest request) {
    // The request is passed on so the rationale prompt can call proceed or cancel.
    PermissionsUtils.showPoint(this,"定位",request);
  }
}
