package app.part.competition.ui.activity;

import app.part.myInfo.ui.activity.AddedNoticeListActivity;

/**
 * 赛事的补充通知列表，与 AddedNoticeListActivity 相同(extra "publishId" long)
 */
public class MatchNoticeActivity extends AddedNoticeListActivity {
}
