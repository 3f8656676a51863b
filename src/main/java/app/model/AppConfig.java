/*
 * Constants for local save folders and for the step-service endpoints.
 */
package app.model;

import android.os.Environment;

/**
 * 全局配置常量
 */
public class AppConfig {

    /**
     * Evaluated once when the class loads; each folder constant below is this root or a subpath of
     * it on external storage.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/sports";
    public static final String SAVEDFILE_LOCATION = ROOT;// 安装包与分享图片
    public static final String SAVEDFILE_LOCATION_BUFFER_BIT = ROOT + "/buffer";// 图片缓存
    public static final String SAVEDFILE_LOCATION_APPLY_LIST = ROOT + "/applylist";// 报名表

    public static final String serivceNumber = "400-800-1234";// 客服电话

    /**
     * Each of the four step endpoints appends one path segment to this shared base.
     */
    private static final String STEP_BASE = "http://api.server.example/sportswriter/walk/tbActiveSportRunDate/";
    public static final String STEP_MAIN = STEP_BASE + "userInfo";
    public static final String STEP_SEND = STEP_BASE + "RunDate";
    public static final String STEP_RECODER = STEP_BASE + "RecordsOfMonth";
    public static final String STEP_GRAM = STEP_BASE + "run";
}
