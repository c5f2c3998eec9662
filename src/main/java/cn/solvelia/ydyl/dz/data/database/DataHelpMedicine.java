/*
 * Stores medication reminder rows in the medicine table of the app's SQLite database and reads
 * them back as MedicineEntity objects. One shared instance comes from getInstance. open() must be
 * called before any insert, query, update or delete, because the database handle stays null until
 * then. close() releases the helper together with any cursor left in mCursor. The three select
 * methods share mCursor, and each closes and clears it before returning; rows are matched by
 * dataid, by sn, or by both.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.solvelia.ydyl.dz.data.entity.MedicineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒
 *
 */

public class DataHelpMedicine {
    /**
     * Built anew on every open() call; close() closes whichever helper was created last.
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * Shared by all select methods and holds a cursor only while its rows are being read, so
     * close() finds it non-null only if a query threw before reaching its own close.
     */
    private Cursor mCursor;
    private Context context;
    private static DataHelpMedicine mHelper;
    /**
     * Writable handle set by open(); every data method uses it directly, so calling one before
     * open() throws NullPointerException.
     */
    private SQLiteDatabase mSqLiteDatabase;

    private DataHelpMedicine(Context context) {
        this.context = context;

    }

    /**
     * Lazily creates the single instance; the context from the first call is kept for every later
     * open(), and contexts passed afterwards are ignored.
     */
    public static DataHelpMedicine getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new DataHelpMedicine(context);
        }
        return mHelper;
    }

    public void open() {
        mDatabaseHelper = new DatabaseHelper(context);
        mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the database it opened, so mSqLiteDatabase must not be used
     * again until open() runs.
     */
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
     * Copies thirteen entity fields into a new medicine row and returns its row ID, or -1 when
     * SQLite rejects the insert. medicine_id, delflag, inputdate and alarmid are not written here:
     * delflag is later set by either update method, inputdate only by updatemedicine, and alarmid
     * by no method in this class.
     */
    public Long instretmedicine(MedicineEntity entity) {
        ContentValues values = new ContentValues();
        values.put("dataid", entity.getDataid());
        values.put("sn", entity.getSn());
        values.put("medname", entity.getMedname());
        values.put("frequency", entity.getFrequency());
        values.put("repeat", entity.getRepeat());
        values.put("times", entity.getTimes());
        values.put("begindate", entity.getBegindate());
        values.put("days", entity.getDays());
        values.put("inputuser", entity.getInputuser());
        values.put("isremind", entity.getIsremind());
        values.put("lastmodifydate", entity.getLastmodifydate());
        values.put("enddate", entity.getEnddate());
        values.put("remindtime", entity.getRemindtime());
        Long i = mSqLiteDatabase.insert("medicine", null, values);
        return i;
    }

    /**
     * Returns every row in whatever order SQLite yields them, since there is no ORDER BY, or an
     * empty list for an empty table. Each row fills seventeen entity fields, with medicine_id,
     * dataid and alarmid read as int.
     */
    public List<MedicineEntity> selectmedicine() {
        List<MedicineEntity> list = new ArrayList<MedicineEntity>();
        String sql = "select  * from medicine";
        mCursor = mSqLiteDatabase.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            MedicineEntity SelectMedicine = new MedicineEntity();
            SelectMedicine.setMedicine_id(mCursor.getInt(mCursor
                    .getColumnIndex("medicine_id")));
            SelectMedicine.setMedname(mCursor.getString(mCursor.getColumnIndex("medname")));
            SelectMedicine.setSn(mCursor.getString(mCursor.getColumnIndex("sn")));
            SelectMedicine.setTimes(mCursor.getString(mCursor
                    .getColumnIndex("times")));
            SelectMedicine.setDays(mCursor.getString(mCursor
                    .getColumnIndex("days")));
            SelectMedicine.setBegindate(mCursor.getString(mCursor
                    .getColumnIndex("begindate")));
            SelectMedicine.setEnddate(mCursor.getString(mCursor
                    .getColumnIndex("enddate")));
            SelectMedicine.setFrequency(mCursor.getString(mCursor.getColumnIndex("frequency")));
            SelectMedicine.setInputuser(mCursor.getString(mCursor
                    .getColumnIndex("inputuser")));
            SelectMedicine.setIsremind(mCursor.getString(mCursor.getColumnIndex("isremind")));
            SelectMedicine.setLastmodifydate(mCursor.getString(mCursor.getColumnIndex("lastmodifydate")));
            SelectMedicine.setRepeat(mCursor.getString(mCursor
                    .getColumnIndex("repeat")));
            SelectMedicine.setDataid((mCursor.getInt(mCursor.getColumnIndex("dataid"))));
            SelectMedicine.setRemindtime(mCursor.getString(mCursor
                    .getColumnIndex("remindtime")));
            SelectMedicine.setDelflag(mCursor.getString(mCursor
                    .getColumnIndex("delflag")));
            SelectMedicine.setInputdate(mCursor.getString(mCursor
                    .getColumnIndex("inputdate")));
            SelectMedicine.setAlarmid(mCursor.getInt(mCursor.getColumnIndex("alarmid")));
            list.add(SelectMedicine);
        }
        // Closing and clearing the shared cursor here frees it before the list is returned and
        // stops close() from closing it a second time.
        mCursor.close();
        mCursor = null;
        return list;
    }

    /**
     * Same mapping as selectmedicine, limited to rows whose sn equals the argument. A null sn
     * returns an empty list without querying, because rawQuery does not accept a null bind value.
     */
    public List<MedicineEntity> selectmedicinesn(String sn) {
        List<MedicineEntity> list = new ArrayList<MedicineEntity>();
        if (sn == null) {
            return list;
        }
        String sql = "select  * from medicine where sn = ?";
        mCursor = mSqLiteDatabase.rawQuery(sql, new String[]{sn});
        while (mCursor.moveToNext()) {
            MedicineEntity SelectMedicine = new MedicineEntity();
            SelectMedicine.setMedicine_id(mCursor.getInt(mCursor
                    .getColumnIndex("medicine_id")));
            SelectMedicine.setMedname(mCursor.getString(mCursor.getColumnIndex("medname")));
            SelectMedicine.setSn(mCursor.getString(mCursor.getColumnIndex("sn")));
            SelectMedicine.setTimes(mCursor.getString(mCursor
                    .getColumnIndex("times")));
            SelectMedicine.setDays(mCursor.getString(mCursor
                    .getColumnIndex("days")));
            SelectMedicine.setBegindate(mCursor.getString(mCursor
                    .getColumnIndex("begindate")));
            SelectMedicine.setEnddate(mCursor.getString(mCursor
                    .getColumnIndex("enddate")));
            SelectMedicine.setFrequency(mCursor.getString(mCursor.getColumnIndex("frequency")));
            SelectMedicine.setInputuser(mCursor.getString(mCursor
                    .getColumnIndex("inputuser")));
            SelectMedicine.setIsremind(mCursor.getString(mCursor.getColumnIndex("isremind")));
            SelectMedicine.setLastmodifydate(mCursor.getString(mCursor.getColumnIndex("lastmodifydate")));
            SelectMedicine.setRepeat(mCursor.getString(mCursor
                    .getColumnIndex("repeat")));
            SelectMedicine.setDataid((mCursor.getInt(mCursor.getColumnIndex("dataid"))));
            SelectMedicine.setRemindtime(mCursor.getString(mCursor
                    .getColumnIndex("remindtime")));
            SelectMedicine.setDelflag(mCursor.getString(mCursor
                    .getColumnIndex("delflag")));
            SelectMedicine.setInputdate(mCursor.getString(mCursor
                    .getColumnIndex("inputdate")));
            SelectMedicine.setAlarmid(mCursor.getInt(mCursor.getColumnIndex("alarmid")));
            list.add(SelectMedicine);
        }
        mCursor.close();
        mCursor = null;
        return list;
    }

    /**
     * Always returns a non-null entity. With no matching row it is a freshly constructed
     * MedicineEntity with no fields set. With several matches, each loop pass overwrites the same
     * object: if rows 3 and 9 both hold dataid 7 and come back in that order, the result carries
     * row 9's values.
     */
    public MedicineEntity selectmedicinedataid(int dataid) {
        MedicineEntity Medicine = new MedicineEntity();
        String sql = "select  * from medicine where dataid = " + dataid;
        mCursor = mSqLiteDatabase.rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            Medicine.setMedicine_id(mCursor.getInt(mCursor
                    .getColumnIndex("medicine_id")));
            Medicine.setMedname(mCursor.getString(mCursor.getColumnIndex("medname")));
            Medicine.setSn(mCursor.getString(mCursor.getColumnIndex("sn")));
            Medicine.setTimes(mCursor.getString(mCursor
                    .getColumnIndex("times")));
            Medicine.setDays(mCursor.getString(mCursor
                    .getColumnIndex("days")));
            Medicine.setBegindate(mCursor.getString(mCursor
                    .getColumnIndex("begindate")));
            Medicine.setEnddate(mCursor.getString(mCursor
                    .getColumnIndex("enddate")));
            Medicine.setFrequency(mCursor.getString(mCursor.getColumnIndex("frequency")));
            Medicine.setInputuser(mCursor.getString(mCursor
                    .getColumnIndex("inputuser")));
            Medicine.setIsremind(mCursor.getString(mCursor.getColumnIndex("isremind")));
            Medicine.setLastmodifydate(mCursor.getString(mCursor.getColumnIndex("lastmodifydate")));
            Medicine.setRepeat(mCursor.getString(mCursor
                    .getColumnIndex("repeat")));
            Medicine.setDataid((mCursor.getInt(mCursor.getColumnIndex("dataid"))));
            Medicine.setRemindtime(mCursor.getString(mCursor
                    .getColumnIndex("remindtime")));
            Medicine.setDelflag(mCursor.getString(mCursor
                    .getColumnIndex("delflag")));
            Medicine.setInputdate(mCursor.getString(mCursor
                    .getColumnIndex("inputdate")));
            Medicine.setAlarmid((mCursor.getInt(mCursor.getColumnIndex("alarmid"))));
        }
        mCursor.close();
        mCursor = null;
        return Medicine;
    }


    //删除提醒
    public void deletemedicinebyid(int id) {
        // Removes every row sharing this dataid; the int is appended to the statement text, and no
        // count of deleted rows is returned.
        String sql = " delete from medicine WHERE dataid = " + id;
        mSqLiteDatabase.execSQL(sql);
    }

    //修改提醒
    public void updatemedicine(String dataid, String remindtime, String inputdate, String delflag, String lastmodifydate) {
        // Rows are matched on dataid only, so every row with that dataid gets the same four
        // values. A null argument stores NULL in its column, and the changed-row count from update
        // is discarded.
        ContentValues cv = new ContentValues();
        cv.put("remindtime", remindtime);
        cv.put("inputdate", inputdate);
        cv.put("delflag", delflag);
        cv.put("lastmodifydate", lastmodifydate);

        String[] args = {dataid};
        mSqLiteDatabase.update("medicine", cv, " dataid = ? ", args);
    }

    //修改提醒时间和删除标记
    public void updatealarm(String dataid, String sn, String remindtime, String delflag) {
        // Unlike updatemedicine, a row must match both dataid and sn, and only remindtime and
        // delflag change; inputdate and lastmodifydate keep their stored values.
        ContentValues cv = new ContentValues();
        cv.put("remindtime", remindtime);
        cv.put("delflag", delflag);

        String[] args = {dataid, sn};
        mSqLiteDatabase.update("medicine", cv, " dataid = ? and sn= ? ", args);
    }

    /**
     * Empties the table, then resets its sqlite_sequence entry so the next AUTOINCREMENT key
     * starts again from 1. The two statements are separate, so if the second fails the rows are
     * already gone; if the table has no sequence entry, the update changes nothing.
     */
    public void deletemedicine() {
        String sql = "delete from medicine";
        String sql1 = "update sqlite_sequence SET seq = 0 where name = 'medicine'";
        mSqLiteDatabase.execSQL(sql);
        mSqLiteDatabase.execSQL(sql1);
    }
}
