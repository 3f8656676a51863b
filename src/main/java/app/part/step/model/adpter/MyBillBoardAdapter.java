/*
 * Feeds a ListView with ranking rows. Each list entry is bound to a new or recycled row through a
 * view holder kept in the row's tag. The rank value picks a medal background for places one to
 * three and plain text for the rest. The avatar is loaded through Glide as a circle, and the step
 * total is shown with a 步 suffix. The list is held by reference, not copied, so later edits the
 * caller makes to it are what getCount and getView see.
 */
package app.part.step.model.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.part.step.model.bean.BillBoardBean;
import app.part.step.utils.TimeUtil;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

import utils.okhttp.GlideCircleTransform;

public class MyBillBoardAdapter extends BaseAdapter {
    /**
     * Held by reference, and positions index straight into it, so getCount and getItem follow its
     * current size.
     */
    private List<BillBoardBean.BillBoardResponse.DataBean> list;
    private Context context;

    public MyBillBoardAdapter(Context context, List<BillBoardBean.BillBoardResponse.DataBean> list) {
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
        MyViewHolder vh;
        // A new row is inflated and its child views are looked up once. A recycled row reuses the
        // holder saved in its tag, so findViewById runs only on inflation.
        if (view == null) {
            vh = new MyViewHolder();
            view = View.inflate(context, R.layout.activity_nwphb_item, null);
            vh.tv_phbking = (TextView) view.findViewById(R.id.tv_phbking);
            vh.img_pic = (ImageView) view.findViewById(R.id.img_phbpic);
            vh.tv_phonenum = (TextView) view.findViewById(R.id.tv_phbphonenum);
            vh.tv_step = (TextView) view.findViewById(R.id.tv_phbstep);
            vh.ly_phbbg = (LinearLayout) view.findViewById(R.id.ly_phbbg);
            view.setTag(vh);
        } else {
            vh = (MyViewHolder) view.getTag();
        }
        // Every branch sets both the background and the text because rows are recycled; otherwise
        // a row that showed a gold medal and is reused for rank 7 would keep the medal. For
        // example, rank 2 gets the silver background and empty text, while rank 7 gets no
        // background and the text "7".
        if (list.get(position).getNumTmp() == 1) {
            vh.tv_phbking.setBackgroundResource(R.drawable.billboard_gold);
            vh.tv_phbking.setText("");
        } else if (list.get(position).getNumTmp() == 2) {
            vh.tv_phbking.setBackgroundResource(R.drawable.billboard_silver);
            vh.tv_phbking.setText("");
        } else if (list.get(position).getNumTmp() == 3) {
            vh.tv_phbking.setBackgroundResource(R.drawable.bilboard_copper);
            vh.tv_phbking.setText("");
        } else {
            vh.tv_phbking.setBackgroundResource(0);
            vh.tv_phbking.setText(list.get(position).getNumTmp() + "");
        }
        // Loads the avatar URL as a circle with a 1000 ms cross-fade. If loading fails, the
        // default drawable is shown instead.
        Glide.with(context)
                .load(list.get(position).getPersonImage())
                .bitmapTransform(new GlideCircleTransform(context))
                .crossFade(1000)
                .error(R.drawable.phb_defaule)
                .into(vh.img_pic);
        vh.tv_phonenum.setText(list.get(position).getNickName());
        int temOverCount = list.get(position).getOverCount();
        // A count of zero is written directly as 0步. Any other count, such as 12345, is passed
        // through TimeUtil.getString before the suffix is added.
        if (temOverCount != 0) {
            vh.tv_step.setText(TimeUtil.getString(String.valueOf(temOverCount)) + "步");
        } else {
            vh.tv_step.setText("0步");
        }
        return view;
    }

    public class MyViewHolder {
        private TextView tv_phbking, tv_phonenum, tv_step;
        private ImageView img_pic;
        private LinearLayout ly_phbbg;
    }
}
