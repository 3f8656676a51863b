package app.part.competition.ui.activity;

import app.ui.activity.WebActivity;

/**
 * 轮播图、启动页等打开的网页，extras 与 WebActivity 相同("url","title")
 */
public class BannerWebActivity extends WebActivity {
}
