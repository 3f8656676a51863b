/*
 * Shows a full-screen popup where one sport item of a competition is set up: its type, its name,
 * an entry fee, a discount percentage and a people limit. The constructor picks one of two layouts
 * by code: free-text fields when code equals CUSTOM, or else two spinners whose choices come from
 * the server, types first and then the names for the chosen type. Values from an earlier entry
 * (lastType, lastName, lastCost, lastDiscount) prefill the form. Pressing the close view runs
 * check(), which reads and validates the form into fields. Only when check() passes are those
 * values handed to CallBack.SportClassSave, and the window is then dismissed.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppWorker;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SportNameBean;
import app.part.competition.model.ApiSerivce.SportTypeBean;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class SportClassWindow extends PopupWindow {
    /**
     * Layout code that selects the free-text variant; any other code value gets the spinner
     * variant with server-loaded lists.
     */
    public static int CUSTOM = 2;
    private static final String TAG = "ym";
    private boolean typeFirst = true;
    private boolean nameFirst = true;
    /**
     * Participant cap read from et_limit_people by check(); stays 0 when that field is empty.
     */
    private int limitPeople = 0;
    private final long matchType;
    private final Double lastCost;
    /**
     * Whether the cost row rr_cost is shown; it is read only in the constructor.
     */
    private final boolean flag;
    private final Integer lastDiscount;
    private final String matchName;
    private final int code;
    private LayoutInflater inflater;
    private TextView mIvClose;
    private View mMenuView;
    private EditText mCostEt, mEtDiscount, etLimitPeople;
    private TextView mTvDecrese, mTvAdd;
    private EditText mEtSportType, mEtSportName;
    private EditText et;
    private CallBack callBack;
    private Context context;
    private Spinner mSportType;
    private Spinner mSportName;
    /**
     * types and names hold a '请选择' placeholder at index 0, so data row i sits at spinner position
     * i + 1.
     */
    private List<SportTypeBean.SportTypeResponse.DataBean> dataType;
    private List<String> types;
    private List<SportNameBean.SportNameResponse.DataBean> dataName;
    private List<String> names;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> nameAdapter;
    /**
     * type, name, cost and discount are written by check() and are the values passed to the
     * callback.
     */
    private String type;
    private String name;
    private Double cost;
    private Integer discount;
    private String lastType;
    private String lastName;
    private RelativeLayout mRRCost;

    @SuppressLint("InflateParams")
    public SportClassWindow(Context context, CallBack callBack, int position, final long matchType, final String matchName, String lastType, String lastName, Double lastCost, Integer lastDiscount, boolean flag, int code) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callBack = callBack;
        this.matchType = matchType;
        this.context = context;
        this.lastType = lastType;
        this.lastName = lastName;
        this.lastCost = lastCost;
        this.lastDiscount = lastDiscount;
        this.matchName = matchName;
        this.flag = flag;
        Log.e(TAG, "SportClassWindow: " + lastType + lastName);
        this.code = code;
        // The init method must run before the code below, because it assigns mCostEt and
        // mEtDiscount, which the lastCost and lastDiscount prefill uses.
        if (code == CUSTOM) {
            mMenuView = inflater.inflate(R.layout.window_sport_ohter, null);
            initOtherView(mMenuView);
        } else {
            mMenuView = inflater.inflate(R.layout.window_sport_class, null);
            initView(mMenuView);
        }
        // Both layouts must supply iv_close, et_limit_people and rr_cost, since these are looked
        // up after either branch.
        mIvClose = mMenuView.findViewById(R.id.iv_close);
        etLimitPeople = mMenuView.findViewById(R.id.et_limit_people);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check() shows its own toast and leaves the window open, so the callback
                // only fires with validated values.
                if (check()) {
                    callBack.SportClassSave(type, name, cost, discount, position, limitPeople);
                    dismiss();
                }
            }
        });

        // A previous cost marks the window as editing an existing item, so the button text
        // switches to '确认修改'.
        if (lastCost != null) {
            mCostEt.setText(lastCost + "");
            mIvClose.setText("确认修改");
        }
        // This runs after the init method cleared et_discount, so a previous discount survives
        // that reset.
        if (lastDiscount != null) {
            mEtDiscount.setText(lastDiscount + "");
        }

        mRRCost = mMenuView.findViewById(R.id.rr_cost);
        mRRCost.setVisibility(flag ? View.VISIBLE : View.GONE);
        setContentView(mMenuView);
        // Full-screen, focusable popup with a half-transparent black backdrop (alpha 0x80).
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimation);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Free-text variant: type and name are typed by the user, so no server call is made; the
     * discount stepper is set up the same way as in initView.
     */
    private void initOtherView(View mMenuView) {
        mEtSportType = mMenuView.findViewById(R.id.et_class_type);
        mEtSportName = mMenuView.findViewById(R.id.et_class_name);
        RelativeLayout mDiscount = mMenuView.findViewById(R.id.discount);
        TextView mTvDiscount = mMenuView.findViewById(R.id.discount_dance);
        // For the match name '操舞' the discount row is replaced by a fixed label, and check() later
        // forces the discount to 100.
        if (matchName.equals("操舞")) {
            mDiscount.setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.VISIBLE);
            discount = null;
        }

        mCostEt = mMenuView.findViewById(R.id.et_cost);
        mEtDiscount = mMenuView.findViewById(R.id.et_discount);
        mEtDiscount.setText("");
        mTvDecrese = mMenuView.findViewById(R.id.bt_decrese_discount);
        mTvAdd = mMenuView.findViewById(R.id.bt_add_discount);
        // The + button adds one up to a ceiling of 100: 37 becomes 38, and 100 stays 100. A field
        // that is empty or not a whole number makes parseInt throw, and the click is then only
        // logged.
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int discount = Integer.parseInt(mEtDiscount.getText().toString().trim());
                    if (discount < 100) {
                        discount = discount + 1;
                    }
                    mEtDiscount.setText(discount + "");
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
            }
        });
        // The − button mirrors it with a floor of 1: 2 becomes 1, and 1 stays 1.
        mTvDecrese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int discount = Integer.parseInt(mEtDiscount.getText().toString().trim());
                    if (discount > 1) {
                        discount = discount - 1;
                    }
                    mEtDiscount.setText(discount + "");
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
            }
        });

        // Previous type and name are put straight into the text fields; an empty previous value
        // leaves the field blank.
        if (!JudgeUtil.textIsEmpty(lastType)) {
            mEtSportType.setText(lastType);
        }
        if (!JudgeUtil.textIsEmpty(lastName)) {
            mEtSportName.setText(lastName);
        }
    }


    /**
     * Spinner variant: the same discount setup as initOtherView, then initData loads the choices
     * from the server.
     */
    private void initView(View mMenuView) {
        mSportType = mMenuView.findViewById(R.id.et_class_type);
        mSportName = mMenuView.findViewById(R.id.et_class_name);
        RelativeLayout mDiscount = mMenuView.findViewById(R.id.discount);
        TextView mTvDiscount = mMenuView.findViewById(R.id.discount_dance);
        if (matchName.equals("操舞")) {
            mDiscount.setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.VISIBLE);
            discount = null;
        }

        mCostEt = mMenuView.findViewById(R.id.et_cost);

        mEtDiscount = mMenuView.findViewById(R.id.et_discount);
        mEtDiscount.setText("");
        mTvDecrese = mMenuView.findViewById(R.id.bt_decrese_discount);
        mTvAdd = mMenuView.findViewById(R.id.bt_add_discount);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int discount = Integer.parseInt(mEtDiscount.getText().toString().trim());
                    if (discount < 100) {
                        discount = discount + 1;
                    }
                    mEtDiscount.setText(discount + "");
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());

                }
            }
        });
        mTvDecrese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int discount = Integer.parseInt(mEtDiscount.getText().toString().trim());
                    if (discount > 1) {
                        discount = discount - 1;
                    }
                    mEtDiscount.setText(discount + "");
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
            }
        });
        initData();
    }

    /**
     * Both adapters wrap these live lists, so the network callbacks fill types and names in place
     * and call notifyDataSetChanged rather than replacing the adapters.
     */
    private void initData() {
        dataType = new ArrayList<>();
        types = new ArrayList<>();
        names = new ArrayList<>();
        dataName = new ArrayList<>();
        typeAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_right, types);
        nameAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_right, names);

        mSportType.setAdapter(typeAdapter);
        mSportName.setAdapter(nameAdapter);
        // getType runs asynchronously; the listeners and the setSelection(0) calls below take
        // effect before its reply, while the lists are still empty.
        getType();
        mSportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view can be null, hence the guard; the styling keeps the shown item
                // right-aligned at 14sp.
                TextView v = (TextView) view;
                if (v != null) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置大小
                    v.setTextColor(Color.parseColor("#2d4059"));
                    v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    v.setPadding(0, 0, 0, 0);
                }
                // Each type selection reloads the names for the type at that position, including
                // position 0, whose text is the placeholder. It also puts the name spinner back on
                // its placeholder.
                getName(position);
                mSportName.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSportName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView v = (TextView) view;
                if (v != null) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置大小
                    v.setTextColor(Color.parseColor("#2d4059"));
                    v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    v.setPadding(0, 0, 0, 0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSportType.setSelection(0);
        mSportName.setSelection(0);

    }

    /**
     * Posts matchType and the type text at the given position as JSON. On a code-1 reply with
     * data, it rebuilds names as the placeholder followed by each name.
     */
    private void getName(int position) {
        String json = AppWorker.toJson(new SportNameBean(matchType, types.get(position)));
        Log.e(TAG, "getPkTypeId: " + json);
        Call<SportNameBean.SportNameResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getSportName(json);
        request.enqueue(new Callback<SportNameBean.SportNameResponse>() {
            @Override
            public void onResponse(Call<SportNameBean.SportNameResponse> call, Response<SportNameBean.SportNameResponse> response) {
                SportNameBean.SportNameResponse result = response.body();
                if (null == result) {
                    Toast.makeText(context, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    if (result.getCode() == 1) {
                        Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                        if (result.getData() != null) {
                            dataName = result.getData();
                            names.clear();
                            names.add("请选择");
                            Log.e(TAG, "onResponse: " + dataName.size());
                            // Data row i appears at spinner position i + 1 because of the
                            // placeholder at index 0.
                            for (int i = 0; i < dataName.size(); i++) {
                                if (dataName.get(i) != null && dataName.get(i).getName() != null) {
                                    names.add(dataName.get(i).getName());
                                    Log.e(TAG, "lastName: 恢复数据");
                                    // Restores the previous name only once: after a match lastName
                                    // becomes empty, so later reloads for another type no longer
                                    // select by it.
                                    if (lastName != null) {
                                        if (dataName.get(i).getName().equals(lastName)) {
                                            mSportName.setSelection((i + 1));
                                            lastName = "";
                                            Log.e(TAG, "lastName: 恢复数据" + dataName.get(i).getName());
                                        }
                                    }


                                } else {
                                    // A null row or null name adds '无' and stops the loop, so rows
                                    // after it are not listed. When a previous type exists,
                                    // position 1 is selected, which is '无' only if the null row
                                    // was the first one.
                                    names.add("无");
                                    if (!TextUtils.isEmpty(lastType)) {
                                        mSportName.setSelection(1);
                                    }
                                    break;
                                }
                            }
                            nameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-1 code shows the server's name text as the message and leaves the
                        // name list as it was.
                        Toast.makeText(context, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SportNameBean.SportNameResponse> call, Throwable t) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    /**
     * Requests the types for matchType, sent as a one-element list. Unlike getName, each failure
     * here (no body, a non-1 code, null data, a network error) dismisses the window, since the
     * spinner form has nothing to offer without types.
     */
    private void getType() {
        List<Long> list = new ArrayList<>();
        list.add(matchType);
        String json = AppWorker.toJson(new SportTypeBean(list));
        Log.e(TAG, "getPkTypeId: " + json);
        Call<SportTypeBean.SportTypeResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getSportType(json);
        request.enqueue(new Callback<SportTypeBean.SportTypeResponse>() {
            @Override
            public void onResponse(Call<SportTypeBean.SportTypeResponse> call, Response<SportTypeBean.SportTypeResponse> response) {
                SportTypeBean.SportTypeResponse result = response.body();
                if (null == result) {
                    Toast.makeText(context, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    dismiss();
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        Log.e(TAG, "onResponse: " + result.getData());
                        if (result.getData() != null) {
                            dataType = result.getData();
                            types.clear();
                            types.add("请选择");
                            for (int i = 0; i < dataType.size(); i++) {
                                Log.e(TAG, "onResponse: " + dataType.get(i).getType());
                                types.add(dataType.get(i).getType());
                                Log.e(TAG, "lastType: 恢复数据");
                                // Unlike lastName, lastType is not cleared after it matches.
                                // Moving the type spinner to that position lets the type listener
                                // load its names, where lastName is then restored.
                                if (lastType != null) {
                                    if (dataType.get(i).getType().equals(lastType)) {
                                        mSportType.setSelection((i + 1));
                                        Log.e(TAG, "lastType: 恢复数据" + dataType.get(i).getType());
                                    }
                                }
                            }
                            typeAdapter.notifyDataSetChanged();
                        } else {
                            dismiss();
                        }
                    } else {
                        dismiss();
                        Toast.makeText(context, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SportTypeBean.SportTypeResponse> call, Throwable t) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                dismiss();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    /**
     * Reads the form into type, name, cost, discount and limitPeople, returning false with a toast
     * at the first invalid value. Fields set before a failing step keep their new values.
     */
    private boolean check() {
        if (code == CUSTOM) {
            type = mEtSportType.getText().toString().trim();
            name = mEtSportName.getText().toString().trim();
        } else {
            // Empty lists mean the type request has not filled anything yet.
            if (types.size() < 1 || names.size() < 1) {
                Toast.makeText(context, "没有项目信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Position 0 is the placeholder and counts as no choice, so it becomes an empty string
            // and fails the checks below.
            type = mSportType.getSelectedItemPosition() > 0 ? mSportType.getSelectedItem().toString().trim() : "";
            name = mSportName.getSelectedItemPosition() > 0 ? mSportName.getSelectedItem().toString().trim() : "";
        }

        if (JudgeUtil.textIsEmpty(type)) {
            Toast.makeText(context, "项目类型不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (JudgeUtil.textIsEmpty(name)) {
            Toast.makeText(context, "项目名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String matchCost = mCostEt.getText().toString().trim();

        // An empty cost is taken as free: the field then shows '0' and cost becomes 0.0.
        if (TextUtils.isEmpty(matchCost)) {
            mCostEt.setText("0");
            matchCost = "0.0";
        }
        Log.e(TAG, "check: " + matchCost);
        if (matchCost != null && !matchCost.equals("")) {
            try {
                cost = Double.valueOf(matchCost);
                Log.e(TAG, "check:  xxxxx" + cost);
                // The accepted range is 0 up to but not including 100000: 99999.5 passes, while
                // 100000 and -1 fail.
                if (cost >= 100000) {
                    ToastUtil.showShort(context, "报名费用不能高于100000");
                    return false;
                } else if (cost < 0) {
                    ToastUtil.showShort(context, "报名费用不能为负数");
                    return false;
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "check: ", e);
                ToastUtil.showShort(context, "请输入正确的报名费用");
                return false;
            }
        }

        // An empty discount means no reduction and is filled with 100; for '操舞' it is forced to
        // 100 whatever was typed.
        if (TextUtils.isEmpty(mEtDiscount.getText().toString().trim())) {
            mEtDiscount.setText("100");
        }
        if (matchName.equals("操舞")) {
            mEtDiscount.setText("100");
        }

        String dis = mEtDiscount.getText().toString().trim();
        // '0' is refused with its own prompt. Any other text must parse as an integer from 1 to
        // 100, so '00' or '150' get the range message, and '85.5' fails parsing.
        if (dis == null || dis.equals("0")) {
            ToastUtil.showShort(context, "请输入折扣率");
            return false;
        } else {
            try {
                discount = Integer.parseInt(dis);
                if (discount > 100 || discount < 1) {
                    ToastUtil.showShort(context, "请输入1% - 100%的折扣率");
                    return false;
                }
            } catch (Exception e) {
                ToastUtil.showShort(context, "请输入1% - 100%的折扣率");
                return false;
            }
        }
        // An empty people limit stores 0; otherwise the text is parsed as an integer.
        String limitPeople = etLimitPeople.getText().toString();
        if (TextUtils.isEmpty(limitPeople)) {
            this.limitPeople = 0;
        } else {
            this.limitPeople = Integer.valueOf(limitPeople);
        }

        return true;
    }

    /**
     * Receives the validated values; position is the value given to the constructor, passed back
     * unchanged so the caller can tell which item was edited.
     */
    public interface CallBack {
        void SportClassSave(String type, String name, Double cost, Integer discount, int position, int limitPeople);
    }
}
