/*
 * Shows the report screen, greeting the user by corporate name or nickname, with a join button and
 * a share action in the action bar. The join button opens UploadVenueActivity. The share action
 * saves a bundled image to the app's save location and passes its path, a fixed title and text,
 * and an invite link ending in the user id to ShareUtil. Page start and end go to the analytics
 * SDK in onResume and onPause.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.help.NoDoubleClickListener;
import app.ui.widget.CustomActionBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;

import utils.normal.ShareUtil;
import utils.storage.PhotoMannager;

/**
 * 我要上报界面
 */
public class ReportVenueActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TITLE = "我要上报";
    private final String TAG = "ReportVenueActivity";

    private Button btJoin;
    private TextView tvUsername;
    /**
     * Prefix of the invite link; showShare appends SportsApplication.userId, so user id 42 yields
     * this prefix followed by 42.
     */
    private String shareUrl = "http://www.sportsapp.example/sportswriter/cxSportInviteRecord/invite/";
    private String shareTitle = "免费入驻畅享体育";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_venue);
        findView();
    }

    private void findView() {
        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            // The share action runs through NoDoubleClickListener, whose onNoDoubleClick is what
            // calls showShare.
            @Override
            protected void onNoDoubleClick(View v) {
                showShare();
            }
        }, "#FF5722");
        tvUsername = (TextView) findViewById(R.id.tv_username);
        btJoin = (Button) findViewById(R.id.bt_join);
        btJoin.setOnClickListener(this);
        // userType 1 shows corpName; any other value shows nickName.
        if (SportsApplication.userType == 1) {
            tvUsername.setText(SportsApplication.corpName);
        } else {
            tvUsername.setText(SportsApplication.nickName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_join:
                startActivity(new Intent(this, UploadVenueActivity.class));
                break;
        }
    }

    private void showShare() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_join);
        // The decoded drawable is written to a file first because the share call below takes a
        // local image path rather than a Bitmap.
        File shareImg = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION, "share_logo.jpg", bitmap, 50);
        // Rebuilt on each share, so it always carries the user id current at the time of the tap.
        String url = shareUrl + SportsApplication.userId;
        OnekeyShare oks = new OnekeyShare();
        ShareUtil.showShareLocalImg(this, oks, shareTitle, "快入驻金华人自己的体育平台，让更多的小伙伴知道你哟~", url, shareImg.getPath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("我要上报activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("我要上报activity");
    }
}
