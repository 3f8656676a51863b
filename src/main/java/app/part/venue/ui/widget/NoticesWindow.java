/*
 * Full-screen popup that shows one notice, fetched by id. The constructor stores the id, inflates
 * the layout and binds its text views, then enqueues the detail request through initData before it
 * configures the window. The views are therefore filled later, asynchronously, when a successful
 * response arrives. Both the close icon and the confirm button dismiss the window. The static
 * instance field is overwritten by each construction and so refers to the most recently created
 * window.
 */
package app.part.venue.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.NoticeDetailBean;

import com.wy.sport.R;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ScreenUtil;
import utils.okhttp.RetrofitManager;

/**
 * 场馆公告详情弹框
 */

public class NoticesWindow extends PopupWindow {

    /**
     * Reassigned in every constructor call, so it still refers to the latest window after that
     * window is dismissed.
     */
    public static NoticesWindow instance;

    private String TAG = "jxy";

    private TextView tvTitle,tvContent,tvTime,tvName,tvCorp;//文本控件 分别展示数据
    private Button mBtn;//确定按钮
    private ImageView mIv;//取消按钮 X按钮
    private View mView;
    /**
     * Id of the notice to load; it is sent in the request and compared with the id in the response
     * before anything is displayed.
     */
    private long id;

    private LayoutInflater inflater;

    private NoticeDetailBean bean;

    private NoticeDetailBean.NoticeDetailResponse.DataBean noticeBean;

    public NoticesWindow(Context context, long id) {

        super(context);
        instance = this;
        this.id = id;

        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.pw_notices, null);//填充器通过LayoutInflater加载出View

        //绑定控件
        tvTitle = (TextView) mView.findViewById(R.id.tv_pw_title);
        tvContent = (TextView) mView.findViewById(R.id.tv_pw_content);
        tvTime = (TextView) mView.findViewById(R.id.tv_pw_time);
        tvCorp = (TextView) mView.findViewById(R.id.tv_pw_name);
        mBtn = (Button) mView.findViewById(R.id.btn_pw_confirm);
        mIv = (ImageView) mView.findViewById(R.id.iv_pw_close);

        // The request starts before setContentView below; the callback only writes to views
        // already bound from mView, so this order works.
        initData();
        //点击关闭弹框
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //点击关闭弹框
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupEnrollAnimation);
        // Black at half alpha (0x80), which dims the screen behind the popup while the window
        // fills its parent.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);

        // The content is capped at half the screen height and scrolls inside the TextView; for
        // example, a height of 1920 gives a cap of 960.
        int maxHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.5);
        tvContent.setMaxHeight(maxHeight);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initData() {
        //通过RetrofitManager异步请求json数据 获取数据

        bean = new NoticeDetailBean(id);
        String json = AppWorker.toJson(bean);//对象转化成Json串
        Log.e(TAG, "initData: " + json);
        Call<NoticeDetailBean.NoticeDetailResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getNoticeDetails(json);
        request.enqueue(new Callback<NoticeDetailBean.NoticeDetailResponse>() {
            @Override
            public void onResponse(Call<NoticeDetailBean.NoticeDetailResponse> call, Response<NoticeDetailBean.NoticeDetailResponse> response) {

                NoticeDetailBean.NoticeDetailResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse: "+result.toString() );
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 result.getCode() :"+result.getCode() +result.getName() );
                    // Only code 1 fills the views; a null body, another code or a network failure
                    // is only logged, and the views keep their inflated text.
                    if (result.getCode() == 1) {
                        noticeBean = result.getData();
                        //只展示与预先设定的ID对应的数据
                        long id1 = noticeBean.getId();
                        // Data whose id differs from the requested id is dropped without being
                        // shown.
                        if (id == id1) {
                            tvTitle.setText(noticeBean.getTitle());
                            tvContent.setText(noticeBean.getContent());
                            tvTime.setText(getTime(noticeBean.getCreateTime()));//utils 转化时间 long --> 时间
                            tvCorp.setText(noticeBean.getCreater());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<NoticeDetailBean.NoticeDetailResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
            }
        });
    }
    //静态方法 单纯用于转换数据
    public static String getTime(long date) {
        // A new formatter is made on every call; the long is boxed, and SimpleDateFormat.format
        // treats the Number as milliseconds since the epoch, giving year-month-day text in the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
