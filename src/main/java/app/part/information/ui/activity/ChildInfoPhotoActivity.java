/*
 * Shows a photo news item as a non-looping banner of pictures. onCreate wires up the action bar
 * and banner in initView, then getData requests the item by the id from the launching Intent. On a
 * reply with code 1, the callback keeps the news record for sharing and hands the photo list to
 * the banner. An empty body, any other code, or a network failure shows a toast and finishes the
 * activity. The request and error steps match the text news screen, with the banner taking the
 * place of the text views.
 */
package app.part.information.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.information.model.ApiSerivce.AdvisoryNewsPhotoBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.part.information.model.adpter.PhotoAdapter;
import app.ui.widget.CustomActionBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 资讯-体育新闻详情类
 */

public class ChildInfoPhotoActivity extends AppCompatActivity {

    private final String TITLE = "体育新闻";
    private final String TAG = "ChildInfoPhotoActivity";
    private ConvenientBanner viewPager;
    /**
     * Set only by a successful reply; showShare ignores taps until then.
     */
    private AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse.DataBean.WyNewsBean wyNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childinfo_photo);
        initView();
        getData();
    }

    // 拿数据
    private void getData() {
        // A missing extra defaults to 0, and that value is still requested.
        long id = getIntent().getLongExtra("id", 0);

        AdvisoryNewsPhotoBean bean = new AdvisoryNewsPhotoBean(id);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "getData: " + json);

        InformationService informationService = RetrofitManager.getRetrofit().create(InformationService.class);
        Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call = informationService.getAdvisoryNewsPhoto(json);
        call.enqueue(new Callback<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse>() {
            @Override
            public void onResponse(Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call, Response<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> response) {
                AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse body = response.body();
                // A missing body and a failed call both close the screen, so the banner is never
                // left empty and silent.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ChildInfoPhotoActivity.this, "返回数据为空，请重试");
                    finish();
                } else if (body.getCode() == 1) {
                    // Declared final so the anonymous holder creator below can still read the
                    // photo list when the banner asks for holders later.
                    final AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse.DataBean data = body.getData();

                    wyNews = body.getData().getWyNews();

                    // banner
                    viewPager.setPages(new CBViewHolderCreator<PhotoAdapter>() {
                        @Override
                        public PhotoAdapter createHolder() {
                            return new PhotoAdapter(data.getList().size());
                        }
                    }, data.getList()).setCanLoop(false);

                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(ChildInfoPhotoActivity.this, body.getName());

                    finish();
                }

            }

            @Override
            public void onFailure(Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ChildInfoPhotoActivity.this, "网络异常");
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

        // Looked up in initView, before getData runs, because the reply callback fills it.
        viewPager = (ConvenientBanner) findViewById(R.id.view_pager);
    }

    private void showShare() {
        // The share link is the fixed news path plus the item id, sent with the title, the source
        // and the title image.
        if (wyNews != null) {
            ShareUtil.showShare(
                    ChildInfoPhotoActivity.this, new OnekeyShare(),
                    wyNews.getTitle(), wyNews.getSource(), "http://www.sportshare.example/sportswriter/advisory/fxNews/" + wyNews.getId(), wyNews.getTitleImage());
        }
    }
}
