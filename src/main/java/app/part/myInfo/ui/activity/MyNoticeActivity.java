/*
 * Hosts the notice list. It sets the layout, installs a back action bar with the title field's
 * text that finishes the activity, and places a MyNoticeFragment in frame_layout. The fragment is
 * added only on first creation.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.part.myInfo.model.fragments.MyNoticeFragment;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

/**
 * 我的通知
 */
public class MyNoticeActivity extends AppCompatActivity {
    private String title = "我的通知";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, new MyNoticeFragment())
                    .commit();
        }
    }
}
