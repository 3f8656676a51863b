/*
 * A web page screen that can also share the shown item in one of four ways. initView reads the
 * URL, title, id, share link, image URL, source, synopsis and share type from the Intent. onCreate
 * then loads the page with a progress bar and a JavaScript bridge named "contact". showShare picks
 * the share data by type. Sports news uses the remote image URL, and the other types use the app
 * logo, saved once as a local file. The last two types describe the item with the synopsis instead
 * of the source.
 */
package app.part.information.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.storage.PhotoMannager;

public class NewsWebActivity extends AppCompatActivity {
    private WebView mEnrollUserGuid;
    private ProgressBar mProgressBar;
    private String title = "";
    private String url = "";
    /**
     * Read as a String extra; an empty or missing id shows an error toast and finishes the screen.
     */
    private String id;
    private String shareUrl;
    private String shareTitle = "资讯详情";
    /**
     * Holds one of the four constants below. The value -1 means the Intent carried no type, and
     * showShare then only reports an error.
     */
    private int shareType = -1;
    /**
     * The cached logo file, written on the first share and reused for later shares on this screen.
     */
    private File share_image;
    private String TAG = "jxy";
    private String imgUrl;
    private String source;
    private String synopsis;
    /**
     * Values matched against the "type" extra in showShare.
     */
    public final static int SPORTS_NEWS = 0;//体育新闻
    public final static int TENDER = 1;//赛事招标
    public final static int SPORTS_CENTER = 2;//运动中心
    public final static int ORGANIZATION = 3;//社会团体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        //获取传递过来的数据
        initView();
        //根据网页加载进度更新进度条
        mEnrollUserGuid.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar with GONE. Only an INVISIBLE bar is made visible
                // again, so a GONE bar stays hidden for later loads.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.e("yms", "onCreate: " + url );
        //为WebView设置加载的url
        mEnrollUserGuid.loadUrl(url);
        WebSettings settings = mEnrollUserGuid.getSettings();
        settings.setJavaScriptEnabled(true);
        // Makes Contact reachable from page scripts as the global object contact.
        mEnrollUserGuid.addJavascriptInterface(new Contact(),"contact");
    }

    private void initView() {
        Intent intent = getIntent();
        // Any missing string extra becomes null, while type defaults to -1.
        shareType = intent.getIntExtra("type", -1);
        imgUrl = intent.getStringExtra("img");
        source = intent.getStringExtra("source");
        synopsis = intent.getStringExtra("synopsis");
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        shareUrl = intent.getStringExtra("shareUrl");
        // TextUtils.isEmpty covers both null and "". finish() only schedules the close, so the
        // lookups below still run.
        if(TextUtils.isEmpty(id)){
            ToastUtil.showShort(this,"数据错误");
            Log.e(TAG, "initView: 数据错误");
            finish();
        }
        mEnrollUserGuid = (WebView) findViewById(R.id.enroll_user_guid);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar shows the fixed share title, not the title extra.
        CustomActionBar.setBackActionBar(shareTitle, this, new View.OnClickListener() {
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
        if(shareType==-1){
            ToastUtil.showShort(this,"分享类型有误。");
            Log.i(TAG, "showShare: 分享类型有误");
        }else {
            // Writes the logo into the saved-files folder as app_logo.jpg, at most once per
            // activity instance.
            if (share_image == null) {
                Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
                String path = AppConfig.SAVEDFILE_LOCATION;
                String name = "app_logo.jpg";
                share_image = PhotoMannager.saveBitmap(path, name, photo, 50);
            }
            OnekeyShare oks = new OnekeyShare();
            // A type outside 0 to 3 matches no case, and nothing is shared.
            switch (shareType) {
                case SPORTS_NEWS:
                    ShareUtil.showShare(this, oks, title, source, shareUrl, imgUrl);
                    break;
                case TENDER:// 赛事招标
                    ShareUtil.showShareLocalImg(this, oks, title, source, shareUrl, share_image.getPath());
                    break;
                // Sports centers and organizations share the synopsis as text, while tenders use
                // the source.
                case SPORTS_CENTER:
                case ORGANIZATION:
                    ShareUtil.showShareLocalImg(this, oks, title, synopsis, shareUrl, share_image.getPath());
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Closes the analytics page opened in onResume; both calls must use the same page name to
        // pair up.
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
            Toast.makeText(NewsWebActivity.this,"网页交互:" + info,Toast.LENGTH_SHORT).show();
        }
    }
}
