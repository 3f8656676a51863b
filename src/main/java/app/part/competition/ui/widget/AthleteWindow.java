/*
 * Runs a full-screen form for entering or editing one athlete: name, certificate type and number,
 * sex, and up to numRestrict sport items picked through a SportNameAdapter list. The adapter
 * reports each pick through selectItemId, which stores the item id in its slot and recomputes
 * three charge totals from the adapter's per-slot data. Tapping the confirm text runs check(),
 * which validates the fields and builds a new member. Only when check() passes are the member, the
 * caller's position, the slot data and the totals handed to athleteSave and the window dismissed.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.CertificateType;
import app.model.SexType;
import app.part.competition.model.ApiSerivce.CompanyApplyBean;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.FindItemIdBean;
import app.part.competition.model.adpter.SportNameAdapter;
import app.ui.widget.NestedListView;

import com.wy.sport.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.normal.IDCard;
import utils.normal.ToastUtil;

public class AthleteWindow extends PopupWindow implements SportNameAdapter.CallBack {

    private EditText et;
    private NestedListView mLv;
    private TextView mIvClose;
    private SportNameAdapter adpter;
    private RadioButton male;
    private RadioButton female;
    private RadioGroup mEtAthleteteSex;
    private Spinner mEtCardClass;
    private EditText mEtAthleteteName;
    private EditText mEtCardNumber;
    private View mMenuView;

    private CallBack callBack;
    private Context context;
    /**
     * Index supplied by the caller and passed back unchanged in athleteSave.
     */
    private int position;
    /**
     * Filled only by check(); the member given to the constructor is used just to prefill the
     * fields.
     */
    private CompanyApplyBean.WyGameMembersBean member;

    /**
     * Holds one slot per selectable item, padded with numRestrict nulls in initLv; a null slot
     * means nothing is picked there.
     */
    private List<String> itemID = new ArrayList<>();
    private static final String TAG = "ym";
    /**
     * Matches what the male button writes, so before any tap the form behaves as if male were
     * chosen.
     */
    private String sex = "男";
    /**
     * Per-slot detail for the picked items, shared with the adapter; entries are null for empty
     * slots.
     */
    private List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData;
    private final long publishId;
    /**
     * Totals rebuilt in selectItemId: cost sums the charges whose type is not 1, buffCWCost sums
     * the type-1 charges, and beforeDiscount sums both.
     */
    private double cost = 0.00;
    private double beforeDiscount = 0.00;
    private double buffCWCost = 0.00;
    /**
     * Copy of itemID with its null slots, taken in check() before those slots are removed.
     */
    private List<String> itemId_backup = new ArrayList<>();
    private int numRestrict;
    private List<FindItemBean.FindItemResponse.DataBean> types;
    private LayoutInflater inflater;

    @SuppressLint("InflateParams")
    public AthleteWindow(Context context, CallBack callBack, int position, CompanyApplyBean.WyGameMembersBean member,
                         List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData, long publishId,
                         int numRestrict, List<FindItemBean.FindItemResponse.DataBean> types) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_athlete, null);


        this.callBack = callBack;
        this.context = context;
        this.position = position;
        this.publishId = publishId;
        this.numRestrict = numRestrict;
        this.types = types;

        // A null list is left for initLv to create and pad; a non-null list is kept as given,
        // which restores earlier picks.
        if (recoverData != null){
            this.recoverData = recoverData;
        }

        // Must run before the prefill below, because it looks up the views that the member data is
        // written into.
        initView(mMenuView);

        if (member != null){
            // Sex code 0 checks the female button and any other value checks the male one;
            // checking fires the listener, which updates sex.
            if (member.getMemberSex() == 0){
                mEtAthleteteSex.check(female.getId());
            }else {
                mEtAthleteteSex.check(male.getId());
            }
            // The spinner position is one more than the stored certificate type, so type 0 selects
            // position 1.
            mEtCardClass.setSelection(member.getCertificateType()+1);
            mEtAthleteteName.setText(member.getApplyName());
            mEtCardNumber.setText(member.getIdNumber());
            mIvClose.setText("确认修改");
        }


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.ScaleAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    private void initView(View mMenuView) {
        mIvClose = (TextView) mMenuView.findViewById(R.id.close);
        mEtAthleteteSex = (RadioGroup) mMenuView.findViewById(R.id.et_athletete_sex);
        mEtCardClass = (Spinner) mMenuView.findViewById(R.id.et_card_class);
        mEtAthleteteName = (EditText) mMenuView.findViewById(R.id.et_athletete_name);
        mEtCardNumber = (EditText) mMenuView.findViewById(R.id.et_card_number);
        mLv = (NestedListView) mMenuView.findViewById(R.id.sport_lv);
        male = (RadioButton) mMenuView.findViewById(R.id.male);
        female = (RadioButton) mMenuView.findViewById(R.id.female);

        initLv();

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check() has already shown a toast and leaves the window open so the
                // user can correct the input.
                if (check()) {
                    callBack.athleteSave(member, position, recoverData, cost, buffCWCost, beforeDiscount);
                    dismiss();
                }
            }
        });

        mEtCardClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The selected view can be null, so it is tested before its text is styled.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(14.0f);    //设置大小
                    tv.setTextColor(Color.parseColor("#2d4059"));    //设置颜色
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER);    //设置靠右并垂直居中
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEtAthleteteSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                // Any checked id other than the male button counts as female.
                if (i == male.getId())
                    sex = "男";
                else
                    sex = "女";
            }
        });

    }

    /**
     * Pads itemID to numRestrict null slots. When no earlier data was supplied, it also builds
     * recoverData with the same number of nulls, so the adapter and selectItemId can address slots
     * 0 to numRestrict-1 by index. For numRestrict 3, both lists start as [null, null, null].
     */
    private void initLv() {
        boolean flag = false;
        if (recoverData == null){
            recoverData = new ArrayList<>();
            flag = true;
        }
        for (int i =0;i < numRestrict; i++) {
            itemID.add(null);
            if (flag){
                recoverData.add(null);
            }
        }
        adpter = new SportNameAdapter(types,context, this,numRestrict,recoverData,publishId);
        mLv.setAdapter(adpter);
    }

    private boolean check() {
        // A new member object is created on every attempt and filled step by step; each failing
        // step shows a toast and returns false before anything is saved.
        member = new CompanyApplyBean.WyGameMembersBean();
        String name = mEtAthleteteName.getText().toString().trim();
        if (name != null && !name.equals("")) {
            member.setApplyName(name);
        } else {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // CertificateType.turn maps the spinner text to a type code; -1 means the text is not a
        // recognised type.
        String cardClz = mEtCardClass.getSelectedItem().toString().trim();
        if (CertificateType.turn(cardClz) == -1) {
            Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            member.setCertificateType(CertificateType.turn(cardClz));
        }

        String cardNumber = mEtCardNumber.getText().toString().trim();
        // Upper-casing before validation and storage means a lower-case letter in the number, such
        // as a trailing x, is checked and saved as X.
        cardNumber = cardNumber.toUpperCase();
        if (cardNumber != null && !cardNumber.equals("")) {

            // Only the ID card type goes through IDCard validation; every other certificate type
            // accepts any non-empty number.
            if (CertificateType.turn(cardClz) == CertificateType.ID_CARD) {
                try {
                    IDCard.IDCardResult result = IDCard.IDCardValidate(cardNumber);
                    // A result code of 0 marks an invalid number, and the result's own text is
                    // shown as the reason.
                    if (result.getCode() == 0) {
                        Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请输入有效的身份证号", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            member.setIdNumber(cardNumber);
        } else {
            Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (sex != null && SexType.turn(sex) == -1) {
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            member.setMemberSex(SexType.turn(sex));
        }

        // Checks a null-free copy so itemID keeps its slots if validation fails here; for [null,
        // "a", null] the copy is ["a"] and passes.
        List<String> selected = new ArrayList<>(itemID);
        removeNull(selected);
        if (selected.size() <= 0) {
            ToastUtil.showShort(context, "请选择至少一项项目");
            return false;
        }
        // From here itemID is compacted in place, so [null, "a", null, "b"] becomes ["a", "b"],
        // while itemId_backup keeps the slotted form.
        itemId_backup.clear();
        itemId_backup.addAll(itemID);
        Log.i(TAG, "check: " + itemId_backup.toString());
        removeNull(itemID);
        Log.i(TAG, "check: " + itemID.toString());

        member.setItemIds(itemID);

        return true;
    }

    /**
     * Removes nulls in place through the iterator, which avoids the
     * ConcurrentModificationException that removing inside a for-each loop would throw.
     */
    private void removeNull(List<String> itemID) {
        Iterator<String> iterator = itemID.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next == null) {
                iterator.remove();
            }
        }
    }

    @Override
    public void selectItemId(String itemId, int poi, List<FindItemIdBean.FindItemIdResponse.DataBean> recover) {

        // poi must be below numRestrict, the size initLv gave itemID, or set throws.
        itemID.set(poi, itemId);
        recoverData = recover;
        // Totals are recomputed from scratch over every slot rather than adjusted, so replacing a
        // pick cannot count a charge twice. With one type-1 slot charging 20 and another slot
        // charging 50, cost ends at 50, buffCWCost at 20 and beforeDiscount at 70.
        cost = 0.00;
        buffCWCost = 0.00;
        beforeDiscount = 0.00;

        for (int i =0;i < recover.size(); i ++){
           if (recover.get(i) != null){
               if (recover.get(i).getType() == 1){
                   this.beforeDiscount += recover.get(i).getCharge();
                   this.buffCWCost += recover.get(i).getCharge();
               }else {
                   this.cost += recover.get(i).getCharge();
                   this.beforeDiscount += recover.get(i).getCharge();
               }

           }
        }
    }

    /**
     * Receives the validated member with the caller's position and the slot data; the primitive
     * totals are boxed to Double at the call.
     */
    public interface CallBack{
        void athleteSave(CompanyApplyBean.WyGameMembersBean member, int position,
                         List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData, Double cost, Double buffCWCost, Double beforeDiscount);
    }

}
