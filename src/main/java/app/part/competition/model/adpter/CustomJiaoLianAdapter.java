/*
 * Subclass of JiaoLianAdapter that adds no behavior; its constructor passes the list, context and
 * callback straight to the parent.
 */
package app.part.competition.model.adpter;

import android.content.Context;

import java.util.List;

/**
 * 自定义赛事单位报名的人员列表，与 JiaoLianAdapter 相同
 */
public class CustomJiaoLianAdapter extends JiaoLianAdapter {

    public CustomJiaoLianAdapter(List<String> data, Context context, CallBack callBack) {
        super(data, context, callBack);
    }
}
