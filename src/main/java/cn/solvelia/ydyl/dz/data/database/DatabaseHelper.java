/*
 * Creates and versions the SQLite file ydyl.db with seven tables: two message tables,
 * zixunmessage, doctorcaher, deptcaher, hospitalcaher and medicine. SQLiteOpenHelper calls
 * onCreate the first time the file is opened, and onUpgrade when the stored version is below
 * DATABASE_VERSION. Each CREATE statement is built from the public column constants, so other
 * classes can query with the same names. tabbleIsExist looks a table up by name in sqlite_master.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME="ydyl.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs. That drops and recreates every
	 * table, so all stored rows are lost.
	 */
	private static final int DATABASE_VERSION=5;
	/**
	 * These names match the last path segment of Message.CONTENT_URI and LastMessage.CONTENT_URI.
	 */
	public static final String TABLE_MESSAGE="hhmessage";
	public static final String TABLE_LAST_MESSAGE="hhlastmessage";
	public static final String TABLE_UNREAD_ZIXUN="zixunmessage";
	public static final String TABLE_DOCTOR="doctorcaher";
	/**
	 * Column constants are shared between tables. hospital_cord and hospital_name appear in three
	 * tables, and dept_cord and both dept name columns appear in two, so renaming one changes
	 * every table that uses it.
	 */
	public static final String HOSPITAL_ID="hospital_id";
	public static final String HOSPITAL_CORD="hospital_cord";
	public static final String HOSPITAL_NAME="hospital_name";
	public static final String TABLE_DEPT="deptcaher";
	public static final String DEPT_ID="dept_id";
	
	public static final String TABLE_HOSPITAL="hospitalcaher";
	public static final String DEPT_CORD="dept_cord";
	public static final String DEPT1_NAME="deptone_name";
	public static final String DEPT2_NAME="depttow_name";
	public static final String DOCTOR_ID="doctor_id";
    public static final String DOCTOR_CORD="doctor_cord";
    public static final String DOCTOR_NAME="doctor_name";
	
    public  static final String TABLE_MEDICINE="medicine";
    public  static final String MEDICINE_ID="medicine_id";
    public static final String DATA_ID="dataid";
    public static final String ALARMID="alarmid";
    public static final String SN="sn";
    public static final String DELFLAG="delflag";
    public static final String INPUTDATE="inputdate";
    public static final String REMINDTIME="remindtime";
    public static final String MEDNAME="medname";
    public static final String FREQUENCY="frequency";
    public static final String REPEAT="repeat";
    public static final String TIMES="times";
    public static final String BEGINDATE="begindate";
    public static final String DAYS="days";
    public static final String ISREMIND="isremind";
    public static final String INPUTUSER="inputuser";
    public static final String LASTMODIFYDATE="lastmodifydate";
	public static final String ENDDATE="enddate";
      
	/**
	 * Column names here must equal the constants in Message. A declared type of LONG gets numeric
	 * affinity in SQLite, so whole numbers are stored as integers.
	 */
	private static final String SQL_CREATE_MESSAGE = "CREATE TABLE IF NOT EXISTS "
			+ " "
			+ TABLE_MESSAGE
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "id LONG,"
			+ "sender_sn TEXT,"
			+ "sender_name TEXT,"
			+ "batch_number LONG,"
			+ "isdelete INTEGER,"
			+ "account_sn TEXT,"
			+ "msg_is_send INTEGER,"
			+ "msg_status INTEGER,"
			+ "msg_type INTEGER,"
			+ "rec_object TEXT,"
			+ "rec_object_name TEXT,"
			+ "file_length LONG,"
			+ "file_path TEXT,"
			+ "audio_during INTEGER,"
			+ "msg_type_new TEXT,"
			+ "content TEXT)";

	/**
	 * Has the same columns as hhmessage plus rec_object_pname and unread_count, which
	 * LastMessageSet writes through LastMessage.
	 */
	private static final String SQL_CREATE_LAST_MESSAGE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LAST_MESSAGE
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "id LONG,"
			+ "sender_sn TEXT,"
			+ "sender_name TEXT,"
			+ "batch_number LONG,"
			+ "isdelete INTEGER,"
			+ "account_sn TEXT,"
			+ "msg_is_send INTEGER,"
			+ "msg_status INTEGER,"
			+ "msg_type INTEGER,"
			+ "rec_object TEXT,"
			+ "rec_object_name TEXT,"
			+ "rec_object_pname TEXT,"
			+ "file_length LONG,"
			+ "file_path TEXT,"
			+ "msg_type_new TEXT,"
			+ "unread_count INTEGER,"
			+ "audio_during INTEGER," 
			+ "content TEXT)";

	/**
	 * No key is declared, so rows with the same id can coexist. Every column, including unread, is
	 * text.
	 */
	private static final String SQL_CREATE_UNREAD_ZIXUN = "create table " 
			+ " IF NOT EXISTS " 
			+ TABLE_UNREAD_ZIXUN 
			+ "(" 
			+ "id TEXT, "
			+ "unread " + "TEXT," 
			+ "usersn TEXT,"
			+ "consulationsource TEXT"
			+");";
	
	/**
	 * Every column but doctor_id is NOT NULL, so an insert that leaves any of them out fails.
	 * doctor_id is assigned by AUTOINCREMENT, as the ids of the department and hospital tables
	 * are.
	 */
	public static final String CREATE_DOCTOR = "create table"
			+ " IF NOT EXISTS "
			+ " "
			+ TABLE_DOCTOR
			+ "(" 
			+ DOCTOR_ID
			+ " integer primary key autoincrement , " 
			+ HOSPITAL_CORD
			+ " text not null,"
			+ HOSPITAL_NAME
			+ " text not null,"
            + DEPT_CORD
            + " text not null,"
            + DEPT1_NAME
            + " text not null,"
            + DEPT2_NAME
            + " text not null,"
            + DOCTOR_CORD
            + " text not null,"
            + DOCTOR_NAME
	        + " text not null"
			+ ")";
	public static final String CREATE_HOSPITAL= "create table "
			+ " IF NOT EXISTS "
			+ TABLE_HOSPITAL
			+ "(" 
			+ HOSPITAL_ID
			+ " integer primary key autoincrement , " 
			+ HOSPITAL_CORD
			+ " text not null,"
			+ HOSPITAL_NAME
			+ " text not null"
			+ ")";
	
	public static final String CREATE_DEPT= "create table "
			+ " IF NOT EXISTS "
			+ TABLE_DEPT
			+ "(" 
			+ DEPT_ID
			+ " integer primary key autoincrement , " 
			+ HOSPITAL_CORD
			+ " text not null,"
			+ HOSPITAL_NAME
			+ " text not null,"
			+ DEPT_CORD
			+ " text not null,"
			+ DEPT1_NAME
			+ " text not null,"
			+ DEPT2_NAME
	        + " text not null"
			+ ")";
    /**
     * Only dataid and alarmid are integers. Dates, times and flags such as delflag are text, so
     * comparing them compares strings.
     */
    public static final String CREATE_MEDICINE= "create table"
                + " IF NOT EXISTS "
                + " "
                + TABLE_MEDICINE
                + "(" 
                + MEDICINE_ID
                + " integer primary key autoincrement , " 
                + DATA_ID
                + " integer,"
                + ALARMID
                + " integer,"
                + SN
                + " text,"
                + DELFLAG
                + " text,"
                + INPUTDATE
                + " text,"
                + REMINDTIME
                + " text,"
                + MEDNAME
                + " text,"
                + FREQUENCY
                + " text,"
         		+ REPEAT
         		+ " text,"
         		+TIMES
         		+ " text,"
         		+BEGINDATE
         		+ " text,"
         		+DAYS
         		+ " text,"
         		+ISREMIND
         		+ " text,"
         		+INPUTUSER
         		+ " text,"
         		+LASTMODIFYDATE
         		+ " text,"
                + ENDDATE
                + " text"
                + ")";

    
	
	/**
	 * The file is created or upgraded on the first getReadableDatabase or getWritableDatabase
	 * call, not here.
	 */
	public DatabaseHelper(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement uses IF NOT EXISTS, so running onCreate after onUpgrade's drops, or over
		// a file that already has some tables, does not fail.
		db.execSQL(SQL_CREATE_MESSAGE);
		db.execSQL(SQL_CREATE_LAST_MESSAGE);
		db.execSQL(SQL_CREATE_UNREAD_ZIXUN);
		db.execSQL(CREATE_DOCTOR);
		db.execSQL(CREATE_DEPT);
		db.execSQL(CREATE_HOSPITAL);
		db.execSQL(CREATE_MEDICINE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all seven tables whatever oldVersion and newVersion are, then rebuilds them
		// through onCreate. Going from 4 to 5 empties them just as going from 1 to 5 does.
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_MESSAGE + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_LAST_MESSAGE + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_UNREAD_ZIXUN + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_DOCTOR + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_DEPT + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_HOSPITAL + "'");
		db.execSQL("DROP TABLE IF EXISTS " + "'" + TABLE_MEDICINE + "'");
		onCreate(db);
	}
	
	
	/**
	 * Returns false for a null name, for a table that does not exist, or when any exception is
	 * thrown, since exceptions are swallowed. The name is trimmed and bound as a parameter, so "
	 * hhmessage " finds hhmessage. Calling it may open, create or upgrade the database through
	 * getReadableDatabase.
	 */
	public boolean tabbleIsExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {

			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "select count(*) as c from sqlite_master where "
					+ "type ='table' and name = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return result;
	}
	
}
