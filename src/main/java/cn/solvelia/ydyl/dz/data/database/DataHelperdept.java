/*
 * Keeps a short history of chosen hospital departments in the deptcaher table, with a hospital
 * code and name, a department code and two department names per row. getInstance yields one shared
 * instance, and open() builds a new DatabaseHelper and writable database that every other method
 * needs. selectdept returns the four newest rows and keeps its cursor in mCursor. deletedept
 * clears the table and its key counter.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdeptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号（查找历史科室）
 *
 */

public class DataHelperdept {
    /**
     * Replaced by each open(); close() closes the most recent one.
     */
    private DatabaseHelper mDatabaseHelper;
    private Context context;
    /**
     * Holds the last cursor from selectdept until the next selectdept call or close().
     */
    private Cursor mCursor;
    private static DataHelperdept mHelper;
    private SQLiteDatabase mSqLiteDatabase;

    private DataHelperdept(Context context) {
        this.context = context;
    }

    public static DataHelperdept getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new DataHelperdept(context);
        }
        return mHelper;
    }

    public void open() {
        mDatabaseHelper = new DatabaseHelper(context);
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
     * Returns the new row ID, or -1 if SQLite rejects the row; dept_id is left for the database to
     * assign.
     */
    public Long instretdept(AppointmentSelectdeptEntity entity) {
        ContentValues values = new ContentValues();
        values.put("hospital_cord", entity.getHospitalcode());
        values.put("hospital_name", entity.getHospitalname());
        values.put("dept_cord", entity.getDept1code());
        values.put("deptone_name", entity.getDept1name());
        values.put("depttow_name", entity.getDept2name());

        Long i = mSqLiteDatabase.insert("deptcaher", null, values);
        return i;
    }

    /**
     * Returns up to four rows, highest dept_id first: with ids 2, 5 and 9 stored, the order is 9,
     * 5, 2.
     */
    public List<AppointmentSelectdeptEntity> selectdept() {
        List<AppointmentSelectdeptEntity> list = new ArrayList<AppointmentSelectdeptEntity>();
        String sql = "select  * from deptcaher order by dept_id desc limit 0,4";
        // Closes the cursor kept from the previous call before it is replaced, so only one is held
        // at a time.
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = mSqLiteDatabase.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            AppointmentSelectdeptEntity Selectdept = new AppointmentSelectdeptEntity();
            Selectdept.setHospitalcode(mCursor.getString(mCursor.getColumnIndex("hospital_cord")));
            Selectdept.setHospitalname(mCursor.getString(mCursor.getColumnIndex("hospital_name")));
            Selectdept.setDept1code(mCursor.getString(mCursor.getColumnIndex("dept_cord")));
            Selectdept.setDept1name(mCursor.getString(mCursor.getColumnIndex("deptone_name")));
            Selectdept.setDept2name(mCursor.getString(mCursor.getColumnIndex("depttow_name")));
            list.add(Selectdept);
        }
        // The cursor stays open in mCursor after returning; it is closed by the next selectdept
        // call or by close().
        return list;
    }

    public void deletedept() {
        String sql = "delete from deptcaher";
        // Resetting sqlite_sequence makes dept_id restart at 1 after the delete, so later inserts
        // still rank newest first in selectdept.
        String sql1 = "update sqlite_sequence SET seq = 0 where name = 'deptcaher'";
        mSqLiteDatabase.execSQL(sql);
        mSqLiteDatabase.execSQL(sql1);
    }
}
