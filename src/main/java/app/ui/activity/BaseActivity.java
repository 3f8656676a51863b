/*
 * Common base for the app's activities, each of which must implement initWorker.
 */
package app.ui.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {



    public abstract void initWorker();

}
