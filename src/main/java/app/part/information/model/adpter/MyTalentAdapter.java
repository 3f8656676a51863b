/*
 * BaseAdapter that shows talent items from AdvisoryTalentBean in item_talent rows, with one
 * TextView each for the name, the project type and the certificate type. It keeps the caller's
 * list by reference, so changes made there appear after the caller notifies the adapter. A
 * ViewHolder kept in each row's tag avoids repeated view lookups when ListView reuses rows.
 */
package app.part.information.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.information.model.ApiSerivce.AdvisoryTalentBean;

import com.wy.sport.R;

import java.util.List;

/**
 * 人才库列表适配器
 */
public class MyTalentAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used directly; its size at each getCount call decides how many rows
     * exist.
     */
    private List<AdvisoryTalentBean.AdvisoryTalentResponse.DataBean> list;

    public MyTalentAdapter(List<AdvisoryTalentBean.AdvisoryTalentResponse.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids are positions, so they are not stable when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only when ListView offers no view to reuse; the holder is then created
        // once and stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_talent, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tvCertificate = (TextView) convertView.findViewById(R.id.tv_certificate);
            convertView.setTag(holder);
        } else {
            // A reused row's tag always holds a ViewHolder, because the tag is set on every
            // inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        AdvisoryTalentBean.AdvisoryTalentResponse.DataBean bean = list.get(position);
        // All three fields are rewritten on every bind, so reused rows show only the current
        // item's data.
        holder.tvName.setText(bean.getName());
        holder.tvProject.setText(bean.getProjectType());
        holder.tvCertificate.setText(bean.getCertificateType());
        return convertView;
    }

    class ViewHolder {
        TextView tvName, tvProject, tvCertificate;
    }
}
