/*
 * Base adapter for editable lists. Subclasses supply the row text and the open action. getView
 * shows the hint when the text is null, shows the delete icon only while isDelete is set, and
 * passes delete taps to the registered listener. The list is held by reference, so callers change
 * it and then call notifyDataSetChanged.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

import java.util.List;

/**
 * 报名/发布页中可增删的条目列表(运动员、教练、项目组别)：点击条目编辑，删除键删除
 */
public abstract class EditableListAdapter extends BaseAdapter {
    // 删除键是否显示：新增空条目后隐藏，保存或删除后显示
    public boolean isDelete;
    /**
     * Only its size and items are read here. The wildcard type lets each subclass keep its own
     * typed reference to the same list.
     */
    private final List<?> data;
    private final Context context;
    private final String hint;
    private OnClickListenerEditOrDelete listener;

    /**
     * The constructor is package-private, so only classes in this package can extend the adapter.
     */
    EditableListAdapter(List<?> data, Context context, String hint) {
        this.data = data;
        this.context = context;
        this.hint = hint;
    }

    /** 打开编辑窗口 */
    protected abstract void open(int position);

    /** 条目显示的文字，未填写时为 null */
    protected abstract String text(int position);

    public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
        // Null from text() means the row is not filled in yet, for example the placeholder "1" in
        // AthleteAdapter. The row then shows the hint.
        String text = text(position);
        tvName.setText(text == null ? hint : text);
        // isDelete is read on each bind, so a change to it shows only after the list redraws.
        ivDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // Both listeners are set again on every bind, so a recycled row always acts on its current
        // position rather than an old one.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps do nothing until a listener has been registered.
                if (listener != null) {
                    listener.OnClickListenerDelete(position);
                }
            }
        });
        return convertView;
    }

    public interface OnClickListenerEditOrDelete {
        void OnClickListenerEdit(int position);

        void OnClickListenerDelete(int position);
    }
}
