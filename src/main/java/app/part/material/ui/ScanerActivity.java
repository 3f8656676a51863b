/*
 * Shows a QR-code scanner and returns the decoded text to the caller. onCreate takes the title
 * from the "title" extra and places a CaptureFragment in frame_layout. When a code is decoded, the
 * callback puts result_type 1 and result_string into an intent, sets it as the result and
 * finishes. A failed decode only shows a toast and leaves the screen open.
 */
package app.part.material.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wy.sport.R;

import utils.normal.ToastUtil;

public class ScanerActivity extends AppCompatActivity {

	private CaptureFragment captureFragment;
	private FrameLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scaner);

		CustomActionBar.setBackActionBar(getIntent().getStringExtra("title"), this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);

		initScaner();

	}

	private void initScaner() {
		captureFragment = new CaptureFragment();
		// 为二维码扫描界面设置定制化界面
		CodeUtils.setFragmentArgs(captureFragment, R.layout.custom_scaner);
		CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
			@Override
			public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("result_type", 1);
				bundle.putString("result_string", result);
				intent.putExtras(bundle);
				// The code passed is 0, the value of Activity.RESULT_CANCELED; the outcome is
				// carried by result_type and result_string.
				ScanerActivity.this.setResult(0, intent);
				ScanerActivity.this.finish();
			}

			@Override
			public void onAnalyzeFailed() {
				ToastUtil.showShort(ScanerActivity.this, "解析二维码失败");
			}
		};
		captureFragment.setAnalyzeCallback(analyzeCallback);
		// Putting the fragment into frame_layout starts the scanner inside this activity's layout.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, captureFragment).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("二维码扫描");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("二维码扫描");
	}
}
