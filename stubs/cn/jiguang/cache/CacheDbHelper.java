// Stand-in for the JPush core SDK's CacheDbHelper: opens the SDK's cache database.
package cn.jiguang.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {
    public CacheDbHelper(Context context) {
        super(context, "jpush_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
