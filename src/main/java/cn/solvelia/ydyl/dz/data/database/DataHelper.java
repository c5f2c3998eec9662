/*
 * Keeps a short history of hospitals in the hospitalcaher table. instretHospt appends a code and
 * name, selecthospit reads back the four most recent entries, and deletehospit clears them. Unlike
 * the other helpers, the DatabaseHelper is built once in the constructor and open() only fetches a
 * writable database from it, which must happen before any other call.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.solvelia.ydyl.dz.data.entity.AppointmentSelecthospitalEntity;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    private DatabaseHelper mDatabaseHelper;
    private Context context;
    private Cursor mCursor;
    private static DataHelper mHelper;
    private SQLiteDatabase mSqLiteDatabase;

    private DataHelper(Context context) {
        this.context = context;
        mDatabaseHelper = new DatabaseHelper(context);
    }

    public static DataHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new DataHelper(context);
        }
        return mHelper;
    }

    /**
     * After close(), calling this again gets a fresh connection from the same helper.
     */
    public void open() {
        mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }

    /**
     * Returns the new row ID, or -1 on failure; hospital_id is not set here, so the database
     * assigns it.
     */
    public Long instretHospt(AppointmentSelecthospitalEntity entity) {
        ContentValues values = new ContentValues();
        values.put("hospital_cord", entity.getHospitalcode());
        values.put("hospital_name", entity.getHospitalname());

        Long i = mSqLiteDatabase.insert("hospitalcaher", null, values);
        return i;
    }

    public List<AppointmentSelecthospitalEntity> selecthospit() {
        List<AppointmentSelecthospitalEntity> list = new ArrayList<AppointmentSelecthospitalEntity>();
        // Highest hospital_id first, at most four rows: with ids 1 to 6 stored, the list holds
        // rows 6, 5, 4 and 3, so newest first while ids grow with each insert.
        String sql = "select  * from hospitalcaher order by hospital_id desc limit 0,4";
        mCursor = mSqLiteDatabase.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            AppointmentSelecthospitalEntity Selecthospital = new AppointmentSelecthospitalEntity();
            Selecthospital.setHospitalcode(mCursor.getString(mCursor.getColumnIndex("hospital_cord")));
            Selecthospital.setHospitalname(mCursor.getString(mCursor.getColumnIndex("hospital_name")));
            list.add(Selecthospital);
        }
        mCursor.close();
        mCursor = null;
        return list;
    }

    public void deletehospit() {
        String sql = "delete from hospitalcaher";
        // Resetting the AUTOINCREMENT counter after the delete makes hospital_id restart at 1, so
        // the descending order in selecthospit still follows insertion order.
        String sql1 = "update sqlite_sequence SET seq = 0 where name = 'hospitalcaher'";
        mSqLiteDatabase.execSQL(sql);
        mSqLiteDatabase.execSQL(sql1);
    }
}
