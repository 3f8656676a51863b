/*
 * BaseAdapter that shows organization items from AdvisoryOrganizationBean in item_organization
 * rows, with the title in one view and the synopsis in another. It keeps the caller's list
 * reference and does not copy it, so the caller must change that list and then notify the adapter.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package app.part.information.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.information.model.ApiSerivce.AdvisoryOrganizationBean;

import com.wy.sport.R;

import java.util.List;

/**
 * 组织机构（政府机构）列表适配器
 */
public class MyGovAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getView read it on each call, so it must not be null or
     * replaced while the adapter is in use.
     */
    private List<AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean> list;

    public MyGovAdapter(List<AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean> list, Context context) {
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
        // The id is just the position, so it changes whenever items are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is available; attachToRoot is false
        // because the ListView attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_organization, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvSynopsis = (TextView) convertView.findViewById(R.id.tv_synopsis);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its ViewHolder from inflation, so no findViewById
            // calls are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean bean = list.get(position);
        // Every bind sets both texts, so a recycled row never keeps text from its previous item.
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSynopsis.setText(bean.getSynopsis());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvSynopsis;
    }
}
