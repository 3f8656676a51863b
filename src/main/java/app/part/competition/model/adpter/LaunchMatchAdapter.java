/*
 * Editable list of project groups for publishing a match, built on EditableListAdapter. Each row
 * shows the group's type, name and optional charge, and a tap asks the callback to open the
 * project window for that position.
 */
package app.part.competition.model.adpter;

import android.content.Context;

import app.part.competition.model.ApiSerivce.LaunchMatchBean;

import java.util.List;

/**
 * 发布赛事的项目组别列表，null 为未填写的条目
 */
public class LaunchMatchAdapter extends EditableListAdapter {
    private final List<LaunchMatchBean.GameProjectsBean> data;
    private final CallBack callBack;

    public LaunchMatchAdapter(List<LaunchMatchBean.GameProjectsBean> data, Context context, CallBack callBack) {
        super(data, context, "点击添加项目组别");
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    protected void open(int position) {
        callBack.openSportClassWindow(position);
    }

    @Override
    protected String text(int position) {
        LaunchMatchBean.GameProjectsBean bean = data.get(position);
        if (bean == null) {
            return null;
        }
        // For example, type A, name B and charge 50.0 give "A  B  50.0元", with two spaces between
        // the parts. A null charge leaves the price off, giving "A  B".
        return bean.getItemType() + "  " + bean.getItemName() + (bean.getCharge() == null ? "" : "  " + bean.getCharge() + "元");
    }

    public interface CallBack {
        void openSportClassWindow(int position);
    }
}
