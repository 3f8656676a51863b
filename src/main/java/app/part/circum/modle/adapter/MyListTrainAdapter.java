/*
 * Feeds a list of training-centre rows whose content is fixed per position; the passed string list
 * only decides how many rows there are and what getItem returns. Each row is inflated once, its
 * four child views are cached in a ViewHolder kept in the row's tag, and every getView call
 * refills them by position.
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

public class MyListTrainAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private ArrayList<String> list;

    public MyListTrainAdapter(Context context, ArrayList<String> strings) {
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use the row is inflated and its views cached; when the list hands back a
        // scrolled-off row, the cached holder is taken from its tag instead.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_train_list,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only positions 0 to 3 have content, filled in the same order each time: image in iv,
        // name in tv1, main offerings in tv2 and location in tv3.
        switch (position){
            case 0:
                viewHolder.iv.setImageResource(R.drawable.training_img_qingniao);
                viewHolder.tv1.setText("金华青鸟教育学院");
                viewHolder.tv2.setText("主营：IT人才培养 网站建设 网页设计");
                viewHolder.tv3.setText("所在地：金华");
                break;
            case 1:
                viewHolder.iv.setImageResource(R.drawable.training_img_beisite);
                viewHolder.tv1.setText("金华贝思特音乐艺术中心");
                viewHolder.tv2.setText("主营：小提琴 钢琴 声乐 音乐素养 铃木亲子课");
                viewHolder.tv3.setText("所在地：金华");
                break;
            case 2:
                viewHolder.iv.setImageResource(R.drawable.training_img_qinglang);
                viewHolder.tv1.setText("金华豁然晴朗口才艺术中心");
                viewHolder.tv2.setText("主营：口才思辨的培训教学");
                viewHolder.tv3.setText("所在地：金华");
                break;
            case 3:
                viewHolder.iv.setImageResource(R.drawable.training_img_tianjiao);
                viewHolder.tv1.setText("金华市天之骄子儿童能力培训基地");
                viewHolder.tv2.setText("主营：4-12岁儿童提供学习能力、心理素质等方面咨询、测量、指导的优教机构");
                viewHolder.tv3.setText("所在地：金华");
                break;
        }

        return convertView;
    }

    /**
     * Holds one row's image and three text views, and is attached to the row through setTag.
     */
    class ViewHolder{
        ImageView iv;
        TextView tv1;
        TextView tv2;
        TextView tv3;

    }
}
