/*
 * Backs a ListView whose row count comes from the supplied string list, while each row is filled
 * with fixed sample text chosen by position rather than by the list's entries. It uses the holder
 * pattern: a row is inflated once, its six text views looked up and stored in a holder kept as the
 * view's tag, and recycled rows fetch that holder instead of searching again. Sample values exist
 * for positions 0 to 3.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wy.sport.R;

import java.util.ArrayList;

public class MyCompileInfoAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInfalter;
    /**
     * The empty default is replaced by the constructor argument, so the count follows the caller's
     * list.
     */
    private ArrayList<String> list = new ArrayList<>();

    public MyCompileInfoAdapter(Context c, ArrayList<String> list) {
        mInfalter = LayoutInflater.from(c);
        this.list = list;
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
        // The position doubles as the id, which is enough since ids are not declared stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups run only when a row is first inflated; a recycled row already carries its holder
        // as the tag.
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.item_compile_information,
                    parent, false);
            holder = new ViewHolder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //测试数据
        switch (position) {
            case 0:
                holder.tv1.setText("体育教师");
                holder.tv2.setText("金华立达职业技术学校");
                holder.tv3.setText("金华-永康");
                holder.tv4.setText("学历不限");
                holder.tv5.setText("2小时前");
                holder.tv6.setText("4千-6千");
                break;
            case 1:
                holder.tv1.setText("学前/小学体育老师");
                holder.tv2.setText("大连枫叶教育集团金华分校");
                holder.tv3.setText("金华-婺城区");
                holder.tv4.setText("本科");
                holder.tv5.setText("4小时前");
                holder.tv6.setText("6千-8千");
                break;
            case 2:
                holder.tv1.setText("感统教师/幼教/早教/体能/体育老师");
                holder.tv2.setText("深圳市罗湖区云景梧桐培知幼儿园");
                holder.tv3.setText("深圳");
                holder.tv4.setText("大专");
                holder.tv5.setText("今天");
                holder.tv6.setText("6千-8千");
                break;
            case 3:
                holder.tv1.setText("学前/小学体育老师");
                holder.tv2.setText("大连枫叶教育集团金华分校");
                holder.tv3.setText("金华-婺城区");
                holder.tv4.setText("本科");
                holder.tv5.setText("今天");
                holder.tv6.setText("6千-8千");
                break;

        }

        return convertView;
    }

    /**
     * Views in layout order tv1 to tv6; case 0 fills them as job title, employer, location,
     * education requirement, posting time and monthly pay range such as 4千-6千.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
    }
}
