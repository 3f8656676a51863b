/*
 * Lists place candidates as name and address rows, with a tick on the one selected row. The
 * selection is only an index in choose, compared with each position as rows are drawn, so
 * setChoose changes nothing on screen until the owner calls notifyDataSetChanged.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wy.sport.R;

import java.util.List;

/** 地点选择列表，choose 为选中的位置，-1 表示未选 */
public class PoiInfoAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> list;
    /**
     * Any value that is not a valid position, including the default -1, leaves every tick hidden.
     */
    private int choose = -1;

    public PoiInfoAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public int getChoose() {
        return choose;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poinfo, parent, false);
        }
        PoiInfo poiInfo = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(poiInfo.name);
        ((TextView) convertView.findViewById(R.id.addr)).setText(poiInfo.address);
        // INVISIBLE rather than GONE keeps the tick's space, so text in ticked and unticked rows
        // lines up.
        convertView.findViewById(R.id.iv_choose).setVisibility(position == choose ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
