/*
 * Edits a rules text passed in the "html" extra and returns it through the default event bus. The
 * back button closes the screen without sending anything. The "完成" button posts a StringEvent
 * carrying EVENT_RICHEDITOR_SUCCESSED and the current text, then finishes. A subscriber must
 * already be registered to receive the result.
 */
package app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.model.Events.EventConstant;
import app.model.Events.StringEvent;
import app.model.help.NoDoubleClickListener;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑赛事规程（extra: html），完成后以StringEvent(5000, html)返回
 */
public class RichEditorActivity extends AppCompatActivity {

    private EditText mEtEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_editor);
        mEtEditor = (EditText) findViewById(R.id.et_rich_editor);
        // A missing extra yields null, which leaves the editor empty.
        mEtEditor.setText(getIntent().getStringExtra("html"));
        CustomActionBar.setBackActionBar("赛事规程", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "完成", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The event is posted whether or not the text was changed, and it is sent before
                // finish() is called.
                EventBus.getDefault().post(new StringEvent(EventConstant.EVENT_RICHEDITOR_SUCCESSED, mEtEditor.getText().toString()));
                finish();
            }
        }, "#FF5722");
    }
}
