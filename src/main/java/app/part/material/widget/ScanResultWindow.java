/*
 * Shows a full-screen popup that summarizes one scanned piece of equipment and reports a tap on
 * its submit button. The constructor inflates the layout, fills the three labels once from the
 * given data and sizes the window to the screen. After that, the only interaction is the button
 * click, which is passed to whatever Callback was set through setCallback.
 */
package app.part.material.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.part.material.ApiServices.EquipmentDetailBean;

import com.wy.sport.R;

import utils.normal.ScreenUtil;

public class ScanResultWindow extends PopupWindow implements View.OnClickListener {

    private TextView tvName;
    private TextView tvFactory;
    private TextView tvAddress;
    private Button btSubmit;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Callback callback;

    public interface Callback {
        void onSubmitClick();
    }

    /**
     * data must be non-null because its getters are called at once. The labels are filled only
     * here, so changing data afterwards does not change the window.
     */
    public ScanResultWindow(@NonNull Context context, EquipmentDetailBean.DataBean data) {
        super(context);

        // Inflated with no parent, so the layout root's own size parameters are not applied; the
        // window size comes from the setHeight and setWidth calls below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_scan_result, null);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvFactory = (TextView) contentView.findViewById(R.id.tv_factory);
        tvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        btSubmit = (Button) contentView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);

        tvName.setText(data.getEquipmentName());
        // A null or empty manufacturer falls back to the placeholder text, so the label never
        // shows the prefix followed by "null".
        if (data.getEquipmentManufacturer() != null && !TextUtils.isEmpty(data.getEquipmentManufacturer())) {
            tvFactory.setText("生产厂家：" + data.getEquipmentManufacturer());
        } else {
            tvFactory.setText("生产厂家：" + "暂无");
        }
        tvAddress.setText("器材地点：" + data.getAddress());

        setHeight(ScreenUtil.getScreenHeight(context));
        setWidth(ScreenUtil.getScreenWidth(context));
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

        setContentView(contentView);
    }

    /**
     * Registered only on the submit button. The popup is not dismissed here, and with no callback
     * set a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (callback!=null){
            callback.onSubmitClick();
        }
    }
}
