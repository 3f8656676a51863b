/*
 * Takes a venue keyword and opens VenueSearchResultActivity with it. The search text button and
 * the keyboard's search action both call search(). search() forwards the keyword, a parentId of 0,
 * and the "lat"/"lng" extras this screen was started with.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

/**
 * 场馆搜索：输入场馆关键词，到 VenueSearchResultActivity 查看结果
 */
public class VenueSearchActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private String title = "搜索场馆";
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_search);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Builds a new result intent on every search from the current text. The coordinates fall back
     * to 0 when the caller did not pass them, and an empty keyword is still sent as "".
     */
    private void search() {
        Intent intent = new Intent(this, VenueSearchResultActivity.class);
        // Written as 0L so that it is stored as a long extra, not an int.
        intent.putExtra("parentId", 0L);
        intent.putExtra("venueName", etSearch.getText().toString().trim());
        intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0));
        intent.putExtra("lng", getIntent().getDoubleExtra("lng", 0));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        search();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search key is consumed. Returning false for other actions leaves them to
        // the framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }
}
