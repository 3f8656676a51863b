/*
 * Shows one expandable section whose title names the phone's auto-start setting, with both title
 * text and child layout chosen by the phoneType string. There is exactly one group holding exactly
 * one child, so the data accessors return null and ids are plain positions. getGroupView writes a
 * vendor-specific title and an up or down arrow matching the expansion state. getChildView
 * inflates a vendor-specific layout, with a default layout for unmatched names, and routes taps on
 * its tv_design view to the optional callback. Both methods inflate a new view on every call
 * instead of reusing convertView.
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

/**
 * 手机管家分组列表适配器
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Compared with equals against fixed vendor names in both view methods, so it has to be
     * non-null by the time views are built; the Context-and-String constructor sets it.
     */
    private String phoneType;

    /**
     * 设置监听
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Set it before children are drawn: getChildView attaches the tap handler only when a
        // callback exists, and rows built earlier keep no handler.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * 条目点击接口
     *
     */
    public interface OnItemClickLitener
    {
        /**
         * Receives the tv_design view itself rather than a position, so the caller can read its
         * text or tag.
         */
        void onItemClick(TextView tv);
    }
    private OnItemClickLitener mOnItemClickLitener;
    public MyBaseExpandableListAdapter(Context context,String phoneType) {
        this.phoneType=phoneType;
        mContext = context;
    }

    public MyBaseExpandableListAdapter(ArrayList<Group> gData, ArrayList<ArrayList<ClipData.Item>> iData, Context context) {
        this.mContext = context;
    }


    @Override
    public int getGroupCount() {
        // Fixed at one group regardless of constructor arguments.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, so with one group the list shows one child row.
        return 1;
    }

    @Override
    public Group getGroup(int groupPosition) {
        // No backing data is held; both views are built from phoneType alone, so this and getChild
        // return null.
        return null;
    }

    @Override
    public ClipData.Item getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // With one group and one child, both ids are always 0.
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

    @SuppressWarnings("static-access")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated every time, ignoring convertView; with a single row this costs
        // one inflation per redraw.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_exlist_group, parent, false);
        final TextView tv_group_name = view.findViewById(R.id.tv_group_name);
        // Eight names are matched; any other value leaves the title text from the layout
        // unchanged.
        if (phoneType.equals("小米")){
            tv_group_name.setText("MIUI" + " 自启动管理");
        }else if (phoneType.equals("华为")){
            tv_group_name.setText("华为" + " 自启动管理");
        }else if (phoneType.equals("三星")){
            tv_group_name.setText("三星" + " 自动运行开关");
        }else if (phoneType.equals("魅族")) {
            tv_group_name.setText("魅族" + " 自启动权限");
        }else if(phoneType.equals("HTC")){
            tv_group_name.setText("HTC"+" 唤醒状态");
        }else if(phoneType.equals("OPPO")){
            tv_group_name.setText("OPPO"+" 自启动管理");
        }else if (phoneType.equals("一加")){
            tv_group_name.setText("一加"+" 自启动管理");
        }else if (phoneType.equals("vivo")){
            tv_group_name.setText("vivo"+" 自启动管理");
        }
        ImageView arrow = (ImageView)view.findViewById(R.id.iv_arrow);
        // isExpanded is supplied on each redraw, so toggling the group rebuilds this view with the
        // opposite arrow.
        if(isExpanded){
            arrow.setBackgroundResource(R.drawable.phone_arrow_up);
        }else{
            arrow.setBackgroundResource(R.drawable.phone_arrow_down);
        }
        return view;
    }

    @SuppressWarnings("static-access")
    @Override
    public View getChildView(int groupPosition,int childPosition,boolean isLastChild,View convertView,ViewGroup parent)
    {
        // Each of the eight recognised names has its own child layout; any other value, including
        // an unrecognised name, gets item_exlist_itemry.
        if (phoneType.equals("小米")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemz, parent, false);
        }else if (phoneType.equals("HTC")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemhtc, parent, false);
        }else if (phoneType.equals("华为")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemhwz, parent, false);
        }else if (phoneType.equals("OPPO")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemoppo, parent, false);
        }else if (phoneType.equals("魅族")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemmz, parent, false);
        }else if (phoneType.equals("一加")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemyj, parent, false);
        }else if (phoneType.equals("三星")){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_itemsx, parent, false);
        }else if(phoneType.equals("vivo")){
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_exlist_itemvivo, parent, false);
        }else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_itemry, parent, false);
        }
        // Every child layout above must contain an R.id.tv_design view, since it is looked up
        // regardless of which layout was inflated.
        final TextView tv_design=convertView.findViewById(R.id.tv_design);
        if(mOnItemClickLitener!=null)
        {
            tv_design.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the same view that was tapped, captured as a final local.
                    mOnItemClickLitener.onItemClick(tv_design);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the child row react to taps as a selectable item.
        return true;
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name;
    }

    private static class ViewHolderItem {
    }

}
