/*
 * A full-screen popup form for entering or editing one athlete's sex, certificate type, name and
 * certificate number. The constructor inflates the layout and wires the listeners through
 * initView. When an existing member is passed, it then fills the widgets from that member. The sex
 * radio listener keeps the sex string matched to the checked button. The confirm button runs
 * check(), which reads every widget into a new WyGameMembersBean and, only if every rule passes,
 * hands it with the caller's list position to CallBack.athleteSave before dismissing.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.util.TypedValue;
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
import java.util.List;

import utils.normal.IDCard;

public class CustomAthleteWindow extends PopupWindow {

    private static final String TAG = "ym";

    private TextView mIvClose;
    private View mMenuView;
    private EditText et;
    private NestedListView mLv;
    private FlowLayout mFlow;
    private SportNameAdapter adpter;
    private LayoutInflater inflater;
    private Context context;
    private RadioGroup mEtAthleteteSex;
    private Spinner mEtCardClass;
    private EditText mEtAthleteteName;
    private EditText mEtCardNumber;
    private RadioButton male, female;
    /**
     * The list position supplied by the caller. It is passed back unchanged through the callback
     * so the caller knows which row the saved member belongs to.
     */
    private int position;
    /**
     * Set only by check(), which replaces it with a newly built bean on every confirm tap. This is
     * the object athleteSave receives.
     */
    private CompanyApplyBean.WyGameMembersBean member;

    public interface CallBack {
        void athleteSave(CompanyApplyBean.WyGameMembersBean member, int position);
    }

    private List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData;
    private List<FindItemBean.FindItemResponse.DataBean> types;
    private List<String> itemID = new ArrayList<>();

    /**
     * The sex label that check() reads through SexType.turn. It starts as the male label, so a
     * form whose radio group is never touched is saved as male; the radio listener overwrites it
     * on each change.
     */
    private String sex = "男";

    private double cost = 0.0;
    private double beforeDiscount = 0.0;
    private double buffCWCost = 0.0;

    private CallBack callBack;

    @SuppressLint("InflateParams")
    public CustomAthleteWindow(Context context, CallBack callBack, int position, CompanyApplyBean.WyGameMembersBean member) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_custom_athlete, null);
        this.callBack = callBack;
        this.context = context;
        this.position = position;
        initView(mMenuView);
        if (member != null) {
            // A stored sex of 0 checks the female button and any other value checks the male one.
            // Checking a button fires the radio listener, which updates the sex field to match.
            if (member.getMemberSex() == 0) {
                mEtAthleteteSex.check(female.getId());
            } else {
                mEtAthleteteSex.check(male.getId());
            }

            // A spinner row is the stored certificate type plus one, so type 0 selects row 1.
            mEtCardClass.setSelection(member.getCertificateType() + 1);
            mEtAthleteteName.setText(member.getApplyName());
            mEtCardNumber.setText(member.getIdNumber());


            // In edit mode the confirm button is relabelled to read as confirm changes. In add
            // mode the layout's own label stays.
            mIvClose.setText("确认修改");
        }
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimation);
        // Integer.MIN_VALUE is 0x80000000 as an ARGB colour, which is black at alpha 0x80. It
        // gives a half-transparent dimmed backdrop behind the form.
        ColorDrawable dw = new ColorDrawable(Integer.MIN_VALUE);
        setBackgroundDrawable(dw);
    }

    private void initView(View mMenuView) {
        mIvClose = (TextView) mMenuView.findViewById(R.id.close);

        mEtAthleteteSex = (RadioGroup) mMenuView.findViewById(R.id.et_athletete_sex);
        mEtCardClass = (Spinner) mMenuView.findViewById(R.id.et_card_class);

        mEtAthleteteName = (EditText) mMenuView.findViewById(R.id.et_athletete_name);
        mEtCardNumber = (EditText) mMenuView.findViewById(R.id.et_card_number);
        male = (RadioButton) mMenuView.findViewById(R.id.male);
        female = (RadioButton) mMenuView.findViewById(R.id.female);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved or dismissed while any check fails, because check() has already
                // shown a toast naming the first problem.
                if (check()) {
                    callBack.athleteSave(member, position);
                    dismiss();
                }
            }
        });


        mEtCardClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restyles the spinner's selected-item view to 14sp, right-aligned and coloured.
                // The null guard skips the styling when no view is passed in.
                TextView v = (TextView) view;
                if (v != null) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    v.setTextColor(Color.parseColor("#2d4059"));
                    v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mEtAthleteteSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than the male button's is treated as female.
                if (i == male.getId()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
            }
        });

    }

    /**
     * Validates the fields in a fixed order: name, certificate type, certificate number, ID-card
     * format, then sex. It returns false at the first failure after showing a toast. Each step
     * writes its value into the new member as it passes, so a true result means every field has
     * been filled.
     */
    private boolean check() {
        boolean ok = false;
        member = new CompanyApplyBean.WyGameMembersBean();
        String name = mEtAthleteteName.getText().toString().trim();
        if (name == null || name.equals("")) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return ok;
        }
        member.setApplyName(name);

        // CertificateType.turn maps the spinner label to a type code. A result of -1 is rejected
        // just below.
        String cardClz = mEtCardClass.getSelectedItem().toString().trim();

        if (CertificateType.turn(cardClz) == -1) {
            Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
            return ok;
        }

        member.setCertificateType(CertificateType.turn(cardClz));
        String cardNumber = mEtCardNumber.getText().toString().trim();
        // The number is uppercased before it is validated and stored, so lower-case letters are
        // checked and saved as capitals; for example, an ending 'x' becomes 'X'.
        cardNumber = cardNumber.toUpperCase();

        if (cardNumber == null || cardNumber.equals("")) {
            Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
            return ok;
        }

        // Only the ID-card type gets format validation. Any other certificate type accepts any
        // non-empty number.
        if (CertificateType.turn(cardClz) == CertificateType.ID_CARD) {
            try {
                IDCard.IDCardResult result = IDCard.IDCardValidate(cardNumber);
                // The validator's result code 0 counts as a rejection, and the result's toString
                // text is shown as the message.
                if (result.getCode() == 0) {
                    Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                    return ok;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure inside the validator is also reported as an invalid ID number
                // and blocks the save.
                Toast.makeText(context, "请输入有效的身份证号", Toast.LENGTH_SHORT).show();
                return ok;
            }
        }

        member.setIdNumber(cardNumber);

        // Rejects a sex label that SexType.turn cannot map to a code.
        if (sex != null && SexType.turn(sex) == -1) {
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
            return ok;
        }

        member.setMemberSex(SexType.turn(sex));

        ok = true;

        return ok;
    }



}
