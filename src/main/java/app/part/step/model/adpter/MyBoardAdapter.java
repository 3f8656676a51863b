/*
 * Binds ranking entries from a SportRunBoardBean response into list rows, each showing a rank
 * badge, a circular avatar, a display name and a count. Rows are recycled through a ViewHolder
 * kept in the row's tag. Image loading goes to the Universal Image Loader instance passed in by
 * the caller, so that instance's setup and lifetime belong to the caller. The rank field picks a
 * medal background for the top three and plain text for every other rank.
 */
package app.part.step.model.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.step.model.bean.SportRunBoardBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.wy.sport.R;

import java.util.List;

/**
 * 运动祖排行适配器
 */
public class MyBoardAdapter extends BaseAdapter {
    /**
     * Created from the context in the three-argument constructor and used to inflate each new row.
     */
    public LayoutInflater layoutInflater;
    List<SportRunBoardBean.SportRunBoardResponse.CustListBean> board_list;
    /**
     * Supplied by the caller and never configured here, so any setup it needs must be done before
     * the list starts binding rows.
     */
    private ImageLoader loader;
    private Activity mContext;

    public MyBoardAdapter() {
        super();
    }

    /**
     * The list is kept by reference, not copied. The context is used only to obtain the inflater.
     */
    public MyBoardAdapter(Context context, List<SportRunBoardBean.SportRunBoardResponse.CustListBean> board_list, ImageLoader loader) {
        this.board_list = board_list;
        this.layoutInflater = LayoutInflater.from(context);
        this.loader = loader;
    }

    @Override
    public int getCount() {
        Log.d("MyBoardAdapter", board_list.size() + "");
        return board_list.size();
    }

    @Override
    public Object getItem(int position) {
        return board_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // New rows are inflated with a null parent, and their child views are cached in a
        // ViewHolder. Recycled rows reuse that holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.board_item, null);
            viewHolder.ranking = (TextView) convertView.findViewById(R.id.lv_ranking);
            viewHolder.titleImage = (ImageView) convertView.findViewById(R.id.titleImage);
            viewHolder.phoneNum = (TextView) convertView.findViewById(R.id.tv_phoneNum);
            viewHolder.stepCounts = (TextView) convertView.findViewById(R.id.tv_stepCounts);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SportRunBoardBean.SportRunBoardResponse.CustListBean boardCounts = board_list.get(position);
        // Options are rebuilt for each row. The same placeholder drawable is used while loading,
        // for a null or empty URL and on failure. Results are cached in memory and on disk,
        // decoded as RGB_565 and drawn as a circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tou)
                .showImageForEmptyUri(R.drawable.tou)
                .showImageOnFail(R.drawable.tou)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
        Log.i("ym", "getView:22222 " + boardCounts.getShowImage());
        // Because the ImageView is recycled, displayImage is called on every bind so the view is
        // pointed at this position's URL rather than the one it last showed.
        loader.displayImage(boardCounts.getShowImage(), viewHolder.titleImage, options);
        Log.i("ym", "getView:111111 " + boardCounts.getShowImage());
        // Ranks 1 to 3 get gold, silver and copper backgrounds with empty text. Any other rank,
        // say 12, clears the background and shows "12". Both properties are set in every branch so
        // a recycled row does not keep an earlier medal.
        if (boardCounts.getRowNum() == 1) {
            viewHolder.ranking.setBackgroundResource(R.drawable.billboard_gold);
            viewHolder.ranking.setText("");
        } else if (boardCounts.getRowNum() == 2) {
            viewHolder.ranking.setBackgroundResource(R.drawable.billboard_silver);
            viewHolder.ranking.setText("");
        } else if (boardCounts.getRowNum() == 3) {
            viewHolder.ranking.setBackgroundResource(R.drawable.billboard_copper);
            viewHolder.ranking.setText("");
        } else {
            viewHolder.ranking.setBackgroundResource(0);
            viewHolder.ranking.setText(String.valueOf(boardCounts.getRowNum()));
        }
        viewHolder.phoneNum.setText(boardCounts.getShowName());
        viewHolder.stepCounts.setText(boardCounts.getShowCount());
        return convertView;
    }

    static class ViewHolder {
        public ImageView titleImage;
        public TextView ranking;
        public TextView phoneNum;
        public TextView stepCounts;
    }
}
