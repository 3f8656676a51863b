/*
 * Shows a list dialog for choosing either a group from the types list handed in or, when types is
 * null, an item name of the group in type, fetched from the server for publishId. The tapped entry
 * goes to CallBack.setType or setName together with the holder given at construction, so the
 * caller can update the row that opened the dialog. All state comes from the six-argument
 * constructor. An instance the framework rebuilds through the no-arg constructor has a null
 * callBack and closes itself in onCreate. In item mode the dialog opens with an empty list, which
 * getNames fills when the reply arrives.
 */
package app.part.competition.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

import app.model.AppWorker;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemNameBean;
import app.part.competition.model.adpter.SportNameAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 报名时选择项目组别(types 不为 null)或该组别下的项目(type 不为 null)
 */
public class SportClazWindow extends DialogFragment {
    private static final String TAG = "ym";
    private final Context context;
    /**
     * Non-null selects group mode. In that mode type is not used and the title is fixed.
     */
    private final List<String> types;
    private final String type;
    private final CallBack callBack;
    /**
     * Handed back unchanged on every pick, so the callback knows which list row to update.
     */
    private final SportNameAdapter.ViewHolder holder;
    private final long publishId;

    public SportClazWindow() {
        // Leaves every field null or 0, and onCreate takes the null callBack as the sign of a
        // framework-rebuilt instance.
        this(null, null, null, null, null, 0);
    }

    public SportClazWindow(Context context, List<String> types, String type, CallBack callBack, SportNameAdapter.ViewHolder holder, long publishId) {
        this.context = context;
        this.types = types;
        this.type = type;
        this.callBack = callBack;
        this.holder = holder;
        this.publishId = publishId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callBack == null) {
            //恢复时所属的列表行已不在，关闭对话框，由用户重新选择
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One list backs the adapter and is read by the click listener, so entries that getNames
        // adds later are both shown and pickable by index.
        final List<String> items = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        if (types != null) {
            items.addAll(types);
        } else {
            getNames(items, adapter);
        }
        return new AlertDialog.Builder(context)
                .setTitle(types != null ? "请选择项目组别" : type)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in items. In item mode position 0 is the
                        // placeholder added by getNames, and it is passed to setName like any
                        // other name.
                        if (types != null) {
                            callBack.setType(items.get(which), holder);
                        } else {
                            callBack.setName(items.get(which), holder);
                        }
                    }
                })
                .create();
    }

    /**
     * Sends publishId and type as JSON through getApplySportName and fills items asynchronously. A
     * reply with code 1 replaces the list with the placeholder followed by each itemName in server
     * order, so two names give three rows. Any other code shows result.getName() as a toast. A
     * null body or a network failure shows a fixed toast. In all of these failure cases the list
     * stays as it was.
     */
    private void getNames(final List<String> items, final ArrayAdapter<String> adapter) {
        String json = AppWorker.toJson(new FindItemNameBean(publishId, type));
        Log.e(TAG, "getNames: " + json);
        Call<FindItemNameBean.FindItemNameResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getApplySportName(json);
        request.enqueue(new Callback<FindItemNameBean.FindItemNameResponse>() {
            @Override
            public void onResponse(Call<FindItemNameBean.FindItemNameResponse> call, Response<FindItemNameBean.FindItemNameResponse> response) {
                FindItemNameBean.FindItemNameResponse result = response.body();
                if (result == null) {
                    ToastUtil.showShort(context, "返回数据为空，请重试");
                } else if (result.getCode() == 1) {
                    // Clearing first keeps a second reply from appending duplicates.
                    items.clear();
                    items.add("请选择");
                    if (result.getData() != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            items.add(result.getData().get(i).getItemName());
                        }
                    }
                    // Needed because items is changed directly rather than through the adapter.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(context, result.getName());
                }
            }

            @Override
            public void onFailure(Call<FindItemNameBean.FindItemNameResponse> call, Throwable t) {
                ToastUtil.showShort(context, "网络异常");
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    public interface CallBack {
        void setType(String type, SportNameAdapter.ViewHolder holder);

        void setName(String name, SportNameAdapter.ViewHolder holder);
    }
}
