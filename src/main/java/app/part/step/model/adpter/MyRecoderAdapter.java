/*
 * Shows each walking record as a row with its formatted date, its step count and a rating of one
 * to five star icons chosen from that count. Rows are recycled through a holder kept in the view
 * tag. getView hides all five stars first and then shows as many as the step band calls for, so a
 * reused row never carries stars from its earlier position.
 */
package app.part.step.model.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.step.model.bean.NewWalkRecoderData;
import app.part.step.utils.TimeUtil;

import com.wy.sport.R;

import java.util.List;

/**
 * 步行祖记录适配器
 */
public class MyRecoderAdapter extends BaseAdapter {
    private List<NewWalkRecoderData.NewWalkRecoderaResponse.DataBean> list;
    private Context context;
    /**
     * Holds the holder of the row bound most recently. getView assigns it at the start of every
     * call before reading it, so no value carries over from one row to the next.
     */
    private MyRecoderViewHolder vh;

    public MyRecoderAdapter(Context context, List<NewWalkRecoderData.NewWalkRecoderaResponse.DataBean> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            vh = new MyRecoderViewHolder();
            view = View.inflate(context, R.layout.activity_walkrecoder_item, null);
            vh.tv_rdtime = (TextView) view.findViewById(R.id.tv_rdtime);
            vh.tv_rdamount = (TextView) view.findViewById(R.id.tv_rdamount);
            vh.img_rcstar1 = (ImageView) view.findViewById(R.id.img_rcstar1);
            vh.img_rcstar2 = (ImageView) view.findViewById(R.id.img_rcstar2);
            vh.img_rcstar3 = (ImageView) view.findViewById(R.id.img_rcstar3);
            vh.img_rcstar4 = (ImageView) view.findViewById(R.id.img_rcstar4);
            vh.img_rcstar5 = (ImageView) view.findViewById(R.id.img_rcstar5);
            view.setTag(vh);
        } else {
            vh = (MyRecoderViewHolder) view.getTag();
        }

        int steps = list.get(position).getOverCount();
        // The date text comes from TimeUtil.getDateToString applied to the record's sportDate. The
        // amount text is built as 步数：<steps>步.
        vh.tv_rdtime.setText(TimeUtil.getDateToString(list.get(position).getSportDate()));
        vh.tv_rdamount.setText("步数：" + steps + "步");
        // All stars are hidden first, so the branches below only need to turn some of them on.
        vh.img_rcstar1.setVisibility(View.GONE);
        vh.img_rcstar2.setVisibility(View.GONE);
        vh.img_rcstar3.setVisibility(View.GONE);
        vh.img_rcstar4.setVisibility(View.GONE);
        vh.img_rcstar5.setVisibility(View.GONE);
        // Each band includes its upper bound: 2000 gives one star, 2001 gives two, 6500 gives
        // three, 12000 gives four, and 12001 or more gives five. A negative count matches no band
        // and leaves every star hidden.
        if (steps >= 0 && steps <= 2000) {
            vh.img_rcstar1.setVisibility(View.VISIBLE);
        } else if (steps > 2000 && steps <= 5000) {
            vh.img_rcstar1.setVisibility(View.VISIBLE);
            vh.img_rcstar2.setVisibility(View.VISIBLE);

        } else if (steps > 5000 && steps <= 8000) {
            vh.img_rcstar1.setVisibility(View.VISIBLE);
            vh.img_rcstar2.setVisibility(View.VISIBLE);
            vh.img_rcstar3.setVisibility(View.VISIBLE);

        } else if (steps > 8000 && steps <= 12000) {
            vh.img_rcstar1.setVisibility(View.VISIBLE);
            vh.img_rcstar2.setVisibility(View.VISIBLE);
            vh.img_rcstar3.setVisibility(View.VISIBLE);
            vh.img_rcstar4.setVisibility(View.VISIBLE);

        } else if (steps > 12000) {
            vh.img_rcstar1.setVisibility(View.VISIBLE);
            vh.img_rcstar2.setVisibility(View.VISIBLE);
            vh.img_rcstar3.setVisibility(View.VISIBLE);
            vh.img_rcstar4.setVisibility(View.VISIBLE);
            vh.img_rcstar5.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class MyRecoderViewHolder {
        private TextView tv_rdtime, tv_rdamount;
        private ImageView img_rcstar1, img_rcstar2, img_rcstar3, img_rcstar4, img_rcstar5;
    }
}
