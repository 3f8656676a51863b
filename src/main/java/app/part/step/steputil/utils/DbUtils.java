/*
 * Keeps one process-wide LiteOrm instance in a static field. createDb must run before insert or
 * insertAll, and later createDb calls keep the first database even if they pass a different
 * dbName.
 */
package app.part.step.steputil.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * 应用数据库（LiteOrm）
 */
public class DbUtils {

    public static LiteOrm liteOrm;

    public static void createDb(Context context, String dbName) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context.getApplicationContext(), dbName + ".db");
        }
    }

    public static <T> void insert(T t) {
        liteOrm.save(t);
    }

    public static <T> void insertAll(List<T> list) {
        liteOrm.save(list);
    }
}
