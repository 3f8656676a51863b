/*
 * Shows a list in an XListView backed by MyCompileInfoAdapter, filled with four placeholder
 * strings at startup. initView must run before init, because init attaches the adapter and
 * listener to the view found there. Pull-to-refresh and load-more end at once without loading
 * anything, and the add icon is registered with onClick.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.part.myInfo.model.adapter.MyCompileInfoAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;

public class CompileInformationActivity extends AppCompatActivity implements View.OnClickListener{

    private XListView xLv;
    private ArrayList<String> list = new ArrayList<>();
    private MyCompileInfoAdapter adapter;
    private String title = "招聘信息";
    private ImageView mIvAddinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_information);
        initView();
        init();

    }

    private void init() {

        // The list holds four identical "1" entries, so the adapter gets four rows.
        for(int i =0;i<4;i++) {
            list.add("1");
        }
        Log.e("jxy", "init: "+list.size());
            adapter = new MyCompileInfoAdapter(this,list);
        xLv.setAdapter(adapter);
        // Both callbacks stop their indicator right away, so the header and footer close without
        // new data.
        xLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xLv.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {
                xLv.stopLoadMore();
            }
        });

    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvAddinfo = (ImageView) findViewById(R.id.iv_addinfo);
        mIvAddinfo.setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xlv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_addinfo:
                break;
        }

    }


}
