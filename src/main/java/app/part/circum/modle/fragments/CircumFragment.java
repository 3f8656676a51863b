/*
 * Builds a page with an ad banner, six tiles and a search field. onViewCreated wires up the views
 * and click handling in init. initBanner then scales the banner to the screen width, starts it,
 * and asks the server for its images through Retrofit. The asynchronous reply either sets the
 * images or shows a toast. The banner field is assigned in init and read later by that callback,
 * so init must run before the request is made.
 */
package app.part.circum.modle.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.BannerBean;
import app.model.AppWorker;
import app.model.Constant;
import app.ui.widget.EditTextWithDelete;
import app.ui.widget.YAdvertisementLayout;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class CircumFragment extends Fragment implements View.OnClickListener{
    /**
     * Log tag used by the request and error logging below.
     */
    private static final String TAG = "ym";
    private YAdvertisementLayout banner;//轮播图
    //中间六个布置
    private RelativeLayout mRlCircle1;
    private RelativeLayout mRlCircle2;
    private RelativeLayout mRlCircle3;
    private RelativeLayout mRlCircle4;
    private RelativeLayout mRlCircle5;
    private RelativeLayout mRlCircle6;
    private ImageView mIvClickCircle;
    private EditTextWithDelete mEtSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_periphery,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Must follow init, since initBanner reads the banner field that init sets.
        initBanner();
        // This is the same view as the banner field, found again by R.id.iv_circle.
        final YAdvertisementLayout ad = (YAdvertisementLayout) view.findViewById(R.id.iv_circle);
        ad.start();
    }

    private void initBanner() {
        // Assumes the banner's parent is a RelativeLayout; the cast fails otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Height follows width at a fixed ratio. For example, a 1080 px wide screen gives 1080 /
        // 2.2378 ≈ 482.6, which the int cast truncates to 482 px.
        params.height = (int) (params.width / 2.2378);//比例不能错乱
        banner.setLayoutParams(params);//用代码设置图片宽高

        banner.start();
        // The request body is the JSON of a BannerBean built from the circum banner constant, sent
        // as a string parameter.
        String s = AppWorker.toJson(new BannerBean(Constant.BANNER_CIRCUM));
        Log.e(TAG, "login: " + s);
        // This local name hides the banner field, which is why the callback reaches the view
        // through CircumFragment.this.banner.
        Call<BannerBean.BannerResponse> banner = RetrofitManager.getRetrofit().create(ApiSerivce.class).getBannerImgs(s);
        banner.enqueue(new Callback<BannerBean.BannerResponse>() {
            @Override
            public void onResponse(Call<BannerBean.BannerResponse> call, Response<BannerBean.BannerResponse> response) {
                // The reply can arrive after the fragment is detached. With no context a toast
                // cannot be shown, so the reply is dropped.
                if (getContext() == null) return;
                BannerBean.BannerResponse result = response.body();
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空" );
                }else {
                    // Code 1 is treated as success. Any other code shows the server's name field
                    // as a toast, and the + "" turns a null name into the text "null".
                    if (result.getCode() == 1) {
                        // Images are set only when data is present; a success with null data
                        // leaves the banner as it was.
                        if (result.getData() != null)
                            CircumFragment.this.banner.setImages(result.getData());
                    } else {
                        Toast.makeText(getContext(), result.getName() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerBean.BannerResponse> call, Throwable t) {
                // Uses the same detached-fragment check as onResponse, but the error is logged
                // either way.
                if (getContext() != null)
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    private void init(View view) {
        banner = (YAdvertisementLayout) view.findViewById(R.id.iv_circle);
        mRlCircle1 = (RelativeLayout) view.findViewById(R.id.rl_circle1);
        mRlCircle2 = (RelativeLayout) view.findViewById(R.id.rl_circle2);
        mRlCircle3 = (RelativeLayout) view.findViewById(R.id.rl_circle3);
        mRlCircle4 = (RelativeLayout) view.findViewById(R.id.rl_circle4);
        mRlCircle5 = (RelativeLayout) view.findViewById(R.id.rl_circle5);
        mRlCircle6 = (RelativeLayout) view.findViewById(R.id.rl_circle6);
        mIvClickCircle = (ImageView) view.findViewById(R.id.iv_click_circle);
        mEtSearch = (EditTextWithDelete) view.findViewById(R.id.et_search);

        mRlCircle1.setOnClickListener(this);
        mRlCircle2.setOnClickListener(this);
        mRlCircle3.setOnClickListener(this);
        mRlCircle4.setOnClickListener(this);
        mRlCircle5.setOnClickListener(this);
        mRlCircle6.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mIvClickCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile and the search field show the same toast; any other id falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.rl_circle1:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_circle2:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_circle3:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_circle4:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_circle5:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_circle6:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            //搜索
            case R.id.et_search:
                Toast.makeText(getActivity(), "此功能正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
