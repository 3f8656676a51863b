/*
 * List adapter for the latest sign-ups in the match details. Each row shows the member's phone,
 * with the middle digits masked when it is 11 characters long, and the member's nation.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.competition.model.ApiSerivce.MatchDetailBean;

import com.wy.sport.R;

import java.util.List;

/**
 * 赛事详情中最新报名的人员
 */
public class MatchJoinerAdapter extends BaseAdapter {
    private final Context context;
    private final List<MatchDetailBean.MatchDetailResponse.DataBean.Person> data;

    public MatchJoinerAdapter(Context context, List<MatchDetailBean.MatchDetailResponse.DataBean.Person> data) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_joiner, parent, false);
        }
        TextView tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
        TextView tvNation = (TextView) convertView.findViewById(R.id.tv_nation);
        MatchDetailBean.MatchDetailResponse.DataBean.Person person = data.get(position);
        String phone = person.getMemberPhone();
        // 手机号中间四位隐藏
        if (phone != null && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        // Set on every bind, so a recycled row always shows this person's phone.
        tvPhone.setText(phone);
        tvNation.setText(person.getNation());
        return convertView;
    }
}
