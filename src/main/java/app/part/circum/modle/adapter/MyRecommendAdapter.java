/*
 * List adapter for a fixed list of recommended items. The row count comes from the string list
 * passed in, but the strings' contents are never shown. getView fills rows 0 to 3 with a
 * hard-coded image, title and price, and later positions match no case. Each row is inflated once
 * and then reused through a ViewHolder kept in the view's tag.
 */
package app.part.circum.modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

import java.util.ArrayList;

public class MyRecommendAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private ArrayList<String> list;

    /**
     * Keeps the caller's list by reference, so later changes to that list change getCount. The
     * list must not be null, because getCount calls size on it.
     */
    public MyRecommendAdapter(Context context, ArrayList<String> strings) {
        mInflater = LayoutInflater.from(context);
        list = strings;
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
        // The position doubles as the id, so ids do not stay with items if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            // Passing parent with attach set to false gives the row the parent's layout params
            // without adding it; the AdapterView adds rows itself.
            convertView = mInflater.inflate(R.layout.item_recommend,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A reused view at position 4 or later matches no case and keeps whatever its previous row
        // set.
        switch (position){
            case 0:
                viewHolder.iv.setImageResource(R.drawable.equipment_img_pole1);
                viewHolder.tv1.setText("佳诺引体向上器室内单杠多功能单双杠");
                viewHolder.tv2.setText("￥338");
                break;
            case 1:
                viewHolder.iv.setImageResource(R.drawable.equipment_img_pole2);
                viewHolder.tv1.setText("引体向上器室内单杠多功能单双杠");
                viewHolder.tv2.setText("￥314");
                break;
            case 2:
                viewHolder.iv.setImageResource(R.drawable.equipment_img_dumbbells);
                viewHolder.tv1.setText("女士哑铃健生器材家用男士练臂肌");
                viewHolder.tv2.setText("￥35");
                break;
            case 3:
                viewHolder.iv.setImageResource(R.drawable.equipment_img_situps);
                viewHolder.tv1.setText("欧康仰卧起坐健身器材家用多功能");
                viewHolder.tv2.setText("￥78");
                break;
        }
        return convertView;
    }

    class ViewHolder{
        ImageView iv;
        TextView tv1;
        TextView tv2;
    }
}
