/*
 * Lists the user's orders in a ListView, one item_my_order row per entry showing name, amount in
 * yuan and a status label. The list passed in is kept by reference and read on each getCount and
 * getView call.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.MyOrderBean;

import com.wy.sport.R;

import java.util.ArrayList;

/** 我的订单列表 */
public class MyOrderAdapter extends BaseAdapter {
    /** 订单状态，与订单详情一致 */
    private static final String[] STATUS = {"未支付", "已支付", "已完成", "退款中", "已退款"};
    private ArrayList<MyOrderBean.MyOrderResponse.DataBean> list;
    private Context context;

    public MyOrderAdapter(ArrayList<MyOrderBean.MyOrderResponse.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        }
        // The status code indexes STATUS directly, so it must lie between 0 and 4: status 1 shows
        // 已支付, and any value outside that range throws ArrayIndexOutOfBoundsException. An amount
        // of 25.5 is shown as 25.5元.
        MyOrderBean.MyOrderResponse.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(bean.getAmount() + "元");
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(STATUS[bean.getStatus()]);
        return convertView;
    }
}
