/*
 * Holds app-wide constants: a placeholder message, the database name, JSON keys that the push
 * receiver looks for in notification extras, banner slot codes, discount factors for large matches
 * and pricing-mode codes.
 */
package app.model;

/**
 * 硬编码常量
 */
public class Constant
{

	public static final String DEVELOPING = "此功能正在开发，敬请期待";

	public static final String DB_NAME = "sports";

	public static final String SHARE_TO_MATCH_DETAIL = "game_detail";

	/**
	 * 获取用户信息进行审核的推送
	 */
	public static final String PUSH_APPROVE_PERSON = "isIdentity";
	/**
	 * 公司审核消息推送
	 */
	public static final String PUSH_APPROVE_COMPANY = "checkStatus";
	
	
	/**
	 * 审核状态推送
	 */
	public static final String PUSH_MATCH_APPROVE_STATE = "userIdentityCheckStatus";
	
	/**
	 * 踢下线
	 */
	public static final String PUSH_LOGKICK = "out";
	/**
	 * 支付成功推送
	 */
	public static final String PUSH_PAY_SUCSSEED = "myApply";

	/**
	 * 比赛更新
	 */
	public static final String PUSH_MATCH_UPDATE = "gameAnnouncement";
	/**
	 * These keys are read inside the nested gameAnnouncement object. id identifies the update
	 * notice and publishId identifies the published match.
	 */
	public static final String PUSH_MATCH_UPDATE_ID = "id";
	public static final String PUSH_MATCH_UPDATE_PUBLISHID = "publishId";
	public static final int MATCH_UPDATE_CODE = 99;
	// 活动
	public static final String MATCH_TYPE_ACTIVITY = "活动";
	
	public static final String MATCH_TYPE_OHTER="自定义";
	
	public static final int BANNER_MATCH = 0;
	public static final int BANNER_SPLASH = 2;
	public static final int BANNER_WINDOW = 3;
	public static final int BANNER_DISCOVER=4;

	/**
	 * These are discount multipliers. A fee of 100 becomes 80 with the little discount and 70 with
	 * the full one.
	 */
	public static final double CW_MATCH_NUMBER = 10000.0;// 万人或则更多
	public static final double CW_MATCH_LITTLE_DISCOUNT = 0.8;// 八折
	public static final double CW_MATCH_DISCOUNT = 0.7;// 七折
	/**
	 * 项目选择比赛项目支持的类型
	 */
	public static final int MATCH_PAY_INVAILD = -1;// 不支持类型
	public static final int MATCH_PAY_GROUP = 2;// 按组收费
	public static final int MATCH_PAY_PERSON = 1;// 按人收费
	public static final int MATCH_PAY_ITEM = 0;// 按项目收费

	/**
	 * Takes code 1, between BANNER_MATCH and BANNER_SPLASH.
	 */
	public static final int BANNER_CIRCUM = 1;
}
