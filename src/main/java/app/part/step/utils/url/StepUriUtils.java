/*
 * Step-module endpoint URLs, each built as IP + PROGRAM + path. They are joined once at class
 * load, so reassigning IP later leaves them unchanged.
 */
package app.part.step.utils.url;

public class StepUriUtils {

	public static String IP = "http://192.168.2.88/";
	public static String PROGRAM = "sportswriter/walk/tbActiveSportRunDate/";
	/** 为上传数据 */
	public static String STEP_SEND = IP + PROGRAM + "RunDate";
	/** 登入 */
	public static String STEP_MAIN = IP + PROGRAM + "userInfo";
	/** 历史记录月总结*/
	public static String STEP_RECODER = IP + PROGRAM + "RecordsOfMonth";
	/** 排行榜*/
	public static String STEP_PHB = IP + PROGRAM + "TopDate";
	public static String STEP_GRAM = IP + PROGRAM + "run";
}
