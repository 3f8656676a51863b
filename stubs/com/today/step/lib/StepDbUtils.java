// Stand-in for the TodayStepCounter library's StepDbUtils: the LiteOrm database of the daily steps.
package com.today.step.lib;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class StepDbUtils {
    public static LiteOrm liteOrm;

    public static void createDb(Context context, String dbName) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newCascadeInstance(context, dbName + ".db");
        }
    }

    public static <T> List<T> getQueryByWhere(Class<T> clazz, String field, String[] values) {
        return liteOrm.query(new QueryBuilder<T>(clazz).where(field + "=?", (Object[]) values));
    }
}
