/*
 * Opens a web page passed in by URL, with a progress bar tied to page loading, a share button and
 * a JavaScript bridge. initView reads the title, url and id from the launching Intent and builds
 * the share link from the id. onCreate then installs the progress handler, loads the page and
 * registers Contact under the name "contact". Sharing posts a fixed text together with the app
 * logo, which is saved to a file first. onResume and onPause report the page to the analytics SDK.
 */
package app.part.information.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.model.AppConfig;
import app.model.help.NoDoubleClickListener;
import app.ui.widget.CustomActionBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;
import java.util.Random;

import utils.storage.PhotoMannager;

public class InformationWebActivity extends AppCompatActivity {
    private WebView mEnrollUserGuid;
    private ProgressBar mProgressBar;
    /**
     * Stays empty when the extra is absent, because initView only copies values other than the
     * "-1" default.
     */
    private String title = "";
    private String url = "";
    private long id ;
    private String shareUrl = "";
    private String shareTitle = "资讯详情";
    private String TAG = "jxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_web);
        //获取传递过来的数据
        initView();
        //根据网页加载进度更新进度条
        mEnrollUserGuid.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    // Only an INVISIBLE bar is shown again. Once the bar is GONE after reaching
                    // 100, later loads leave it hidden.
                    if (View.INVISIBLE == mProgressBar.getVisibility()) {//开始加载网页时显示进度条
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.e("yms", "onCreate: " + url );
        //为WebView设置加载的url
        mEnrollUserGuid.loadUrl(url);
        WebSettings settings = mEnrollUserGuid.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持JavaScript
        //设置WebView和JS交互的接口
        mEnrollUserGuid.addJavascriptInterface(new Contact(),"contact");
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        String t = extras.getString("title", "-1");
        String u = extras.getString("url", "-1");
        // An absent id gives -1, which still goes into the share link.
        id = extras.getLong("id", -1);
        // The id is embedded as JSON in the query, so id 42 gives data={"id":42}.
        shareUrl = "http://www.sportshare.example/sportswriter/competition/fx_details?data={\"id\":"+id+"}";
        Log.e(TAG, "initView: "+shareUrl);
        if (!t.equals("-1")) {
            title = t;
        }
        if (!u.equals("-1")) {
            url = u;
        }
        mEnrollUserGuid = (WebView) findViewById(R.id.enroll_user_guid);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);//进度条
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showShare();
            }
        }, "#FF5722");
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setText("【畅享体育】 我刚在畅享体育上报名参加了这个赛事活动，快来和我一起吧?");
        Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        photo = PhotoMannager.scaleBitmap(photo);
        String path = AppConfig.SAVEDFILE_LOCATION;
        // The file name gets a random prefix from 0 to 9999, such as 731news.jpg, so shares
        // usually write a new file in the saved-files folder.
        String name = new Random().nextInt(10000) + "news.jpg";
        File file = PhotoMannager.saveBitmap(path, name, photo, 50);
        // The share uses the saved file's path, so the image must be written before the share
        // sheet opens.
        oks.setImagePath(file.getPath());
        oks.setUrl(shareUrl);
        oks.show(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, under the same page name, so each visible
        // period is counted once.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("新闻详情activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("新闻详情activity");
    }

    /**
     * 定一个方法提供JavaScript调用，方法必须添加@JavascriptInterface注解
     */
    private final class Contact {
        public void showcontacts() {
        }
        @JavascriptInterface
        public void callBack(String info) {
            Log.e("ym","网页交互:" + info);
            Toast.makeText(InformationWebActivity.this,"网页交互:" + info,Toast.LENGTH_SHORT).show();
        }
    }
}
