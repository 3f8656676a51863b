/*
 * Shows each string of the given array as one item_personal row, using the array index as both the
 * item id and the position. With no holder, it looks up tv_name on every bind, including for
 * recycled rows.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wy.sport.R;

/**
 * 个人中心菜单
 */
public class PersonalAdapter extends BaseAdapter {
    private String[] datas;
    private Context context;

    /**
     * The arguments are the array first and then the context, the reverse of the other adapters
     * here.
     */
    public PersonalAdapter(String[] datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal, parent, false);
        }
        // The lookup runs for new and recycled rows alike, because nothing caches the view.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(datas[position]);
        return convertView;
    }
}
