/*
 * Supplies a fixed set of seven tool labels from the tools array, each inflated into an
 * item_launched_tool cell. The array order defines positions 0 to 6. Reordering or inserting a
 * label shifts what each position means to the click handling that depends on it.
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
 * 我发起的比赛的工具格子，顺序对应 MyLaunchedDetailActivity.onItemClick 的 position
 */
public class MyLaunchedDetailAdatper extends BaseAdapter {
    /**
     * The array length sets the cell count, so adding a label here adds a cell with no other
     * change.
     */
    private final String[] tools = {"签到签退", "分享签到", "报名信息", "报名通知", "比赛详情", "联系客服", "下载报名表"};
    private Context context;

    public MyLaunchedDetailAdatper(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tools.length;
    }

    @Override
    public Object getItem(int position) {
        return tools[position];
    }

    @Override
    public long getItemId(int position) {
        // Id equals position; for example, position 4 is the 比赛详情 cell.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_launched_tool, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(tools[position]);
        return convertView;
    }
}
