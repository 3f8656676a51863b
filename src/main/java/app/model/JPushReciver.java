/*
 * Receives JPush broadcasts and acts on two kinds. An opened notification starts an activity
 * chosen from its extra JSON. A received notification updates app state, but only while
 * SportsApplication.isNotifycation is true. receivingNotification first runs substring checks on
 * the raw extra text, which can log the user out, refresh an open order screen or send app
 * broadcasts. It then parses the extra as JSON and handles the payment, match-update and
 * review-state keys. Results leave through static fields on SportsApplication, the local database
 * and intents, not through return values.
 */
package app.model;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.SportsApplication;
import app.model.ApiSerivce.PushMatchbean;
import app.part.competition.model.ApiSerivce.ApplyCheckBean;
import app.part.competition.model.ApiSerivce.TableUpdateMatch;
import app.part.competition.model.adpter.MatchAdapter;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.myInfo.ui.activity.MyNoticeActivity;
import app.part.myInfo.ui.activity.OrderDetailsActivity;
import app.part.step.steputil.utils.DbUtils;
import app.part.step.ui.activity.WalkingActivity;
import app.ui.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import utils.normal.AccountUtil;

/**
 * 极光推送的接收器,用于接受推送和反馈
 */

public class JPushReciver extends BroadcastReceiver
{
	/**
	 * Fetched on the first broadcast and reused for as long as this receiver instance lives.
	 */
	private NotificationManager nm;
	private static final String TAG = "ym";
	private ApplyCheckBean checkBean;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (nm == null)
		{
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		// Registration and custom-message actions are ignored or only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
		{
		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			Log.e(TAG, "onReceive: 接受到推送下来的自定义消息");
		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()) && SportsApplication.isNotifycation)
		{
			// When isNotifycation is false, received notifications match no branch and are
			// dropped.
			Log.e(TAG, "onReceive: 接受到推送下来的通知");
			receivingNotification(context, bundle);
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			openNotification(context, bundle);
		}
	}

	/**
	 * 用户点击推送的通知,处理跳转
	 *
	 * @param context
	 * @param bundle
	 */
	private void openNotification(Context context, Bundle bundle)
	{
		// The branches test substrings of the raw JSON text in order, so a text containing both
		// wolk and game opens WalkingActivity.
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);// json格式
		if(extra.contains("wolk"))// 来自计步器的推送,跳转到计步器页面
		{
			Intent intent = new Intent(context,WalkingActivity.class);	
			intent.putExtras(bundle);
			// Starting an activity from a receiver context requires FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else if (extra.contains("game"))// 来自比赛的推送,跳转到比赛详情
		{
			Intent intent = new Intent(context,MatchDetailActivity.class);	
			// The game field is parsed into a Long for publishId, and a non-numeric value throws
			// NumberFormatException.
			intent.putExtra("publishId", Long.valueOf(new Gson().fromJson(extra, PushMatchbean.class).getGame()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else
		{// 其余来自于系统公告
			// Any extra without either marker opens the notice list with the full bundle.
			Intent mIntent = new Intent(context, MyNoticeActivity.class);
			mIntent.putExtras(bundle);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}

	/**
	 * 接受到推送的通知
	 *
	 * @param context
	 * @param bundle
	 */
	private void receivingNotification(Context context, Bundle bundle)
	{
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);//json格式
		Log.e(TAG, "有新通知" + title + "   " + content + "  " + extra);
		
		// The checks below are separate ifs, so one push can trigger several of them, for example
		// a logout and a notice refresh.
		if(extra.contains(Constant.PUSH_LOGKICK))// 被踢下线
		{
			AccountUtil.logout(context);
		}
		if (extra.contains("orderStatus"))// 订单状态更新
		{
			Log.i("ym", "receivingNotification: 订单状态更新");
			// Only an existing order details instance is refreshed, and its loadData call is
			// posted to that activity's UI thread.
			OrderDetailsActivity instance = OrderDetailsActivity.getInstance();
			if (instance != null)
			{
				instance.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						instance.loadData();
					}
				});
			}
		} 
		if(extra.contains("sign"))// 扫码签到推送
		{
			Log.i(TAG, "receivingNotification: 收到扫码推送");
			// Receivers registered for com.wy.sport.scancode react to the sign-in scan.
			context.sendBroadcast(new Intent("com.wy.sport.scancode"));
		} 
		if (extra.contains("announcement"))// 更新公告状态数据
		{
			// Sets the news flag and increments the counter before asking MainActivity to redraw
			// its action bar for lastTag.
			SportsApplication.hasNews=true;
			SportsApplication.notifyCount++;
			if (MainActivity.instance != null) 
			{
			    MainActivity.instance.runOnUiThread(new Runnable() 
			    {
			        @Override
			        public void run()
			        {
			            MainActivity.instance.setActionBar(MainActivity.lastTag);
			        }
			    });
			}
		} 
		else
		{// not news refresh notifition list
			// This else pairs only with the announcement check, so every push without announcement
			// triggers a notice list refresh.
			context.sendBroadcast(new Intent("com.wy.sport.notice.update"));
		}
		JSONObject pushAll = null;// 总通知
		try
		{
			// If the extra is not valid JSON, pushAll stays null and all keyed handling below is
			// skipped.
			pushAll = new JSONObject(extra);
		} 
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		if (pushAll != null)
		{
			// Each key is read in its own try block because JSONObject.getString throws when a key
			// is absent, so a push without myApply still reaches the match and review checks.
			try
			{
				String pay = pushAll.getString(Constant.PUSH_PAY_SUCSSEED);// 如果有这个key,说明是支付成功推送
				Log.e(TAG, "receivingNotification: " + pay);
				// Only the value "1" counts as payment success.
				if (pay != null && pay.equals("1"))
				{
					Intent refreshMatchListView = new Intent("com.wy.sport.pay.successed");
					context.sendBroadcast(refreshMatchListView);// 通知刷新我的比赛列表
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("ym", "JSONException: " + e.getMessage());
			}

			JSONObject gameJson = null;// 比赛有更新
			try
			{
				String game = pushAll.getString(Constant.PUSH_MATCH_UPDATE);// 比赛更新的json
				if (game != null)
					gameJson = new JSONObject(game);
				// 接受到比赛更新的推送
				if (gameJson != null)
				{

					// Both ids arrive as strings, and a NumberFormatException from parsing them is
					// caught by the catch below.
					long updatePublishId = Long.parseLong(gameJson.getString(Constant.PUSH_MATCH_UPDATE_PUBLISHID));// 发布比赛的id
					long notifyId = Long.parseLong(gameJson.getString(Constant.PUSH_MATCH_UPDATE_ID));// 更新通知的id
					Log.e(TAG, "receivingNotification: " + updatePublishId);
					// A publishId of 0 records nothing.
					if (updatePublishId != 0)
					{
						// Opens the sports database, the same name as Constant.DB_NAME, before
						// inserting the update row.
						DbUtils.createDb(context, "sports");
						TableUpdateMatch updateMatch = new TableUpdateMatch();

						updateMatch.setPublishId(updatePublishId);

						updateMatch.setNotifyId(notifyId);
						
						DbUtils.insert(updateMatch);
						MatchAdapter.update(updateMatch);
						Log.e(TAG, "receivingNotification: 有新的补充通知" + gameJson + "\nupdatePublishId    " + updatePublishId
								+ "      notifyId" + notifyId);
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("ym", "JSONException: " + e.getMessage());
			}

			JSONObject checkStateJson = null;
			try
			{
				// The review state arrives as a nested JSON string. The fields read depend on
				// SportsApplication.userType, and any value other than 0 or 1 reads none.
				String checkState = pushAll.getString(Constant.PUSH_MATCH_APPROVE_STATE);
				if (checkState != null)
					checkStateJson = new JSONObject(checkState);
				if (checkStateJson != null)
				{
					if (SportsApplication.userType == 0)// 个人接收到的
					{
						// Only JSONException is caught here, so a non-numeric isIdentity or
						// checkStatus ends the method with NumberFormatException.
						SportsApplication.isIdentity = Integer.parseInt(checkStateJson.getString("isIdentity"));
						SportsApplication.nickName = checkStateJson.getString("nickName");
						SportsApplication.realName = checkStateJson.getString("realName");
						Log.e(TAG, "person == receivingNotification: " + pushAll.toString());

					} 
					else if (SportsApplication.userType == 1)
					{
						SportsApplication.checkStus = Integer.parseInt(checkStateJson.getString("checkStatus"));
						SportsApplication.corpName = checkStateJson.getString("corpName");
						SportsApplication.corpPhone = checkStateJson.getString("corpPhone");
						SportsApplication.corpName = checkStateJson.getString("corpName");
						Log.e(TAG, "company == receivingNotification: " + pushAll.toString());

					}
				}

			} 
			catch (JSONException e)
			{
				e.printStackTrace();
				Log.e("ym", "JSONException: " + e.getMessage());
			} 
			
		}
	}

}
