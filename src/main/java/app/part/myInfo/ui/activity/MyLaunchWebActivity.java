/*
 * Shows a competition page whose address arrives in the intent extras inside a WebView, with a
 * progress bar, a share action and a row of download/update buttons. onCreate calls initView
 * first, so the extras, share link and views are ready before the WebView is configured and
 * loaded. Page scripts reach the activity through Contact, registered as "callBack", to open a
 * notification detail, hide or relabel the update button, or show a toast. The download button
 * opens DownApplyExcelWindow, and its download callback starts DownApplyListService. onPause and
 * onResume pause and resume the WebView through isOnPause and report page analytics.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.model.AppConfig;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.service.DownApplyListService;
import app.part.myInfo.ui.widget.DownApplyExcelWindow;
import app.ui.widget.CustomActionBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;
import java.net.URLEncoder;

import utils.storage.PhotoMannager;

public class MyLaunchWebActivity extends AppCompatActivity implements View.OnClickListener, DownApplyExcelWindow.CallBack {

    private WebView mEnrollUserGuid;
    private ProgressBar mProgressBar;
    private String title = "";
    private Button mBtDownload;
    private Button mBtUpdate;
    private LinearLayout mButtons;
    private String url = "";
    private String publishId;
    /**
     * Default share title, replaced by the "title" extra in initView when one is supplied.
     */
    private String shareTitle="赛事详情";
    private String shareUrl="https://www.baidu.com";
    /**
     * Set only after the WebView was paused successfully, so onResume resumes only a paused
     * WebView.
     */
    private boolean isOnPause=false;
    private int publishStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylaunch_web);
        initView();


        mEnrollUserGuid.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is set GONE rather than INVISIBLE.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // Only an INVISIBLE bar is shown again, so once set GONE at 100 it stays
                    // hidden for any later load in this WebView.
                    if (View.INVISIBLE==mProgressBar.getVisibility()){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.e("ym", "onCreate: "+url );
        mEnrollUserGuid.loadUrl(url);
        mEnrollUserGuid.getSettings().setJavaScriptEnabled(true);
        mEnrollUserGuid.addJavascriptInterface(new Contact(),"callBack" );
        mEnrollUserGuid.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each call runs as a separate script, so one missing id does not stop the other
                // three removals.
                view.loadUrl("javascript:document.getElementById('statusholder').remove();");
                view.loadUrl("javascript:document.getElementById('progresstextholder').remove();");
                view.loadUrl("javascript:document.getElementById('ftsiappholder').remove();");
                view.loadUrl("javascript:document.getElementById('tlbstoolbar').remove();");

                super.onPageFinished(view, url);
            }
        });
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // "-1" marks a missing extra, so the title and url fields keep their defaults unless a
        // real value was passed.
        String t = bundle.getString("title", "-1");
        String u = bundle.getString("url", "-1");
        publishId = bundle.getString("publishId", "-1");
        // getInt returns 0 when the extra is absent, which leaves the buttons row visible.
        publishStatus = bundle.getInt("publishStatus");
        // publishId is inserted unquoted, so a publishId of "42" gives {"publishId":42}.
        String str = "{\"publishId\":" + publishId + "}";
        try {
            // This re-decodes the default-charset bytes as UTF-8; Android's default charset is
            // UTF-8, so the text is unchanged.
            str = new String(str.getBytes(), "UTF-8");
            // With publishId "42" this gives %7B%22publishId%22%3A42%7D, which is appended as the
            // data query value.
            str= URLEncoder.encode(str,"UTF-8");
        } catch (Exception e) {
            Log.e("ym", "onNoDoubleClick: "+e.getMessage());
        }
        shareUrl="http://www.sport-share.example/sportswriter/competition/fx_details?data="+str;
        // The share title follows the page title only when a title extra exists.
        if (!t.equals("-1"))
        {
            title=t;
            shareTitle=title;
        }

        if(!u.equals("-1"))
        {
            url=u;
        }

        mEnrollUserGuid = (WebView) findViewById(R.id.enroll_user_guid);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtDownload = (Button) findViewById(R.id.bt_download);
        mBtDownload.setOnClickListener(this);
        mBtUpdate = (Button) findViewById(R.id.bt_update);
        mButtons = (LinearLayout) findViewById(R.id.buttons);

        // The back action finishes the activity, and the right-hand "分享" action opens the share
        // sheet.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //利用share sdk 进行分享
                showShare();
            }
        }, "#FF5722");
        // Status 2 hides the whole button row, so the update listener is attached only when the
        // buttons can be seen.
        if (publishStatus==2){
            mButtons.setVisibility(View.GONE);
        }else {
            mBtUpdate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // ApplyNotificationActivity receives publishId as the String read from the
                    // extras.
                    Intent it = new Intent(MyLaunchWebActivity.this, ApplyNotificationActivity.class);
                    it.putExtra("publishId", publishId);
                    startActivity(it);
                }
            });
        }

    }

    /**
     * 利用share sdk 进行分享
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(shareTitle);
        // 标题的网络链接
        oks.setTitleUrl(shareUrl);
        // 分享文本
        oks.setText("【畅享体育】 我刚在畅享体育上报名参加了这个赛事活动，快来和我一起吧?");
        // 图片的本地路径
        Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // The scaled logo is written as logo.jpg at quality 50 under SAVEDFILE_LOCATION,
        // overwriting it on each share, and the share uses that file path.
        photo = PhotoMannager.scaleBitmap(photo);
        String imagePath = AppConfig.SAVEDFILE_LOCATION;
        String name = "logo.jpg";
        File imageFile = PhotoMannager.saveBitmap(imagePath, name, photo, 50);
        oks.setImagePath(imageFile.getPath());
        // The same encoded share link is used for the title link, the content link and the site
        // link.
        oks.setUrl(shareUrl);
        // 对这条分享的评论
        oks.setComment("我刚在畅享体育上报名参加了这个赛事活动，快来和我一起吧?");
        // 分享此内容的网站名称
        oks.setSite(shareTitle);
        // 分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_download:

                // Passing this as the callback makes the window call download() below.
                DownApplyExcelWindow downWindow = new DownApplyExcelWindow(this,title,publishId,this);
                downWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void download(String name, String data) {
        Intent it = new Intent(this, DownApplyListService.class);
        // The service receives this activity's title under "name" and the window's data string
        // under "data".
        it.putExtra("name",title);
        it.putExtra("data",data);
        startService(it);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我发布的赛事详情activity");
        MobclickAgent.onPause(this);

        try {
            if (mEnrollUserGuid != null) {
                // WebView.onPause is reached by reflection; any exception is printed and leaves
                // isOnPause false.
                mEnrollUserGuid.getClass().getMethod("onPause")
                        .invoke(mEnrollUserGuid, (Object[]) null);
                isOnPause=true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("我发布的赛事详情activity");
        MobclickAgent.onResume(this);

        try {
            // Resuming happens only after a matching pause and clears the flag, so repeated
            // resumes do nothing.
            if (isOnPause == true) {
                if (mEnrollUserGuid != null) {
                    mEnrollUserGuid.getClass().getMethod("onResume")
                            .invoke(mEnrollUserGuid, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mEnrollUserGuid != null) {
            mEnrollUserGuid.getSettings().setBuiltInZoomControls(true);
            // The WebView is hidden and destroyed, then the field is nulled so the lifecycle null
            // checks skip it afterwards.
            mEnrollUserGuid.setVisibility(View.GONE);
            mEnrollUserGuid.destroy();
            mEnrollUserGuid=null;
        }
        isOnPause = false;
    }
    private class Contact {
        //转到详情页面
        @JavascriptInterface
        public  void detail(long notifyId){
            // notifyId is passed as a long extra.
            Intent it = new Intent(MyLaunchWebActivity.this,ApplyNotificationWebActivity.class);
            it.putExtra("notifyId",notifyId);
            startActivity(it);
        }
        //隐藏和显示按钮
        @JavascriptInterface
        public  void hideOrShowButton(int isHide){
            //0是隐藏
            if(isHide==0){
                // 界面操作需在主线程执行
                runOnUiThread(new Runnable() {
                    // Bridge calls arrive off the UI thread, which is why view changes are posted
                    // with runOnUiThread.
                    @Override
                    public void run() {
                        // With weightSum 1 and the update button and divider gone, the download
                        // button fills the row; no value of isHide shows them again.
                        mButtons.setWeightSum(1);
                        mBtUpdate.setVisibility(View.GONE);
                        findViewById(R.id.view_div).setVisibility(View.GONE);
                    }
                });
            }
        }


        @JavascriptInterface
        public void setButtonText(final String text,final int isOrClick){
            // 界面操作需在主线程执行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A value of 0 makes the update button unclickable, and any other value makes
                    // it clickable.
                    mBtUpdate.setClickable(isOrClick!=0);
                    //0表示不能点击
                    mBtUpdate.setText(text);
                }
            });

        }

        @JavascriptInterface
        public void alertMsg(String msg){
            // The page's message is shown as a long toast.
            Toast.makeText(MyLaunchWebActivity.this,msg,Toast.LENGTH_LONG).show();
        }
    }
}
