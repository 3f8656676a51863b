/*
 * Feeds an expandable list with one group and one child whose contents depend only on the
 * phoneType string given at construction. getGroupView inflates a fresh header on each call, picks
 * a title by matching phoneType against a fixed set of strings and flips the arrow drawable by
 * expansion state. getChildView inflates one of several layouts chosen by the same string, falling
 * back to item_exlist_itemry, and wires its tv_design view to the registered OnItemClickLitener.
 * No list data is held: getGroup and getChild return null, and the views are built from phoneType
 * alone.
 */
package app.part.myInfo.model.adapter;

import android.content.ClipData;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

import java.security.acl.Group;
import java.util.ArrayList;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Read each time a child view is built, so it must be set before the child is expanded; views
     * built before it was set get no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Chooses the group title and the child layout; it is compared with equals, so it must be
     * non-null by the time the list draws.
     */
    private String phoneType;
    private Context mContext;

    //设置监听器
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public MyExpandableListAdapter(Context mContext, String phoneType) {
        this.phoneType = phoneType;
        this.mContext = mContext;
    }

    /**
     * Keeps only the context; gData and iData are not stored anywhere.
     */
    public MyExpandableListAdapter(ArrayList<Group> gData, ArrayList<ArrayList<ClipData.Item>> iData, Context mContext) {
        this.mContext = mContext;
    }

    /**
     * One group with one child whatever the position, so the list shows a single expandable
     * section.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * There is no backing data: both lookups return null, and neither view method below calls
     * them.
     */
    @Override
    public Group getGroup(int groupPosition) {
        return null;
    }

    @Override
    public ClipData.Item getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are just the positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name; //分组标题
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so nothing carries over
        // from a recycled header.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_exlist_group,
                parent, false);
        TextView tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        // phoneType is matched exactly; a value with no branch here, such as HTC or 三星, which do
        // have child layouts, keeps the layout's default title text.
        if (phoneType.equals("小米")) {
            tv_group_name.setText("MIUI 神隐模式");
        } else if (phoneType.equals("华为")) {
            tv_group_name.setText("华为 受保护的后台运用");
        } else if (phoneType.equals("魅族")) {
            tv_group_name.setText("魅族 手机加速白名单");
        } else if (phoneType.equals("一加")) {
            tv_group_name.setText("一加 锁屏运行权限");
        } else if (phoneType.equals("vivo")) {
            tv_group_name.setText("vivo 手机清理白名单");
        } else if (phoneType.equals("OPPO")) {
            tv_group_name.setText("OPPO 耗电应用管理");
        }

        ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        // isExpanded is passed in on every redraw, so the arrow points up while the child is shown
        // and down when collapsed.
        if (isExpanded) {
            arrow.setBackgroundResource(R.drawable.phone_arrow_up);
        } else {
            arrow.setBackgroundResource(R.drawable.phone_arrow_down);
        }
        return view;
    }

    private static class ViewHolderItem {
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // Each recognised phoneType gets its own child layout, and any other value falls back to
        // item_exlist_itemry. Every one of these layouts must contain tv_design, which is looked
        // up below.
        if (phoneType.equals("小米")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_item,
                    parent, false);
        } else if (phoneType.equals("HTC")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemhtc,
                    parent, false);
        } else if (phoneType.equals("华为")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemhw,
                    parent, false);
        } else if (phoneType.equals("OPPO")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemoppoz,
                    parent, false);
        } else if (phoneType.equals("魅族")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemmza,
                    parent, false);
        } else if (phoneType.equals("一加")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemyja,
                    parent, false);
        } else if (phoneType.equals("三星")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemsx,
                    parent, false);
        }else if (phoneType.equals("vivo")) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemvivoa,
                    parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemry,
                    parent, false);
        }
        final TextView tv_design = (TextView) view.findViewById(R.id.tv_design);
        // The listener is captured when the view is built; if none is set yet, tv_design gets no
        // click handler until the child is rebuilt.
        if (mOnItemClickLitener != null) {
            tv_design.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the TextView itself back, so the callback can read or change its
                    // text.
                    mOnItemClickLitener.onItemClick(tv_design);
                }
            });
        }
        return view;
    }

    /**
     * Children report selectable so the list delivers clicks on them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Callback for taps on a child's tv_design view.
     */
    public interface OnItemClickLitener {
        void onItemClick(TextView tv);
    }
}
