/*
 * Shows one sports news article. onCreate inflates the layout, initView wires up the action bar
 * and views, and then getData asks InformationService for the article whose id came in the
 * launching Intent. The asynchronous callback fills in the title, date, source and view count, and
 * renders the article body as HTML in the WebView. If the reply is empty, carries a code other
 * than 1, or the request fails, it shows a toast and closes the screen instead. The fetched
 * article is kept in wyNews so the share button can build its share data from it later.
 */
package app.part.information.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.model.AppWorker;
import app.model.MyWebViewClient;
import app.model.help.NoDoubleClickListener;
import app.part.information.model.ApiSerivce.AdvisoryNewsPhotoBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.ui.widget.CustomActionBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

/**
 * 资讯-体育新闻详情类
 */

public class ChildInfoDetailActivity extends AppCompatActivity {

    private final String TITLE = "体育新闻";
    private final String TAG = "ChildInfoDetailActivity";
    private TextView tvTitle, tvDate, tvSource, tvWatched;
    private WebView webView;
    /**
     * Null until a successful reply arrives; showShare checks for null, so tapping share before
     * then does nothing.
     */
    private AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse.DataBean.WyNewsBean wyNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info_detail);
        // initView must run before getData because the reply callback writes into the views that
        // initView looks up.
        initView();
        getData();
    }

    // 拿数据
    private void getData() {
        // A missing extra gives id 0, which is still sent to the server as it is.
        long id = getIntent().getLongExtra("id", 0);

        AdvisoryNewsPhotoBean bean = new AdvisoryNewsPhotoBean(id);
        // The request body is the bean serialized to JSON and passed to getAdvisoryNewsPhoto as a
        // single string.
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "getData: " + json);

        InformationService informationService = RetrofitManager.getRetrofit().create(InformationService.class);
        Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call = informationService.getAdvisoryNewsPhoto(json);
        call.enqueue(new Callback<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse>() {
            @Override
            public void onResponse(Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call, Response<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> response) {
                AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse body = response.body();
                // There are three outcomes: no body; code 1, the success branch; or any other
                // code, whose getName text is shown as the message. Both error paths finish the
                // activity.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ChildInfoDetailActivity.this, "返回数据为空，请重试");
                    finish();
                } else if (body.getCode() == 1) {

                    wyNews = body.getData().getWyNews();
                    tvTitle.setText(wyNews.getTitle());
                    tvDate.setText(MyTimeUtil.formatData(wyNews.getCreateTime(), "yyyy-MM-dd"));
                    tvSource.setText("来源：" + wyNews.getSource());

                    // 新闻详情
                    String content = wyNews.getContent();
                    // The article content is wrapped in a minimal page that justifies the text.
                    // The inline script sets the line height to 1.6, and it only runs because
                    // initView enabled JavaScript.
                    String strUrl = "<html> \n" +
                            "<head> \n"+
                            "<style type=\"text/css\"> \n"+
                            "body {text-align:justify}\n"+
                            "</style> \n"+
                            "</head> \n" +
                            "<body>" + content + "</body> \n" +
                            "<script>  document.body.style.lineHeight = 1.6 </script> \n" +
                            " </html>";

                    Log.i(TAG, "onResponse: " + content);
                    // The HTML is loaded as data with UTF-8 encoding rather than fetched from a
                    // URL.
                    webView.loadDataWithBaseURL(null, strUrl, "text/html", "utf-8", null);
                    // Concatenating with "" turns the count into a String, so setText takes the
                    // text overload.
                    tvWatched.setText(wyNews.getShowNum() + "");

                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(ChildInfoDetailActivity.this, body.getName());

                    finish();
                }

            }

            @Override
            public void onFailure(Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ChildInfoDetailActivity.this, "网络异常");
                finish();
            }
        });
    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showShare();
            }
        }, "#FF5722");

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvSource = (TextView) findViewById(R.id.tv_source);
        webView = (WebView) findViewById(R.id.web_view);
        tvWatched = (TextView) findViewById(R.id.tv_watched);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView));
    }

    private void showShare() {
        // The share link is a fixed news path followed by the article id, so id 57 ends in
        // /fxNews/57. The title image and source are sent along with the title.
        if (wyNews != null) {
            ShareUtil.showShare(
                    this, new OnekeyShare(),
                    wyNews.getTitle(), wyNews.getSource(), "http://www.sportshare.example/sportswriter/advisory/fxNews/" + wyNews.getId(), wyNews.getTitleImage());
        }
    }
}
