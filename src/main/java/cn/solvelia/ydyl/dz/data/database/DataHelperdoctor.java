/*
 * Keeps a short history of chosen doctors in the doctorcaher table, each row holding the hospital,
 * department and doctor codes and names. A shared instance comes from getInstance. open() must run
 * first, since it builds the DatabaseHelper and writable database that the insert, select and
 * delete methods use. selectdoctor reads the four newest rows into AppointmentSelectdoctorEntity
 * objects and leaves its cursor in mCursor until the next query or close().
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdoctorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号（查找历史医生）
 *
 */

public class DataHelperdoctor {
    private DatabaseHelper mDatabaseHelper;
    private Context context;
    /**
     * Holds the last cursor from selectdoctor; close() and the next selectdoctor call both close
     * it.
     */
    private Cursor mCursor;
    private static DataHelperdoctor mHelper;
    private SQLiteDatabase mSqLiteDatabase;

    private DataHelperdoctor(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is the one every later open() uses, whatever context later
     * callers pass.
     */
    public static DataHelperdoctor getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new DataHelperdoctor(context);
        }
        return mHelper;
    }

    /**
     * Builds a new helper on each call, and the database handle below depends on it.
     */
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
     * Writes seven columns and returns the new row ID, or -1 on failure; doctor_id is assigned by
     * the database and used only for ordering in selectdoctor.
     */
    public Long instretdoctor(AppointmentSelectdoctorEntity entity) {
        ContentValues values = new ContentValues();
        values.put("hospital_cord", entity.getHospitalcode());
        values.put("hospital_name", entity.getHospitalname());
        values.put("dept_cord", entity.getDept1code());
        values.put("deptone_name", entity.getDept1name());
        values.put("depttow_name", entity.getDept2name());
        values.put("doctor_cord", entity.getDoctorcode());
        values.put("doctor_name", entity.getDoctorname());

        Long i = mSqLiteDatabase.insert("doctorcaher", null, values);
        return i;
    }

    public List<AppointmentSelectdoctorEntity> selectdoctor() {
        List<AppointmentSelectdoctorEntity> list = new ArrayList<AppointmentSelectdoctorEntity>();
        // Descending doctor_id with limit 0,4 skips no rows and keeps at most four: with ids 1 to
        // 10 stored, the result is 10, 9, 8, 7.
        String sql = "select  * from doctorcaher order by doctor_id desc limit 0,4";
        // Only one cursor is held at a time, so the previous one is closed before the new query
        // replaces it.
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = mSqLiteDatabase.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            AppointmentSelectdoctorEntity Selectdept = new AppointmentSelectdoctorEntity();
            Selectdept.setHospitalcode(mCursor.getString(mCursor.getColumnIndex("hospital_cord")));
            Selectdept.setHospitalname(mCursor.getString(mCursor.getColumnIndex("hospital_name")));
            Selectdept.setDept1code(mCursor.getString(mCursor.getColumnIndex("dept_cord")));
            Selectdept.setDept1name(mCursor.getString(mCursor.getColumnIndex("deptone_name")));
            Selectdept.setDept2name(mCursor.getString(mCursor.getColumnIndex("depttow_name")));
            Selectdept.setDoctorcode(mCursor.getString(mCursor.getColumnIndex("doctor_cord")));
            Selectdept.setDoctorname(mCursor.getString(mCursor.getColumnIndex("doctor_name")));
            list.add(Selectdept);
        }
        // The list is complete at this point, but the cursor stays open in mCursor.
        return list;
    }

    public void deletedoctor() {
        String sql = "delete from doctorcaher";
        // After the rows are deleted, the counter reset lets doctor_id restart at 1; with no
        // sqlite_sequence entry for the table, the update matches nothing.
        String sql1 = "update sqlite_sequence SET seq = 0 where name = 'doctorcaher'";
        mSqLiteDatabase.execSQL(sql);
        mSqLiteDatabase.execSQL(sql1);
    }
}
