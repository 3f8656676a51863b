/*
 * Athlete list built on EditableListAdapter. It supplies the row text and sends row taps to the
 * callback, which opens the athlete window for that position.
 */
package app.part.competition.model.adpter;

import android.content.Context;

import java.util.List;

/**
 * 单位报名的运动员列表，"1" 为未填写的条目
 */
public class AthleteAdapter extends EditableListAdapter {
    private final List<String> data;
    private final CallBack callBack;

    public AthleteAdapter(List<String> data, Context context, CallBack callBack) {
        super(data, context, "点击填写运动员信息");
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    protected void open(int position) {
        callBack.openAthleteWindows(position);
    }

    @Override
    protected String text(int position) {
        // Returning null for the placeholder makes the base getView show the hint instead. For
        // example, the list ["1", "A"] shows the hint first and then A.
        return "1".equals(data.get(position)) ? null : data.get(position);
    }

    public interface CallBack {
        void openAthleteWindows(int position);
    }
}
