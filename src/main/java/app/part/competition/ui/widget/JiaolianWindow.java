/*
 * A full-screen popup form for adding or editing a team staff member: post, name, mobile number,
 * certificate type and certificate number. The constructor inflates the layout and wires the
 * listeners. In edit mode it also adopts the passed member and fills each widget from it. Tapping
 * confirm runs check(), which writes validated values into the held member. Only when every value
 * passes does it send the member with the caller's position to CallBack.JiaoLianSave and dismiss.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.CertificateType;
import app.model.MemberType;
import app.part.competition.model.ApiSerivce.CompanyApplyBean;

import com.wy.sport.R;

import java.text.ParseException;

import utils.normal.IDCard;

public class JiaolianWindow extends PopupWindow {
    private TextView mIvClose;
    private EditText mEtMatchJiaolian;
    private EditText mEtMatchJiaolianNumber;
    private Spinner mSpPersonClass;
    private Spinner mSpCardClaz;
    private EditText mEtCardNumber;
    private String name;
    private String phone;
    private String claz;
    private View mMenuView;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list position, returned unchanged through the callback.
     */
    private int position;

    /**
     * Starts as a new bean for add mode. In edit mode the constructor replaces it with the
     * caller's own object, so check() writes directly into that object.
     */
    private CompanyApplyBean.WyGameMembersBean member = new CompanyApplyBean.WyGameMembersBean();

    public interface CallBack {
        void JiaoLianSave(CompanyApplyBean.WyGameMembersBean member, int position);
    }

    private CallBack callBack;


    @SuppressLint("InflateParams")
    public JiaolianWindow(Context context, CallBack callBack, CompanyApplyBean.WyGameMembersBean member, int position) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_jiaolian, null);

        this.position = position;
        this.callBack = callBack;
        this.context = context;
        initView(mMenuView);
        if (member != null) {
            this.member = member;

            // Maps the member type to a spinner row. Types up to 3 are offset by one, so type 2
            // selects row 3, while larger types use their own value as the row, so type 5 selects
            // row 5.
            if (member.getMemberType() <= 3) {
                mSpPersonClass.setSelection(member.getMemberType() + 1);
            } else {
                mSpPersonClass.setSelection(member.getMemberType());
            }
            mEtMatchJiaolianNumber.setText(member.getMemberPhone());

            mEtMatchJiaolian.setText(member.getApplyName());


            mEtCardNumber.setText(member.getIdNumber());

            // A certificate spinner row is the stored type plus one, so type 0 selects row 1.
            mSpCardClaz.setSelection(member.getCertificateType() + 1);


            // In edit mode the confirm button is relabelled to read as confirm changes.
            mIvClose.setText("确认修改");
        }
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimation);
        // Integer.MIN_VALUE is 0x80000000, which is black at half alpha. It dims the screen behind
        // the form.
        ColorDrawable dw = new ColorDrawable(Integer.MIN_VALUE);
        setBackgroundDrawable(dw);
    }

    private void initView(View mMenuView) {
        mIvClose = (TextView) mMenuView.findViewById(R.id.iv_close);
        mEtMatchJiaolian = (EditText) mMenuView.findViewById(R.id.et_match_jiaolian);
        mEtMatchJiaolianNumber = (EditText) mMenuView.findViewById(R.id.et_match_jiaolian_number);
        mSpPersonClass = (Spinner) mMenuView.findViewById(R.id.et_person_class);
        mSpCardClaz = (Spinner) mMenuView.findViewById(R.id.et_card_class);
        mEtCardNumber = (EditText) mMenuView.findViewById(R.id.et_card_number);


        mSpPersonClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restyles the post spinner's selected view to 14sp, right-aligned and coloured.
                // The null guard skips the styling when no view is passed in.
                TextView v = (TextView) view;
                if (v != null) {
                    v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    v.setTextColor(Color.parseColor("#2d4059"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mSpCardClaz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same styling to the certificate spinner's selected view.
                TextView v = (TextView) view;
                if (v != null) {
                    v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    v.setTextColor(Color.parseColor("#2d4059"));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() shows a toast for the first failure. The callback and dismissal happen
                // only when every field passes.
                if (check()) {
                    callBack.JiaoLianSave(member, position);
                    dismiss();
                }
            }
        });

    }

    /**
     * Validates the fields in order: post, name, phone, certificate type, certificate number, then
     * ID-card format. It returns false at the first failure. Each passing field is written into
     * the member at once, so a failed check can leave earlier fields already updated on the held
     * bean, which in edit mode is the caller's object.
     */
    private boolean check() {
        boolean ok = false;
        String claz = mSpPersonClass.getSelectedItem().toString().trim();
        // An empty label, or the row labelled as the please-select prompt, counts as no post
        // chosen.
        if (claz.equals("") || claz == null || claz.equals("请选择")) {
            Toast.makeText(context, "请选择人员职务", Toast.LENGTH_SHORT).show();
            return ok;
        }

        // MemberType.turn converts the chosen label into the stored type code.
        member.setMemberType(MemberType.turn(claz));

        String name = mEtMatchJiaolian.getText().toString().trim();
        if (name.equals("") || name == null) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return ok;
        }

        member.setApplyName(name);

        String phone = mEtMatchJiaolianNumber.getText().toString().trim();
        // The mobile number must be exactly 11 characters after trimming. Only the length is
        // checked, not which characters are used.
        if (phone.equals("") || phone == null || phone.length() != 11) {
            Toast.makeText(context, "请填写完整的手机号码", Toast.LENGTH_SHORT).show();
            return ok;

        }

        member.setMemberPhone(phone);


        String cardClz = mSpCardClaz.getSelectedItem().toString().trim();

        // A label that CertificateType.turn maps to -1 is rejected as no certificate type chosen.
        if (CertificateType.turn(cardClz) == -1) {
            Toast.makeText(context, "请选择证件类型", Toast.LENGTH_SHORT).show();
            return ok;
        }

        member.setCertificateType(CertificateType.turn(cardClz));
        String id = mEtCardNumber.getText().toString().trim();
        // The number is uppercased before the checks, so an ending 'x' is validated and stored as
        // 'X'.
        id = id.toUpperCase();
        if (id == null || id.equals("")) {
            Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
            return ok;
        }

        // Format validation runs only for the ID-card type. Other types accept any non-empty
        // number.
        if (CertificateType.turn(cardClz) == CertificateType.ID_CARD) {
            try {
                IDCard.IDCardResult result = IDCard.IDCardValidate(id);
                // A result code of 0 from the validator means the number is rejected, and the
                // result's text becomes the toast.
                if (result.getCode() == 0) {
                    Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                    return ok;
                }

            } catch (ParseException e) {
                // A parse error in the validator is reported as an invalid ID number and blocks
                // the save.
                e.printStackTrace();
                Toast.makeText(context, "请输入有效的身份证号", Toast.LENGTH_SHORT).show();
                return ok;
            }
        }
        member.setIdNumber(id);
        ok = true;
        return ok;
    }


}
