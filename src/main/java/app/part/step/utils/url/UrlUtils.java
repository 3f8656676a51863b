/*
 * Server URL constants. Every URL here except REGULAR_ACTIVITY and ENROLL_EXPLAIN is HTTPS_HEAD +
 * HOST + "/" + APP + "/" + an action name; LOGIN_URL, for example, ends in
 * BicycleWebServer/app/userLogin.action on HOST. The other two append to the WEBVIEW base instead,
 * which is plain HTTP on its own fixed port and does not read IP or PORT.
 */
package app.part.step.utils.url;

/**
 * All members are static, so the class is used without instances. Changing the server means
 * editing IP and PORT and, separately, the WEBVIEW string.
 */
public class UrlUtils {

	// 服务器地址
	private static final String IP = "203.0.113.10";
	// 服务器端口
	private static final String PORT = "6443";
	// HTTPS 头
	private static final String HTTPS_HEAD = "https://";
    // HTTP 头
    private static final String HTTP_HEAD = "http://";

	// URL分隔符
	private static final String URL_SPERATOR = "/";
	// 项目名
	private static final String APP = "BicycleWebServer/app";
	// 项目名
	private static final String FROMPHONE = "BicycleWebServer/fromPhone";
    // 网页地址
    private static final String WEBVIEW = "http://203.0.113.10:8080/BicycleWebServer/viewApp";

	/**
	 * HOST joins IP and PORT with a colon, giving IP:6443. Static finals are initialized in source
	 * order, and a simple-name forward reference in an initializer does not compile. HOST and the
	 * pieces it uses must therefore stay above the URLs built from them.
	 */
	private static final String HOST = IP + ":" + PORT;
	// 文件地址
	public static  String SAVEDFILE_LOCATION = "/mnt/sdcard/sports/data/step";

	//用户登陆
	public static final String LOGIN_URL = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "userLogin.action";
	//跑步注册
	public static final String WALKING_USER_INFO = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "newEnterWalking.action";
	//保存跑步详细信息
	public static final String SAVE_WALK_DATAS = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "saveWalkDatas.action";
	//校验验证码
	public static final String USER_REGISTRER = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "smsVerifyInfo.action";
	//常规活动
	public static final String REGULAR_ACTIVITY = WEBVIEW + URL_SPERATOR
			+ "activeSportCredit.action";
	//活动详情说明
	public static final String ENROLL_EXPLAIN = WEBVIEW + URL_SPERATOR
			+ "activeWalkGuid.action";
	//保存步行者信息
	public static final String SAVE_WALKER_INFO = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "saveWalkerInfo.action";
	//显示站点
	public static final String STATION_SEARCH = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "showSiteInfo.action";

	//检索步行者报名状态
	public static final String CHECK_SIGN_WALKER = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "checkSignWalker.action";

	//站点信息 添加
	public static final String STATION_ADD = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "addStationInfo.action";
	//站点信息 更新位置信息
	public static final String STATION_UPDATE = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "upStationPosition.action";

	//活动（团队）
	//活动日期管理
	public static final String SPORT_DATE_INFO = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportDateInfo.action";

	//活动完整版跑排行榜
	public static final String SPORT_RUN_BOARD = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunBoard.action";
	/** 历史记录批量提交*/
	public static final String SPORT_RUN_RECORD = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunRecord.action";
	/**开始请求验证个人信息*/
	public static final String SPORT_RUN_START = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunStart.action";
	/**
	 * These HTTPS constants are compile-time constant expressions, final Strings joined from final
	 * literals, so other classes copy the value when they themselves are compiled.
	 */
	public static final String SPORT_RUN_SHOW = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunShow.action";
	//完成时提交个人信息,
	public static final String SPORT_RUN_FINISH = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunFinish.action";
	//提交心跳
	public static final String SPORT_RUN_HEARTS = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunHearts.action";
	//运动中心（运动记录）个人完整版精简版
	public static final String SPORT_WALK_RECORD = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportWalkRecord.action";
	//跑步中部检索部分
	public static final String SPORT_RUN_CHECK = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunCheck.action";
	//跑步中部执行部分
	public static final String SPORT_RUN_UPDATE = HTTPS_HEAD + HOST + URL_SPERATOR + APP
			+ URL_SPERATOR + "sportRunUpdate.action";
}
