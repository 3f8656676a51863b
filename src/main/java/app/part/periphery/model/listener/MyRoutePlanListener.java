/*
 * Receives route-planning results from the navigation SDK. On success it opens TopicActivity with
 * the node given at construction, and on failure it shows a short toast.
 */
package app.part.periphery.model.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.part.venue.ui.activity.TopicActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import utils.normal.ToastUtil;

/**
 * Desc:处理算路结果回调
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class MyRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

    private Context context;

    // Extras key shared with NaviActivity, which reads the node back from its intent under this
    // name.
    public static String ROUTE_PLAN_NODE = "routePlanNode";
    private BNRoutePlanNode mBNRoutePlanNode = null;

    public MyRoutePlanListener(Context context, BNRoutePlanNode mBNRoutePlanNode) {
        this.context = context;
        this.mBNRoutePlanNode = mBNRoutePlanNode;
    }

    // Bundles the stored node as a Serializable extra and starts TopicActivity from the context
    // given at construction.
    @Override
    public void onJumpToNavigator() {
        Intent intent = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROUTE_PLAN_NODE, (BNRoutePlanNode) mBNRoutePlanNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onRoutePlanFailed() {
        ToastUtil.showShort(context, "规划路线失败");
    }
}
