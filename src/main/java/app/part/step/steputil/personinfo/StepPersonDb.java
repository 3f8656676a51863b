/*
 * Opens step_person.db at schema version 1. On first creation it builds the step_person table with
 * an autoincrement _id plus phoneNumber, weight and height columns.
 */
package app.part.step.steputil.personinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StepPersonDb extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "step_person";

    public StepPersonDb(Context context) {
        super(context, "step_person.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME
                + "(_id integer primary key autoincrement, phoneNumber text, weight integer, height integer)");
    }

    /**
     * Runs only when the version passed to super rises above 1; as written, it leaves the table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
