/*
 * Wraps the local person table kept by StepPersonDb with insert, update, delete and two queries.
 * Each method opens its own database handle and closes it before returning, so no connection is
 * shared between calls. Insert reports an SQLException as false; update and delete return nothing.
 * Both queries map each row to a StepPerson holding id, phone number, weight and height.
 */
package app.part.step.steputil.personinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *人物的基本信息
 */
public class StepPersonHelper {
    private StepPersonDb helper;
    public StepPersonHelper(Context context) {
        helper = new StepPersonDb(context);
    }

    public boolean Insert(StepPerson per){
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "insert into "+helper.TABLE_NAME+"(phoneNumber,weight,height) values (?,?,?)";
        try{
            // All three values are bound as strings through placeholders rather than concatenated
            // into the SQL.
            db.execSQL(sql, new Object[]{String.valueOf(per.getPhoneNumber()), String.valueOf(per.getWeight()), String.valueOf(per.getHeight())});
            return true;
        }catch(SQLException e){
            Log.e("err","insert failed");
            return false;
        } finally {
            // Runs on both success and failure, so the handle is closed before the boolean reaches
            // the caller.
            db.close();
        }
    }

    public void Update(StepPerson per, int id){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phoneNumber", per.getPhoneNumber());
        values.put("weight", per.getWeight());
        values.put("height", per.getHeight());
        // Rows are matched by _id; an id with no row changes nothing.
        db.update(helper.TABLE_NAME, values, "_id=?", new String[]{id+""});
        db.close();
    }

    public void Delete(int id){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(helper.TABLE_NAME, "_id=?", new String[]{id+""});
        db.close();
    }

    public List<StepPerson> queryAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        List<StepPerson> list = new ArrayList<StepPerson>();
        // Null projection and selection return every column of every row, in no guaranteed order.
        Cursor cursor = db.query(helper.TABLE_NAME, null, null, null, null, null, null);
        while(cursor.moveToNext()){
            StepPerson per = new StepPerson();
            per.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            per.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            per.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            per.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
            list.add(per);
        }
        cursor.close();
        db.close();
        return list;
    }

    public List<StepPerson> queryByPhoneNumber(String phoneNumber){
        SQLiteDatabase db = helper.getReadableDatabase();
        List<StepPerson> list = new ArrayList<StepPerson>();
        Cursor cursor = db.query(helper.TABLE_NAME, new String[]{"_id", "phoneNumber", "weight","height"},
                "phoneNumber like ? ", new String[]{"%" + phoneNumber + "%"}, null, null, null);
        while(cursor.moveToNext()){
            StepPerson per = new StepPerson();
            per.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            per.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            per.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            per.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
            list.add(per);
        }
        cursor.close();
        db.close();
        return list;
    }

}
