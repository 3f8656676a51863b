/*
 * Backs a list of numbered entry rows, one per allowed entry, where each row picks a group type
 * and then a name through a SportClazWindow dialog. Picks are kept per position in the data, names
 * and details lists, so recycled row views redraw from those lists rather than from the views.
 * After a name pick, the row holder asks the competition service for the matching item, rejects an
 * id already held by another row, stores the result in details and reports the whole list to the
 * CallBack. Rows with recoverData are prefilled until the first type pick sets flag.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.FindItemIdBean;
import app.part.competition.ui.widget.SportClazWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class SportNameAdapter extends BaseAdapter implements SportClazWindow.CallBack {
    private Context context;
    private LayoutInflater inflater;
    private List<String> types = new ArrayList<>();
    private List<String> data = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private CallBack callBack;
    private List<FindItemIdBean.FindItemIdResponse.DataBean> details;

    private final long publishId;

    /**
     * Called by the dialog after a type pick. The name is reset to the placeholder through
     * setName, whose getID then clears this row's detail. Setting flag stops getView from
     * reapplying recoverData to any row afterward, so later redraws come only from data and names.
     */
    @Override
    public void setType(String name, ViewHolder rowHolder) {
        rowHolder.mType.setText(name);
        rowHolder.type = name;
        data.set(rowHolder.poi, name);
        setName("请选择", rowHolder);
        flag=true;
    }

    @Override
    public void setName(String name, ViewHolder rowHolder) {
        rowHolder.name = name;
        rowHolder.mName.setText(name);
        names.set(rowHolder.poi, name);
        rowHolder.getID();
    }


    /**
     * Prefill beans indexed by row position; when non-null, getView reads index position, so it
     * needs at least getCount entries, any of which may be null.
     */
    private List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData;

    /**
     * Receives the item id for a position, or null when that position is cleared, together with
     * the adapter's own details list.
     */
    public interface CallBack {
        void selectItemId(String s, int i, List<FindItemIdBean.FindItemIdResponse.DataBean> details);
    }

    /**
     * Row count comes from numRestrict, not from list: data, names and details each get
     * numRestrict null slots, so numRestrict 3 gives three rows. types holds the item types of
     * list for the type dialog.
     */
    public SportNameAdapter(List<FindItemBean.FindItemResponse.DataBean> list, Context context, CallBack callBack, long numRestrict, List<FindItemIdBean.FindItemIdResponse.DataBean> recoverData, long publishId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callBack = callBack;
        details = new ArrayList<>();
        this.recoverData = recoverData;
        this.publishId = publishId;
        for (int i = 0; i < list.size(); i++)
            types.add(list.get(i).getItemType());
        // Puts the placeholder before every real type, so types is one longer than list.
        types.add(0, "请选择");
        for (int i = 0; i < numRestrict; i++) {
            data.add(null);
            names.add(null);
            details.add(null);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sport_name, parent, false);
            rowHolder = new ViewHolder(convertView);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are labelled from 1: position 0 shows entry number 1.
        rowHolder.mTv.setText("参赛项目" + (position + 1));
        rowHolder.poi = position;
        // Each redraw of a recovered row while flag is false copies the recovered type and name
        // into the per-position lists and calls selectItemId again with the recovered bean.
        if (recoverData != null && recoverData.get(position) != null&&!flag) {
            String type = recoverData.get(position).getItemType();
            String name = recoverData.get(position).getItemName();
            String id = recoverData.get(position).getId();
            if (type != null) {
                rowHolder.mType.setText(type);
                rowHolder.type = type;
                data.set(position, type);
            }
            if (name != null) {
                rowHolder.mName.setText(name);
                rowHolder.name = name;
                names.set(position, name);
            }
            details.set(position, recoverData.get(position));
            callBack.selectItemId(id, position, details);
        }
        else {

            // Null slots show the placeholder, so type and name are never null after this branch,
            // which the equals check in the name listener relies on.
            rowHolder.type = data.get(position) != null ? data.get(position) : "请选择";
            rowHolder.name = names.get(position) != null ? names.get(position) : "请选择";
            rowHolder.mType.setText(rowHolder.type);
            rowHolder.mName.setText(rowHolder.name);

        }

        rowHolder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name can be chosen only after a type; the name dialog gets the current type
                // text and no list.
                if (rowHolder.type.equals("请选择")) {
                    Toast.makeText(context, "请先选择项目组别", Toast.LENGTH_SHORT).show();
                } else {
                    SportClazWindow sportDialog = new SportClazWindow(context, null, rowHolder.mType.getText().toString().trim(), SportNameAdapter.this, rowHolder,publishId);
                    sportDialog.show(((AppCompatActivity) SportNameAdapter.this.context).getFragmentManager(), "type");
                }
            }
        });
        rowHolder.mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportClazWindow sportDialog = new SportClazWindow(context, types, null, SportNameAdapter.this, rowHolder,publishId);
                sportDialog.show(((AppCompatActivity) SportNameAdapter.this.context).getFragmentManager(), "name");
            }
        });
        return convertView;
    }

    /**
     * Inner class, so it can write the adapter's names and details and call callBack; poi ties the
     * holder to its row's slot in those lists.
     */
    public class ViewHolder {
        @BindView(R.id.tv_match)
        TextView mTv;
        @BindView(R.id.sp_type)
        TextView mType;
        @BindView(R.id.sp_name)
        TextView mName;
        int poi;
        String type, name;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


        /**
         * Puts the placeholder back in the view and in names, clears the detail at poi and reports
         * a null id for that position, without starting a lookup.
         */
        private void resetName() {
            mName.setText("请选择");
            name = "请选择";
            names.set(poi, name);
            details.set(poi, null);
            callBack.selectItemId(null, poi, details);
        }

        /**
         * A null or placeholder name clears the slot at once. Otherwise the type, name, publishId
         * and user id are sent as JSON, and the reply is handled asynchronously in the Retrofit
         * callback.
         */
        private void getID() {

            if (name == null || name.equals("请选择")) {
                details.set(poi, null);
                callBack.selectItemId(null, poi, details);
                return;//未选择将设置为null
            }
            String o =AppWorker.toJson (new FindItemIdBean(publishId, type, name,SportsApplication.userId));
            Log.e(TAG, "login: " + o);
            Call<FindItemIdBean.FindItemIdResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getApplySportId(o);
            request.enqueue(new Callback<FindItemIdBean.FindItemIdResponse>() {
                @Override
                public void onResponse(Call<FindItemIdBean.FindItemIdResponse> call, Response<FindItemIdBean.FindItemIdResponse> response) {
                    FindItemIdBean.FindItemIdResponse findItemIdResponse = response.body();
                    // A missing body resets the name, so the row never keeps a name without a
                    // matching detail.
                    if (findItemIdResponse == null) {
                        Toast.makeText(context, "返回数据为空，请重试请重新选择", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                        resetName();
                    } else {
                        Log.e(TAG, "onResponse: " + findItemIdResponse.getName());
                        // Code 1 is treated as success; any other code shows the reply's name
                        // field as the message and resets the row.
                        if (findItemIdResponse.getCode() == 1) {
                            // Scans every other slot for a bean with the same id. For example, if
                            // row 0 already holds the returned id and row 2 resolves to it, row 2
                            // is reset and its detail stays null.
                            for (int j = 0; j < details.size(); j++) {
                                FindItemIdBean.FindItemIdResponse.DataBean dataBean=details.get(j);
                                if ( dataBean!=null&& dataBean.getId().equals(findItemIdResponse.getData().getId()) && j != poi) {
                                    Toast.makeText(context, "相同项目不能重复选择", Toast.LENGTH_SHORT).show();
                                    resetName();
                                    return;
                                }
                            }
                            details.set(poi, findItemIdResponse.getData());
                            callBack.selectItemId(findItemIdResponse.getData().getId(), poi, details);
                        } else {
                            Toast.makeText(context, findItemIdResponse.getName() + "", Toast.LENGTH_SHORT).show();
                            resetName();
                        }
                    }
                }


                @Override
                public void onFailure(Call<FindItemIdBean.FindItemIdResponse> call, Throwable t) {
                    Toast.makeText(context, "网络异常请重新选择", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                    resetName();
                }

            });
        }
    }

    private static final String TAG = "ym";
    private boolean flag=false;
}
